/*
 * Sends one heartbeat datagram to the relay target each time a Timer fires. Each run takes the
 * next sequence number from the generator it shares with the data path, writes a heartbeat trace
 * into a reused buffer, flips it and sends it over the shared channel.
 */
package com.ericsson.ltt.client.relay;

import com.ericsson.ltt.client.relay.out.JdsuHeartbeatTrace;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HeartbeatTimerTask extends TimerTask {

    private static final Logger LOG = LoggerFactory.getLogger(HeartbeatTimerTask.class);

    private final DatagramChannel channel;
    private final SocketAddress target;
    /**
     * Reused on every run. A Timer runs its tasks one at a time on a single thread, so runs never
     * overlap on this buffer.
     */
    private final ByteBuffer outBuffer = ByteBuffer.allocate(65535);
    private final TraceSequenceNumberGenerator traceSequenceNumberGenerator;

    public HeartbeatTimerTask(final DatagramChannel channel, final SocketAddress target,
            final TraceSequenceNumberGenerator generator) {
        this.channel = channel;
        this.target = target;
        this.traceSequenceNumberGenerator = generator;
    }

    @Override
    public void run() {
        final JdsuHeartbeatTrace trace = new JdsuHeartbeatTrace(this.traceSequenceNumberGenerator.next());
        trace.write(this.outBuffer);
        this.outBuffer.flip();
        try {
            this.channel.send(this.outBuffer, this.target);
        } catch (IOException ioe) {
            LOG.info("Failed to send heartbeat", ioe);
        }
        // Sets the position back to zero for the next run. Unlike clear, it keeps the limit that
        // flip set.
        this.outBuffer.rewind();
    }
}
