// A stand-in for the trace router, the server that collects traces from the radio nodes and is not
// part of this project. It binds a TraceRouter in an RMI registry on port 1099 and prints each
// registration, then reads trace lines from standard input and sends each, as a router datagram, to
// every registered client whose sources hold the line's node address.
// Run it against the relay's jar: java -cp target/trace-relay-1.0.0.jar stubs/TraceRouterStub.java
// A trace line: <node IPv4 address> <trace type number> <binary data in hex, or -> <message text>

import com.ericsson.ltt.remote.TraceRouter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TraceRouterStub implements TraceRouter {

    /**
     * Each registered client with the node addresses it monitors.
     */
    private final Map<InetSocketAddress, List<String>> clients = new ConcurrentHashMap<>();

    @Override
    public void register(final InetAddress address, final int port, final String sources) {
        this.clients.put(new InetSocketAddress(address, port), Arrays.asList(sources.trim().split("\\s*,\\s*")));
        System.out.println("Registered " + address.getHostAddress() + ":" + port + " for sources " + sources);
    }

    public static void main(final String[] args) throws IOException {
        final TraceRouterStub router = new TraceRouterStub();
        final Registry registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
        registry.rebind("TraceRouter", UnicastRemoteObject.exportObject(router, 0));
        System.out.println("TraceRouter bound in the RMI registry on port " + Registry.REGISTRY_PORT);

        final BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.ISO_8859_1));
        try (DatagramSocket socket = new DatagramSocket()) {
            String line;
            while ((line = input.readLine()) != null) {
                try {
                    router.send(socket, line);
                } catch (final IllegalArgumentException | UnknownHostException e) {
                    System.out.println("Skipped the line: " + e.getMessage());
                }
            }
        }
        System.exit(0);
    }

    /**
     * Builds the trace record, time now, and the router datagram for one trace line, and sends it to
     * each client that monitors the line's node.
     */
    private void send(final DatagramSocket socket, final String line) throws IOException {
        final String[] fields = line.trim().split("\\s+", 4);
        if (fields.length < 4) {
            throw new IllegalArgumentException("expected <node> <type> <hex or -> <message>: " + line);
        }
        final InetAddress node = InetAddress.getByName(fields[0]);
        if (!(node instanceof Inet4Address)) {
            throw new IllegalArgumentException("not an IPv4 address: " + fields[0]);
        }
        final byte traceType = Byte.parseByte(fields[1]);
        final byte[] binary = "-".equals(fields[2]) ? new byte[0] : HexFormat.of().parseHex(fields[2]);
        final byte[] message = fields[3].getBytes(StandardCharsets.ISO_8859_1);

        final ByteBuffer datagram = ByteBuffer.allocate(5 + 8 + message.length + 1 + binary.length);
        datagram.put(traceType).put(node.getAddress());
        datagram.putLong(System.currentTimeMillis()).put(message).put((byte) 0).put(binary);
        for (final Map.Entry<InetSocketAddress, List<String>> client : this.clients.entrySet()) {
            if (client.getValue().contains(fields[0])) {
                socket.send(new DatagramPacket(datagram.array(), datagram.capacity(), client.getKey()));
                System.out.println("Sent " + datagram.capacity() + " bytes of type " + traceType + " from node "
                        + fields[0] + " to " + client.getKey().getAddress().getHostAddress() + ":"
                        + client.getKey().getPort());
            }
        }
    }
}
