/*
 * Signals a malformed MCU frame; the McuError constructor uses the constant's name as the message.
 */
package com.drametix.sppprotocol.mcu;

public class McuCommandException extends Exception {

    private int errorCode;

    public McuCommandException() {

    }


    public McuCommandException(McuError errorCode) {
        super(errorCode.name());
    }

    public McuCommandException(String message) {
        super(message);
    }

}
