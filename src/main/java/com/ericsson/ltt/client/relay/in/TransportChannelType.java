/*
 * Maps transport channel kinds to the byte each carries, with a linear reverse lookup.
 * getTransportChannelType((byte) 3) returns UL_SCH, and any byte outside 0..5 throws
 * IllegalArgumentException.
 */
package com.ericsson.ltt.client.relay.in;

public enum TransportChannelType {
    BCH((byte) 0), DL_SCH((byte) 1), PCH((byte) 2), UL_SCH((byte) 3), RACH(
            (byte) 4), MCH((byte) 5);

    private byte value;

    private TransportChannelType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    public static TransportChannelType getTransportChannelType(byte value) {
        for (final TransportChannelType type : TransportChannelType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Invalid TransportChannelType value");
    }
}
