package com.ericsson.ltt.client;

import com.ericsson.ltt.remote.TraceRouter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;
import java.rmi.NotBoundException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Registers a client with the trace router and runs its receiver. Subclasses create the receiver
 * and hook into the steps of process.
 */
public abstract class AbstractControl {

    private static final String TRACE_ROUTER_NAME = "TraceRouter";

    private String routerAddress;
    private String sources;
    private InetAddress address;
    private int clientPort;

    /**
     * Called after the channel is bound and before the router is looked up, so the receiver owns a
     * channel that already has its port.
     */
    protected abstract AbstractReceiver createReceiver(DatagramChannel channel);

    protected abstract void beforeProcess();

    protected abstract void afterConfigure();

    protected abstract void beforeActivate();

    /**
     * Binds the channel, registers it with the router found in the RMI registry at the router
     * address, then receives traces until the channel is closed.
     * 
     * @throws IOException
     *             if the channel cannot be bound or the router cannot be reached
     * @throws NotBoundException
     *             if the registry holds no TraceRouter
     */
    public void process() throws IOException, NotBoundException {
        beforeProcess();
        final DatagramChannel channel = DatagramChannel.open();
        // A client port of 0 lets the system choose a free port.
        channel.bind(new InetSocketAddress(this.address, this.clientPort));
        final AbstractReceiver receiver = createReceiver(channel);
        // With no port given the registry is sought on 1099. No connection is made here; an
        // unreachable host fails at lookup with an IOException.
        final Registry registry = LocateRegistry.getRegistry(this.routerAddress);
        final TraceRouter router = (TraceRouter) registry.lookup(TRACE_ROUTER_NAME);
        // Sends the port actually bound, not clientPort, so a client port of 0 still tells the
        // router where to send.
        router.register(this.address, ((InetSocketAddress) channel.getLocalAddress()).getPort(), this.sources);
        afterConfigure();
        beforeActivate();
        // Blocks in this thread. Datagrams the router sends after registering wait in the bound
        // socket until receiving starts.
        receiver.receive();
    }

    public void setRouterAddress(final String routerAddress) {
        this.routerAddress = routerAddress;
    }

    public void setSources(final String sources) {
        this.sources = sources;
    }

    public void setAddress(final InetAddress address) {
        this.address = address;
    }

    public void setClientPort(final int clientPort) {
        this.clientPort = clientPort;
    }
}
