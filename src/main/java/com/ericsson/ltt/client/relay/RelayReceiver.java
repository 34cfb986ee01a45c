/*
 * Forwards CPP trace records arriving on the channel to the relay target as data traces.
 * handleTrace drops every other trace type and splits long records. sendTrace parses each piece
 * and sends it only when the parser found trace information, numbering it from the generator
 * shared with heartbeats. setTarget must be called before the first trace is sent.
 */
package com.ericsson.ltt.client.relay;

import com.ericsson.ltt.client.AbstractReceiver;
import com.ericsson.ltt.client.relay.in.EricssonCppTrace;
import com.ericsson.ltt.client.relay.out.JdsuDataTrace;
import com.ericsson.ltt.remote.TraceType;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

public class RelayReceiver extends AbstractReceiver {

    private static final int MAX_SINGLE_TRACE_LENGTH = 656;

    private final ByteBuffer outBuffer = ByteBuffer.allocate(0xFFFF);
    private final TraceSequenceNumberGenerator traceSequenceNumberGenerator;
    private SocketAddress socketAddress;

    public RelayReceiver(final DatagramChannel channel, final TraceSequenceNumberGenerator traceSequenceNumberGenerator) {
        super(channel);
        this.traceSequenceNumberGenerator = traceSequenceNumberGenerator;
    }

    @Override
    protected void handleTrace(byte traceType, byte[] enbAddress, ByteBuffer source, int length) throws IOException {
        if (traceType != TraceType.CPP_TRACE_AND_ERROR.getValue()) {
            return;
        }
        // A record longer than 656 bytes is parsed twice from the same buffer. For length 1000,
        // the first parse reads 656 bytes and the second reads the remaining 344, because each
        // parse advances the source position.
        int dataLength = Math.min(length, RelayReceiver.MAX_SINGLE_TRACE_LENGTH);

        sendTrace(enbAddress, source, dataLength);
        if (length > RelayReceiver.MAX_SINGLE_TRACE_LENGTH) {
            dataLength = length - RelayReceiver.MAX_SINGLE_TRACE_LENGTH;
            sendTrace(enbAddress, source, dataLength);
        }
    }

    private void sendTrace(byte[] enbAddress, ByteBuffer source, int dataLength) throws IOException {
        final EricssonCppTrace ericssonTrace = EricssonCppTrace.parse(source, dataLength);
        if (ericssonTrace.relayTrace()) {
            final JdsuDataTrace trace = new JdsuDataTrace(this.traceSequenceNumberGenerator.next(), ericssonTrace);
            trace.setEnbAddress( enbAddress );
            trace.write( this.outBuffer );
            this.outBuffer.flip();
            this.getChannel().send(this.outBuffer, this.socketAddress);
        }
        // Cleared whether or not anything was sent, so the next trace is written into an empty
        // buffer.
        this.outBuffer.clear();
    }

    @Override
    protected OutputStream getOutputStream() {
        return null;
    }

    public void setTarget(final SocketAddress socketAddress) {
        this.socketAddress = socketAddress;
    }
}
