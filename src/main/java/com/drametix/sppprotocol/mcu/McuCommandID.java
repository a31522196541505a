package com.drametix.sppprotocol.mcu;

/**
 * Byte values used in MCU frames. STX, ETX, ACK and NAK are framing or reply bytes; the rest are
 * command IDs placed at frame index 3. Values from 0x80 up are negative as Java bytes, so compare
 * with get() or a (byte) cast, never with an int literal such as 0x80.
 */
public enum McuCommandID {
    /** First character of MCU command */
    STX((byte) 0x02),
    /** Last character of MCU command */
    ETX((byte) 0x03),
    /** ACK character of MCU command */
    ACK((byte) 0x06),

    NAK((byte) 0x15),

    /** Get firmware */
    GET_FW((byte) 0x21),

    /** Get serial number */
    GET_SN((byte) 0x24),

    /** Get BT MAC address */
    GET_BT_MAC((byte) 0x51),

    /** Get BT name */
    GET_BT_NAME((byte) 0x52),

    /** Un pairing */
    UNPAIRED((byte) 0x53),

    /** Command MCU RESPOND command */
    RESPOND_DATA((byte) 0x80),

    /** Command MCU Set indicator */
    SET_INDICATOR((byte) 0x81),

    /** Command MCU Get Battery */
    GET_BATTERY((byte) 0x82),

    /** Command MCU Start decoder */
    START_DECODE((byte) 0x83),

    /** Command MCU Stop decoder */
    STOP_DECODE((byte) 0x84),

    /** Command MCU Get trigger mode */
    GET_TRIGGER((byte) 0x90),

    /** Command MCU Set trigger mode */
    SET_TRIGGER((byte) 0x91),

    /** Command MCU get configuration */
    GET_CONFIG((byte) 0x92),

    /** Command MCU get SSI configuration */
    GET_SSI_CONFIG((byte) 0x94),

    /** Command MCU set SSI command */
    SET_SSI_CONFIG((byte) 0x95),

    /** Command MCU Get acknowledge */
    GET_ACK((byte) 0x96),

    /** Command MCU Set ACK */
    SET_ACK((byte) 0x97),

    /** Command MCU get connection type */
    GET_AUTO_CONNECTION((byte) 0x98),

    /** Command MCU set connection type */
    SET_AUTO_CONNECTION((byte) 0x99),

    /** Command MCU get checking level */
    GET_SIGNAL_CHECKING_LEVEL((byte) 0x9A),

    /** Command MCU set checking level */
    SET_SIGNAL_CHECKING_LEVEL((byte) 0x9B),

    /** Command MCU get TAB/Enter key */
    GET_DATA_TERMINATOR((byte) 0x9C),

    /** Command MCU set TAB/Enter key */
    SET_DATA_TERMINATOR((byte) 0x9D),

    /** Command MCU Set data with AIM character */
    SET_DATA_FORMAT((byte) 0xA0),

    /** Command MCU Get data with AIM character */
    GET_DATA_FORMAT((byte) 0xA1);



    private final byte opcode;

    private McuCommandID(byte opcode) {
        this.opcode = opcode;
    }

    public byte get() {
        return this.opcode;
    }

    /**
     * This is a linear search, and the first match wins. An unknown byte throws
     * IllegalArgumentException rather than returning null.
     */
    public static McuCommandID fromValue(byte value) throws IllegalArgumentException {
        for (McuCommandID e : McuCommandID.values()) {
            if (e.opcode == value) {
                return e;
            }
        }
        throw new IllegalArgumentException("Unknown enum value :" + value);
    }
}
