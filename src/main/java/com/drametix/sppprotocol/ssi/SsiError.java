/*
 * Lists the reasons SsiCommand rejects a frame, each paired with a numeric code returned by get.
 */
package com.drametix.sppprotocol.ssi;

public enum SsiError
{
    NO_INPUT_COMMAND(0),
    NOT_CORRECT_LENGTH(1),
    CHECKSUM_ERROR(2),
    ANALYZE_PARAM_GOT_ERROR(3);

    private final int errorCode;

    SsiError(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public int get()
    {
        return errorCode;
    }
}
