package com.ericsson.ltt.client.relay.in;

/**
 * Physical channel types with byte codes 0 to 8 used in the output. The codes are part of the
 * format, so existing values must not be renumbered.
 */
public enum PhysicalChannelType {
    PBCH((byte) 0),
    PCFICH((byte) 1),
    PDCCH((byte) 2),
    PHICH((byte) 3),
    PDSCH((byte) 4),
    PUCCH((byte) 5),
    PUSCH((byte) 6),
    PRACH((byte) 7),
    PMCH((byte) 8);

    private byte value;

    PhysicalChannelType(final byte value) {
        this.value = value;
    }

    /**
     * Returns the value of this {@code PhysicalChannelType}.
     * 
     * @return the value of this {@code PhysicalChannelType}
     */
    public byte getValue() {
        return this.value;
    }

    /**
     * 
     * Returns the {@link PhysicalChannelType} associated with the specified value.
     * 
     * @param value
     *            the {@link PhysicalChannelType} value to look up
     * @return the {@link PhysicalChannelType} associated with the specified value
     * @throws IllegalArgumentException
     *             if the specified value is not a valid {@link PhysicalChannelType} value
     */
    public static PhysicalChannelType getPhysicalChannelType(final byte value) {
        // Unknown codes throw IllegalArgumentException; null is never returned.
        for (final PhysicalChannelType type : PhysicalChannelType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }

        throw new IllegalArgumentException("Invalid PhysicalChannelType value");
    }
}
