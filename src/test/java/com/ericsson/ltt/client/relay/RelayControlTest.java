/*
 * Each relay test starts RelayControl.process on a daemon thread and learns the relay's listening
 * port from the fake router's register call. It then sends router datagrams to that port and reads
 * the frames arriving on a loopback target socket. The registry is shared by every test, and
 * startRelay rebinds the router each time. Every frame read is checked for its length field.
 */
package com.ericsson.ltt.client.relay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ericsson.ltt.remote.TraceRouter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.rmi.NotBoundException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the relay as TraceRelay wires it, against a router bound in an RMI registry on this
 * machine, and reads the frames it sends to a target socket.
 */
public class RelayControlTest {

    /**
     * The node address sent after the trace type in each datagram and used as the sources filter;
     * it reappears at bytes 7 to 10 of each relayed frame.
     */
    private static final byte[] NODE = { 10, 1, 1, 1 };
    private static final long TIME = 1234567L;

    private static Registry registry;

    /**
     * Capacity one: it carries the registered port from the RMI call thread to startRelay.
     */
    private final BlockingQueue<Integer> registeredPorts = new ArrayBlockingQueue<>(1);
    /**
     * Created in newControl, which every test calls, and closed after each test.
     */
    private DatagramSocket target;

    /**
     * The registry listens on the loopback address alone, so another loopback address has none.
     */
    @BeforeClass
    public static void createRegistry() throws IOException {
        // Uses the standard port 1099 and a server socket factory that binds only the loopback
        // address; a null client factory keeps the default client sockets.
        registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT, null,
                port -> new ServerSocket(port, 0, InetAddress.getLoopbackAddress()));
    }

    @After
    public void closeTarget() {
        this.target.close();
    }

    @Test
    public void relaysEachKnownCppTraceAsOneFrame() throws Exception {
        // With period 0, the first frame read is the relayed trace, as the exact comparison below
        // requires.
        final int port = startRelay(0);
        final byte cpp = 1;
        send(port, cpp, record("RRCDL_DCCH_Message CellId 12, RacUeRef 7, done", 0x0a, 0x0b, 0x0c));
        // Trace type 2 and an unknown message must yield no frame: the next frame read after the
        // first is the S1 one.
        send(port, (byte) 2, record("RRCDL_DCCH_Message", 1));
        send(port, cpp, record("Unknown message", 1));
        send(port, cpp, record("S1AP PDU", 0x11, 0x22));

        // This is the whole first frame: the length 39 in bytes 2 and 3, the node at bytes 7 to
        // 10, CellId 12 and RacUeRef 7 from the text, and the binary bytes at the end.
        assertArrayEquals(new byte[] { 4, 0x40, 0, 39, 5, (byte) 0x90, 0, 10, 1, 1, 1, 0x58, 1,
            0, 0, 4, (byte) 0xd2, 0x21, (byte) 0xcb, (byte) 0xbb, (byte) 0xc0,
            0x08, 0, 12, 0x04, 0, 0, 7, 0x40, 0x04, 0x70, 4, 1, 2, 0, 3, 0x0a, 0x0b, 0x0c }, receive());
        final byte[] s1 = receive();
        // 0x41 is the data bit 0x40 with sequence 1, following the first frame's sequence 0.
        assertEquals(0x41, s1[1]);
        assertEquals(0x40, s1[11]);
        assertEquals(2, s1[12]);
        // From byte 21 onward, the binary length 0, 2 comes before the two data bytes.
        assertArrayEquals(new byte[] { 0x40, 0x17, 0, 2, 0x11, 0x22 }, Arrays.copyOfRange(s1, 21, s1.length));

        // A trace over 656 bytes is handled as a first piece of 656 bytes and the rest.
        final byte[] first = record("RRCPCCH_Message", new int[656 - 24]);
        // This second record is packed into the same datagram right after the first.
        final byte[] second = record("RRCUL_CCCH_Message", 0x33);
        final ByteArrayOutputStream both = new ByteArrayOutputStream();
        both.write(first);
        both.write(second);
        send(port, cpp, both.toByteArray());
        // The first piece gives a frame of 21 + 8 + 632 = 661 bytes.
        assertEquals(21 + 8 + 656 - 24, receive().length);
        final byte[] rest = receive();
        // Sequence 3 follows the frames numbered 0, 1 and 2.
        assertEquals(0x43, rest[1]);
        assertArrayEquals(new byte[] { 0x40, 0x04, 0x70, 6, 3, 1, 0, 1, 0x33 }, Arrays.copyOfRange(rest, 21, rest.length));
    }

    @Test
    public void sendsHeartbeatsInTheSequenceOfDataFrames() throws Exception {
        // A period of 50 makes a heartbeat the first frame read, before any trace is sent.
        final int port = startRelay(50);
        final byte[] heartbeat = receive();
        // The heartbeat has byte 1 at 0, with no data bit and sequence 0, a length of 22 and zero
        // node bytes.
        assertArrayEquals(new byte[] { 4, 0, 0, 22, 5, (byte) 0x90, 0, 0, 0, 0, 0, 0x40, 2 },
                Arrays.copyOf(heartbeat, 13));
        assertEquals(22, heartbeat.length);

        send(port, (byte) 1, record("RRCPCCH_Message", 1));
        // Heartbeats and data frames share one counter: after heartbeat 0, each frame up to and
        // including the first data frame must carry the next number.
        int expected = 1;
        byte[] frame;
        do {
            frame = receive();
            assertEquals(expected++, frame[1] & 0x3F);
        } while ((frame[1] & 0x40) == 0);
    }

    @Test
    public void reportsAMissingRegistryAndAMissingRouterApart() throws Exception {
        // This test does not start the relay thread, so process runs here and must fail before it
        // receives anything.
        final RelayControl control = newControl(0);
        control.setRouterAddress("127.0.0.2");
        try {
            control.process();
            fail("no registry");
        } catch (final IOException expected) {
            // Failed to connect to TraceRouter
        }
        // Once every name is unbound, the lookup of TraceRouter throws NotBoundException.
        for (final String name : registry.list()) {
            registry.unbind(name);
        }
        control.setRouterAddress("localhost");
        try {
            control.process();
            fail("no router bound");
        } catch (final NotBoundException expected) {
            // TraceRouter not found on specified address
        }
    }

    private RelayControl newControl(final long heartbeatPeriod) throws IOException {
        this.target = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // A 5000 ms timeout makes a missing frame fail the test instead of blocking it.
        this.target.setSoTimeout(5000);
        final RelayControl control = new RelayControl();
        control.setRouterAddress("localhost");
        control.setSources("10.1.1.1");
        control.setAddress(InetAddress.getLoopbackAddress());
        // Port 0 lets the system choose; the actual port reaches the router through register.
        control.setClientPort(0);
        control.setTargetAddress("127.0.0.1");
        control.setTargetPort(this.target.getLocalPort());
        control.setHeartbeatPeriod(heartbeatPeriod);
        return control;
    }

    private int startRelay(final long heartbeatPeriod) throws Exception {
        final RelayControl control = newControl(heartbeatPeriod);
        // The fake router records only the port and ignores the address and sources.
        final TraceRouter router = (address, port, sources) -> this.registeredPorts.add(port);
        registry.rebind("TraceRouter", UnicastRemoteObject.exportObject(router, 0));
        final Thread relay = new Thread(() -> {
            try {
                control.process();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        });
        // As a daemon, the relay thread blocked in receive does not keep the JVM running.
        relay.setDaemon(true);
        relay.start();
        return this.registeredPorts.poll(5, TimeUnit.SECONDS);
    }

    /**
     * Builds a record in the layout Convert reads, with each int truncated to a byte; for example,
     * record("S1AP PDU", 0x11, 0x22) is 8 + 8 + 1 + 2 = 19 bytes.
     */
    private static byte[] record(final String message, final int... binary) {
        final byte[] text = message.getBytes(StandardCharsets.ISO_8859_1);
        final ByteBuffer buffer = ByteBuffer.allocate(8 + text.length + 1 + binary.length);
        buffer.putLong(TIME).put(text).put((byte) 0);
        for (final int value : binary) {
            buffer.put((byte) value);
        }
        return buffer.array();
    }

    private static void send(final int port, final byte traceType, final byte[] record) throws IOException {
        // The 5 counts the trace type byte and the four node bytes.
        final ByteBuffer datagram = ByteBuffer.allocate(5 + record.length).put(traceType).put(NODE).put(record);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(datagram.array(), datagram.capacity(),
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), port)));
        }
    }

    private byte[] receive() throws IOException {
        // 0xFFFF bytes hold any UDP payload; copyOf below trims the frame to the received length.
        final DatagramPacket packet = new DatagramPacket(new byte[0xFFFF], 0xFFFF);
        this.target.receive(packet);
        final byte[] frame = Arrays.copyOf(packet.getData(), packet.getLength());
        // The frame length in the generic section counts every byte sent.
        assertEquals(frame.length, ByteBuffer.wrap(frame).getShort(2));
        return frame;
    }
}
