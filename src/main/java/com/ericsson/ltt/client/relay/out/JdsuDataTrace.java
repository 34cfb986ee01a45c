/*
 * Wraps one EricssonCppTrace as a data frame. After the common header, writeData emits an optional
 * serving-location block holding the cell id and an optional user-identity block holding the UE
 * identity. It then emits a data block with a protocol-specific prefix, the 2-byte payload length
 * and the payload. The trace's TraceInformation decides which blocks appear and the prefix shape,
 * and getSubclassFrameLength sums the same pieces so the header length matches.
 */
package com.ericsson.ltt.client.relay.out;

import com.ericsson.ltt.client.relay.in.AbstractRrcTraceInformation;
import com.ericsson.ltt.client.relay.in.Direction;
import com.ericsson.ltt.client.relay.in.EricssonCppTrace;
import com.ericsson.ltt.client.relay.in.S1TraceInformation;
import com.ericsson.ltt.client.relay.in.TraceInformation;

import java.nio.ByteBuffer;

public class JdsuDataTrace extends AbstractJdsuTrace {
    private static final int LENGTH_SERVING_LOCATION_SECTION = 3;
    private static final int LENGTH_USER_IDENTITIES_SECTION = 4;
    /**
     * The 4-byte data-section constant covers the 0x40 tag, the 0x17 S1 byte and the 2-byte
     * length. RRC writes 5 bytes in place of the S1 byte, so it adds 4 more.
     */
    private static final int LENGTH_DATA_SECTION = 4;
    private static final int LENGTH_DATA_SECTION_RRC = 4;

    private final EricssonCppTrace ericssonCppTrace;

    public JdsuDataTrace(int traceSequenceNumber, EricssonCppTrace trace) {
        super(traceSequenceNumber);
        this.ericssonCppTrace = trace;
    }

    @Override
    protected long getTimeInMillisecondsSinceEpoch() {
        return ericssonCppTrace.getMillisecondsSinceEpoch();
    }

    @Override
    protected boolean isControlTrace() {
        return false;
    }

    @Override
    protected boolean hasCellId() {
        return ericssonCppTrace.getTraceInformation().hasCellId();
    }

    @Override
    protected boolean hasUeIdentity() {
        return ericssonCppTrace.getTraceInformation().hasUeIdentity();
    }

    @Override
    protected Direction getDirection() {
        return ericssonCppTrace.getTraceInformation().getDirection();
    }

    @Override
    protected void writeData(ByteBuffer destination) {
        addServingLocation(destination);
        addUserIdentities(destination);
        addData(destination);
    }

    /**
     * Three bytes: tag 0x08 and the cell id as a short, skipped entirely when no cell id was
     * parsed.
     */
    private void addServingLocation(ByteBuffer buffer) {
        if (hasCellId()) {
            buffer.put((byte) 0x08);
            buffer.putShort(ericssonCppTrace.getTraceInformation().getCellId());
        }
    }

    /**
     * Four bytes: tag 0x04, a zero byte, and the UE identity as a short.
     */
    private void addUserIdentities(ByteBuffer buffer) {
        if (hasUeIdentity()) {
            buffer.put((byte) 0x04);
            buffer.put((byte) 0x00);
            buffer.putShort(ericssonCppTrace.getTraceInformation().getUeIdentity());
        }
    }

    private void addData(ByteBuffer destination) {
        destination.put((byte) 0x40);
        addPdu(destination);
    }

    /**
     * The length is written even when it is zero, but the payload is copied only when the length
     * is positive.
     */
    private void addPdu(ByteBuffer destination) {
        if (ericssonCppTrace.getTraceInformation() instanceof AbstractRrcTraceInformation) {
            addRrcInformation(destination);
        } else if (ericssonCppTrace.getTraceInformation() instanceof S1TraceInformation) {
            addS1Information(destination);
        }
        int dataLength = ericssonCppTrace.getBinaryDataLength();
        destination.putShort((short) dataLength);
        if (dataLength > 0) {
            ericssonCppTrace.writeData(destination);
        }
    }

    /**
     * Five bytes: 0x04, 0x70, then the physical, transport and logical channel bytes of the RRC
     * information.
     */
    private void addRrcInformation(ByteBuffer destination) {
        destination.put((byte) 0x04);
        destination.put((byte) 0x70);
        final AbstractRrcTraceInformation info = (AbstractRrcTraceInformation) ericssonCppTrace.getTraceInformation();
        destination.put(info.getPhysicalChannelType().getValue());
        destination.put(info.getTransportChannelType().getValue());
        destination.put(info.getLogicalChannelType().getValue());
    }

    private void addS1Information(ByteBuffer destination) {
        destination.put((byte) 0x17);
    }

    /**
     * Example: an S1 trace with 100 payload bytes, a cell id and a UE identity gives 4 + 100 + 3 +
     * 4 = 111. The full frame is then 13 + 8 + 111 = 132 bytes.
     */
    @Override
    protected int getSubclassFrameLength() {
        int length = LENGTH_DATA_SECTION + ericssonCppTrace.getBinaryDataLength();
        final TraceInformation info = ericssonCppTrace.getTraceInformation();
        if (info instanceof AbstractRrcTraceInformation) {
            length += LENGTH_DATA_SECTION_RRC;
        }
        if (info.hasCellId()) {
            length += LENGTH_SERVING_LOCATION_SECTION;
        }
        if (info.hasUeIdentity()) {
            length += LENGTH_USER_IDENTITIES_SECTION;
        }
        return length;
    }
}
