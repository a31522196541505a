/*
 * Reasons a raw MCU frame fails checking; McuCommandException reports the constant name, while
 * get() returns the numeric code.
 */
package com.drametix.sppprotocol.mcu;

public enum McuError {

    NO_INPUT_COMMAND(0x00),
    NOT_CORRECT_LENGTH(0x01),
    CHECKSUM_ERROR(0x02),
    NOT_CORRECT_PREFIX(0x03),
    NOT_CORRECT_SUFFIX(0x04);

    private final int errorCode;
    private McuError(int errorCode) {
        this.errorCode = errorCode;
    }
    public int get(){
        return this.errorCode;
    }


}
