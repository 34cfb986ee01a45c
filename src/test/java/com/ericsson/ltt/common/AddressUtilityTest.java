/*
 * Captures standard error to check when the loopback warning is printed, and checks that an
 * interface name resolves to its IPv4 address.
 */
package com.ericsson.ltt.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;

import org.junit.Test;

public class AddressUtilityTest {

    @Test
    public void warnsOfALoopbackAddressOnlyWhenTheRouterIsNotOnThisMachine() throws IOException {
        // The real stream is saved and then restored in finally, so a failed assertion still gives
        // later output its console.
        final PrintStream err = System.err;
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setErr(new PrintStream(output, true));
        try {
            // localhost resolves to a loopback address, so the router counts as local and nothing
            // is printed.
            AddressUtility.printWarningForLocalAddress("localhost", InetAddress.getLoopbackAddress());
            assertEquals("", output.toString());
            // The .invalid domain never resolves, so isOnThisMachine returns false and the warning
            // is printed.
            AddressUtility.printWarningForLocalAddress("nosuchhost.invalid", InetAddress.getLoopbackAddress());
            assertTrue(output.toString().startsWith("Warning: listening on the loopback address"));
        } finally {
            System.setErr(err);
        }
    }

    @Test
    public void takesTheIpv4AddressOfAnInterfaceNamed() throws IOException {
        // Assumes the host has an interface named lo whose first IPv4 address is 127.0.0.1.
        assertEquals(InetAddress.getByName("127.0.0.1"), AddressUtility.getInetAddress("lo"));
    }
}
