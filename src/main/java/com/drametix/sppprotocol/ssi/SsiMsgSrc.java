/*
 * Message-source byte values; SsiCommand uses HOST unless a source is given.
 */
package com.drametix.sppprotocol.ssi;

public enum SsiMsgSrc
{
    DECODER(0x00),
    HOST(0x04);

    private final int msg;

    SsiMsgSrc(int msg)
    {
        this.msg = msg;
    }

    public byte get()
    {
        return (byte) msg;
    }
}
