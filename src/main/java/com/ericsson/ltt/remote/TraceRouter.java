package com.ericsson.ltt.remote;

import java.net.InetAddress;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The trace router as seen over RMI, bound in its registry under the name "TraceRouter".
 */
public interface TraceRouter extends Remote {

    /**
     * Registers a client: the router sends the traces of the given sources as UDP datagrams to the
     * client's address and port.
     * 
     * @param address
     *            the address the client receives traces on
     * @param port
     *            the UDP port the client receives traces on
     * @param sources
     *            the address filter list, the node addresses whose traces the client wants
     */
    void register(InetAddress address, int port, String sources) throws RemoteException;
}
