package com.drametix.sppprotocol.ssi;

/**
 * DECODE_DATA, EVENT and IMAGER_MODE share 0xF3, 0xF6 and 0xF7 with setting type prefixes. Those
 * prefixes are matched only inside the data section, never against the opcode byte.
 */
public enum SsiOpcode
{
    /**
     * Flush macro PDF buffer
     */
    FLUSH_MACRO_PDF(0x10),

    /**
     * Abort current PDF transfer
     */
    ABORT_MACRO_PDF(0x11),

    /**
     * Reset to Factory Defaults
     */
    CUSTOM_DEFAULTS(0x12),

    /**
     * SSI Management Commands
     */
    SSI_MGMT_COMMAND(0x80),

    REQUEST_REVISION(0xA3),

    REPLY_REVISION(0xA4),

    Reserved(0xB0),

    /**
     * Image data
     */
    IMAGE_DATA(0xB1),

    /**
     * Video data
     */
    VIDEO_DATA(0xB4),

    /**
     * Turn illumination off
     */
    ILLUMINATION_OFF(0xC0),

    /**
     * Turn illumination on
     */
    ILLUMINATION_ON(0xC1),

    /**
     * Turn internal aimer off
     */
    AIM_OFF(0xC4),

    /**
     * Turn internal aimer on
     */
    AIM_ON(0xC5),

    /**
     * Set parameters banks
     */
    PARAM_SEND(0xC6),

    /**
     * Read current active parameters
     */
    PARAM_REQUEST(0xC7),

    /**
     * Restore parameters to default
     */
    PARAM_DEFAULTS(0xC8),

    /**
     * Change all code types
     */
    CHANGE_ALL_CODE_TYPES(0xC9),

    /**
     * Activate Pager Motor
     */
    PAGER_MOTOR_ACTIVATION(0xCA),

    /**
     * Command Accepted
     */
    CMD_ACK(0xD0),

    /**
     * Negative Acknowledge
     */
    CMD_NAK(0xD1),

    /**
     * Delete all pending data in decoder input buffer.
     */
    FLUSH_QUEUE(0xD2),

    /**
     * Ask to decoder what are its capabilities.
     */
    CAPABILITIES_REQUEST(0xD3),

    /**
     * Decoder returns a capabilities list
     */
    CAPABILITIES_REPLY(0xD4),

    /**
     * Request batch data
     */
    BATCH_REQUEST(0xD5),

    /**
     * Batch data
     */
    BATCH_DATA(0xD6),

    /**
     * Command acknowledged with action
     */
    CMD_ACK_ACTION(0xD8),

    /**
     * Turn on decode session
     */
    START_SESSION(0xE4),

    /**
     * Turn off decode session
     */
    STOP_SESSION(0xE5),

    /**
     * Activate the beeper
     */
    BEEP(0xE6),

    /**
     * Turn LEDs on
     */
    LED_ON(0xE7),

    /**
     * Turn LEDs off
     */
    LED_OFF(0xE8),

    /**
     * Enable scanning
     */
    SCAN_ENABLE(0xE9),

    /**
     * Disable scanning
     */
    SCAN_DISABLE(0xEA),

    /**
     * Sleep mode
     */
    SLEEP(0xEB),

    /**
     * Decoded data from the reader
     */
    DECODE_DATA(0xF3),

    /**
     * Indicates that a incoming event from the reader
     */
    EVENT(0xF6),

    /**
     * Imager mode
     */
    IMAGER_MODE(0xF7);

    private final int opcode;

    SsiOpcode(int opcode)
    {
        this.opcode = opcode;
    }

    /**
     * Returns the signed byte, so values from 0x80 up come back negative (0xC6 is -58). Parsed
     * opcodes are compared against this value, never against the hex literal.
     */
    public byte get()
    {
        return (byte) (opcode);
    }
}
