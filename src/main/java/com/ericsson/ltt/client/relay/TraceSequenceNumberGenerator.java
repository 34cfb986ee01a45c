/*
 * Hands out sequence numbers from 0 to 63 in a cycle, for example 62, 63, 0, 1. next is
 * synchronized because the heartbeat timer and the receiver share one instance.
 */
package com.ericsson.ltt.client.relay;

public class TraceSequenceNumberGenerator {

    private static final int MAX_SEQUENCE_NUMBER = 63;
    
    private int traceSequenceNumber;

    public synchronized int next() {
        final int result = this.traceSequenceNumber;
        this.traceSequenceNumber += 1;
        if (this.traceSequenceNumber > TraceSequenceNumberGenerator.MAX_SEQUENCE_NUMBER) {
            this.traceSequenceNumber = 0;
        }
        return result;
    }
}
