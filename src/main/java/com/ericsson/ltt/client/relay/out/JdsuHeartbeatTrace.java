/*
 * Emits a control frame stamped with the current clock time. It carries no cell or UE identity,
 * direction NOT_APPLICABLE and a single zero data byte, so each heartbeat is 13 + 8 + 1 = 22 bytes
 * with the sequence byte left without the 0x40 data bit.
 */
package com.ericsson.ltt.client.relay.out;

import com.ericsson.ltt.client.relay.in.Direction;

import java.nio.ByteBuffer;
import java.util.Calendar;

public class JdsuHeartbeatTrace extends AbstractJdsuTrace {

    private static final int LENGTH_DATA_SECTION = 1;

    public JdsuHeartbeatTrace(int traceSequenceNumber) {
        super(traceSequenceNumber);
    }

    @Override
    protected long getTimeInMillisecondsSinceEpoch() {
        return Calendar.getInstance().getTimeInMillis();
    }

    @Override
    protected void writeData(ByteBuffer destination) {
        destination.put((byte) 0x00);
    }

    @Override
    protected boolean isControlTrace() {
        return true;
    }

    @Override
    protected boolean hasCellId() {
        return false;
    }

    @Override
    protected boolean hasUeIdentity() {
        return false;
    }

    @Override
    protected Direction getDirection() {
        return Direction.NOT_APPLICABLE;
    }

    @Override
    protected int getSubclassFrameLength() {
        return LENGTH_DATA_SECTION;
    }
}
