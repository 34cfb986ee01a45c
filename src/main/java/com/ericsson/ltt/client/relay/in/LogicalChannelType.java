package com.ericsson.ltt.client.relay.in;

/**
 * Logical channel types with the byte codes written on the wire. Codes run from 0 to 6 without
 * gaps; changing one changes the output format.
 */
public enum LogicalChannelType {

    BCCH((byte) 0),
    CCCH((byte) 1),
    DCCH((byte) 2),
    DTCH((byte) 3),
    PCCH((byte) 4),
    MCCH((byte) 5),
    MTCH((byte) 6);

    private byte value;

    LogicalChannelType(final byte value) {
        this.value = value;
    }

    /**
     * Returns the value of this {@code LogicalChannelType}.
     * 
     * @return the value of this {@code LogicalChannelType}
     */
    public byte getValue() {
        return this.value;
    }

    /**
     *
     * Returns the {@link LogicalChannelType} associated with the specified value.
     *
     * @param value
     *            the {@link LogicalChannelType} value to look up
     * @return the {@link LogicalChannelType} associated with the specified value
     * @throws IllegalArgumentException
     *             if the specified value is not a valid {@link LogicalChannelType} value
     */
    public static LogicalChannelType getLogicalChannelType(final byte value) {
        // Linear scan over seven entries. A code with no match throws rather than returning null,
        // so callers must handle the exception.
        for (final LogicalChannelType type : LogicalChannelType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }

        throw new IllegalArgumentException("Invalid LogicalChannelType value");
    }
}
