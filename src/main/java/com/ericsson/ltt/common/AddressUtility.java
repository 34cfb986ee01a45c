package com.ericsson.ltt.common;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Collections;

/**
 * Finds the address a client listens on and checks that the router can reach it.
 */
public final class AddressUtility {

    private AddressUtility() {
        // Private constructor for utility class
    }

    /**
     * Returns this host's address for null, the first IPv4 address of the network interface so
     * named, or else the host name or IP address resolved.
     */
    public static InetAddress getInetAddress(final String name) throws IOException {
        if (name == null) {
            // On some hosts this resolves to a loopback address, which printWarningForLocalAddress
            // then reports.
            return InetAddress.getLocalHost();
        }
        final NetworkInterface networkInterface = NetworkInterface.getByName(name);
        if (networkInterface != null) {
            // The first IPv4 address in the interface's enumeration wins. An interface with only
            // IPv6 addresses falls through to resolving the name.
            for (final InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                if (address instanceof Inet4Address) {
                    return address;
                }
            }
        }
        // A name that is neither an interface nor resolvable throws UnknownHostException.
        return InetAddress.getByName(name);
    }

    /**
     * Warns when the client listens on a loopback address while the router is not on this
     * machine, since the router could not send traces back to it.
     */
    public static void printWarningForLocalAddress(final String routerAddress, final InetAddress address)
            throws IOException {
        if (address.isLoopbackAddress() && !isOnThisMachine(routerAddress)) {
            System.err.println("Warning: listening on the loopback address " + address.getHostAddress()
                    + ", which the router at " + routerAddress + " cannot send traces to");
        }
    }

    private static boolean isOnThisMachine(final String hostName) throws IOException {
        try {
            final InetAddress address = InetAddress.getByName(hostName);
            // An address on any local interface counts, so a router named by this host's own
            // network address is on this machine.
            return address.isLoopbackAddress() || address.isAnyLocalAddress()
                    || NetworkInterface.getByInetAddress(address) != null;
        } catch (final UnknownHostException uhe) {
            // A router name that cannot be resolved counts as elsewhere, so the warning is printed
            // instead of an exception being thrown.
            return false;
        }
    }
}
