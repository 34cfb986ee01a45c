/*
 * Serialises one outgoing trace frame into a ByteBuffer: write emits a 13-byte generic section, an
 * 8-byte system time section, then the subclass data section. Subclasses answer the hooks that
 * fill the header. The header's length field is computed from getSubclassFrameLength before any
 * data is written, so that value must equal exactly what writeData puts.
 */
package com.ericsson.ltt.client.relay.out;

import com.ericsson.ltt.client.relay.in.Direction;

import java.nio.ByteBuffer;

public abstract class AbstractJdsuTrace {

    private static final int VERSION = 4;

    private static final int ERICSSON_VENDOR_ID = 5;

    private static final int LENGTH_GENERIC_SECTION = 13;
    private static final int LENGTH_SYSTEM_TIME_SECTION = 8;

    private final int traceSequenceNumber;

    public AbstractJdsuTrace(int traceSequenceNumber) {
        this.traceSequenceNumber = traceSequenceNumber;
    }

    private final byte[] enbAddress = new byte[4];

    /**
     * Copies into a fixed 4-byte array. A longer source throws IndexOutOfBoundsException, and a
     * shorter one leaves the remaining bytes unchanged.
     */
    public void setEnbAddress(byte[] enbAddress) {
        System.arraycopy(enbAddress, 0, this.enbAddress, 0, enbAddress.length);
    }

    public void write(ByteBuffer destination) {
        addGenericInformation(destination);
        addSystemTime(destination);
        writeData(destination);
    }

    protected abstract void writeData(ByteBuffer destination);

    /*
     * Methods that should be overwritten in descendants
     */

    protected abstract boolean isControlTrace();

    protected abstract long getTimeInMillisecondsSinceEpoch();

    protected abstract Direction getDirection();

    /**
     * @return frame length of the data section without the length of the generic information section and the system time
     *         section.
     */
    protected abstract int getSubclassFrameLength();

    protected abstract boolean hasCellId();

    protected abstract boolean hasUeIdentity();

    /*
     * Methods used to write the generic information section
     */

    private void addGenericInformation(ByteBuffer buffer) {
        buffer.put((byte) VERSION);
        if (isControlTrace()) {
            // Only the low 8 bits of the sequence number survive. Data traces also set bit 0x40 to
            // set them apart from control traces.
            buffer.put((byte) traceSequenceNumber);
        } else {
            buffer.put((byte) (0x40 | traceSequenceNumber));
        }
        buffer.putShort((short) getFrameLength());
        buffer.put((byte) ERICSSON_VENDOR_ID);
        buffer.put((byte) 0x90);
        buffer.put(new byte[1]);
        buffer.put(enbAddress);
        // Base flag 0x40, plus 0x10 when a cell id follows and 0x08 when a UE identity follows.
        byte indicators = 0x40;
        if (hasCellId()) {
            indicators |= 0x10;
        }
        if (hasUeIdentity()) {
            indicators |= 0x08;
        }
        buffer.put(indicators);
        buffer.put(getDirection().getValue());
    }

    /*
     * Methods used to write system time section
     */

    private void addSystemTime(ByteBuffer buffer) {
        long time = getTimeInMillisecondsSinceEpoch();
        int secondsSinceEpoch = (int) (time / 1000);
        // Keeps only the sub-second remainder, as nanoseconds: 1234 ms gives 1 second and
        // 234,000,000 ns.
        int nanoSeconds = (int) (time % 1000 * 1000 * 1000);
        buffer.putInt(secondsSinceEpoch);
        buffer.putInt(nanoSeconds);
    }

    private int getFrameLength() {
        return LENGTH_GENERIC_SECTION + LENGTH_SYSTEM_TIME_SECTION + getSubclassFrameLength();
    }
}
