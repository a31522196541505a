/*
 * Signals a malformed SSI frame; the SsiError constructor uses the constant's name as the message.
 */
package com.drametix.sppprotocol.ssi;

public class SsiCommandException extends Exception
{

    private int errorCode;

    public SsiCommandException()
    { }

    public SsiCommandException(String message)
    {
        super(message);
    }

    public SsiCommandException(SsiError errorCode)
    {
        super(errorCode.name());
    }
}
