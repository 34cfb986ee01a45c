package com.ericsson.ltt.client.relay.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class EricssonCppTraceTest {

    @Test
    public void readsAPieceCutAnywhere() {
        assertFalse(parse(new byte[] { 1, 2, 3 }).relayTrace());

        final EricssonCppTrace noZeroByte = parse(record("RRCPCCH_Message CellId 40000, RacUeRef 7"));
        assertTrue(noZeroByte.relayTrace());
        assertEquals(0, noZeroByte.getBinaryDataLength());
        assertNull(noZeroByte.getTraceInformation().getCellId());
        // The last parameter has no comma after it.
        assertNull(noZeroByte.getTraceInformation().getUeIdentity());
    }

    @Test
    public void relaysAnS1PduOnlyWithBinaryData() {
        final byte[] record = record("S1AP PDU\0\u0001\u0002");
        final EricssonCppTrace trace = parse(record);
        assertTrue(trace.getTraceInformation() instanceof S1TraceInformation);
        assertEquals(record.length - 2, trace.getBinaryDataOffset());
        assertEquals(2, trace.getBinaryDataLength());

        assertFalse(parse(record("S1AP PDU\0")).relayTrace());
    }

    private static byte[] record(final String text) {
        final byte[] message = text.getBytes(StandardCharsets.ISO_8859_1);
        return ByteBuffer.allocate(8 + message.length).putLong(1L).put(message).array();
    }

    private static EricssonCppTrace parse(final byte[] data) {
        return EricssonCppTrace.parse(ByteBuffer.wrap(data), data.length);
    }
}
