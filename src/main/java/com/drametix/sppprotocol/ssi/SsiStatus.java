package com.drametix.sppprotocol.ssi;

/**
 * Written to frame byte 3. The permanent values are the temporary ones plus 8, so bit 3 selects
 * permanent and the low two bits pick total, first, last or medium.
 */
public enum SsiStatus
{
    /**
     * Temporary, total
     */
    PACKET_TEMPORARY_TOTAL(0),

    /**
     * Temporary, first
     */
    PACKET_TEMPORARY_FIRST(1),

    /**
     * Temporary, last
     */
    PACKET_TEMPORARY_LAST(2),

    /**
     * Temporary, medium
     */
    PACKET_TEMPORARY_MEDIUM(3),

    /**
     * Permanent, total
     */
    PACKET_PERMANENT_TOTAL(8),

    /**
     * Permanent, first
     */
    PACKET_PERMANENT_FIRST(9),

    /**
     * Permanent, last
     */
    PACKET_PERMANENT_LAST(10),

    /**
     * Permanent, medium
     */
    PACKET_PERMANENT_MEDIUM(11);

    private final int status;

    SsiStatus(int status)
    {
        this.status = status;
    }

    public byte get()
    {
        return (byte) status;
    }
}
