package com.ericsson.ltt.client;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

/**
 * Reads the router's datagrams from the channel, one trace each: the trace type byte, the node's
 * 4-byte IPv4 address, then the trace record. Subclasses handle each trace.
 */
public abstract class AbstractReceiver {

    private final DatagramChannel channel;
    /**
     * 0xFFFF bytes hold any UDP payload, so the channel never drops the tail of a datagram.
     */
    private final ByteBuffer inBuffer = ByteBuffer.allocate(0xFFFF);

    public AbstractReceiver(final DatagramChannel channel) {
        this.channel = channel;
    }

    public DatagramChannel getChannel() {
        return this.channel;
    }

    /**
     * Handles traces until the channel is closed or an IOException ends it.
     */
    public void receive() throws IOException {
        while (this.channel.isOpen()) {
            this.inBuffer.clear();
            this.channel.receive(this.inBuffer);
            this.inBuffer.flip();
            // A datagram shorter than 5 bytes makes get throw BufferUnderflowException, which ends
            // receive.
            final byte traceType = this.inBuffer.get();
            final byte[] enbAddress = new byte[4];
            this.inBuffer.get(enbAddress);
            // The buffer is cleared for the next datagram, so handleTrace must read what it needs
            // before it returns.
            handleTrace(traceType, enbAddress, this.inBuffer, this.inBuffer.remaining());
        }
    }

    /**
     * Handles one trace.
     * 
     * @param source
     *            the buffer positioned at the trace record
     * @param length
     *            the byte count of the trace record
     */
    protected abstract void handleTrace(byte traceType, byte[] enbAddress, ByteBuffer source, int length)
            throws IOException;

    protected abstract OutputStream getOutputStream();
}
