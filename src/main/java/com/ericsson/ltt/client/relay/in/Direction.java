package com.ericsson.ltt.client.relay.in;

/**
 * Directions of a trace with the byte codes written as the frame's direction byte.
 */
public enum Direction {

    /**
     * These codes go onto the wire as they stand; changing one changes every frame sent.
     */
    UPLINK((byte) 0),
    DOWNLINK((byte) 1),
    NOT_APPLICABLE((byte) 2);

    private byte value;

    Direction(final byte value) {
        this.value = value;
    }

    /**
     * Returns the value of this {@code Direction}.
     * 
     * @return the value of this {@code Direction}
     */
    public byte getValue() {
        return this.value;
    }
}
