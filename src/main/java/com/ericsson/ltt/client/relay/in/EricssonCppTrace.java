package com.ericsson.ltt.client.relay.in;

import com.ericsson.ltt.client.Convert;

import java.nio.ByteBuffer;

/**
 * One parsed CPP trace. It owns a copy of its bytes, so the source buffer can be reused once parse
 * returns.
 */
public class EricssonCppTrace {

    private byte[] data;
    private String message;
    private long millisecondsSinceEpoch;
    private int binaryDataLength;
    private int binaryDataOffset;
    private TraceInformation traceInformation;

    protected EricssonCppTrace() {
        // Only to be instantiated by 'parse'
    }

    /**
     * Reads exactly dataLength bytes from source and advances its position by that many. Throws
     * BufferUnderflowException if fewer remain.
     */
    public static EricssonCppTrace parse(final ByteBuffer source, final int dataLength) {
        final EricssonCppTrace trace = new EricssonCppTrace();
        trace.parseData(source, dataLength);
        return trace;
    }

    /**
     * Only traces whose message maps to a TraceInformation are relayed; a null from extraction
     * means drop it.
     */
    public boolean relayTrace() {
        return this.traceInformation != null;
    }

    public String getMessage() {
        return this.message;
    }

    public long getMillisecondsSinceEpoch() {
        return this.millisecondsSinceEpoch;
    }

    /**
     * Returns the length of the binary data part of the CPP trace.
     * 
     * @return the binary data length
     */
    public int getBinaryDataLength() {
        return this.binaryDataLength;
    }

    /**
     * Returns the offset into the underlying data where the binary data part of the CPP trace begins.
     * 
     * @return the offset of the start of the binary data portion
     */
    public int getBinaryDataOffset() {
        return this.binaryDataOffset;
    }

    private void parseData(final ByteBuffer source, final int dataLength) {
        this.data = new byte[dataLength];
        source.get(this.data);

        this.message = Convert.getMessage(this.data);
        this.millisecondsSinceEpoch = Convert.getMillisecondsSinceEpoch(this.data);
        this.binaryDataLength = Convert.getBinaryDataLength(this.data);
        this.binaryDataOffset = Convert.getBinaryDataOffset(this.data);

        // The type is decided from the message text and binary length, not from the raw bytes
        // directly.
        this.traceInformation = TraceInformation.extractInformation(this.message, this.binaryDataLength);
    }

    /**
     * Writes the binary data part ({@code getBinaryDataLength()} bytes) of the CPP trace into the specified buffer.
     * 
     * @param buffer
     *            the buffer to write the binary data to
     */
    public void writeData(final ByteBuffer buffer) {
        // Offset and length come from the trace itself; if they point past the copied bytes, put
        // throws IndexOutOfBoundsException.
        buffer.put(this.data, this.getBinaryDataOffset(), this.getBinaryDataLength());
    }

    public TraceInformation getTraceInformation() {
        return this.traceInformation;
    }
}
