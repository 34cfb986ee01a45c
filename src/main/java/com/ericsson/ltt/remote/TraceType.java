package com.ericsson.ltt.remote;

/**
 * Trace types with the byte code that the router writes first in each trace datagram.
 */
public enum TraceType {

    /**
     * Receivers compare the first datagram byte with this code. The relay test shows that a
     * datagram of type 2 is not relayed.
     */
    CPP_TRACE_AND_ERROR((byte) 1);

    private byte value;

    TraceType(final byte value) {
        this.value = value;
    }

    /**
     * Returns the value of this {@code TraceType}.
     * 
     * @return the value of this {@code TraceType}
     */
    public byte getValue() {
        return this.value;
    }
}
