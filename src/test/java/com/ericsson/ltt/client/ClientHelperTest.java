/*
 * Checks the three outcomes of setProperty against a command line parsed with the relay's options.
 * A given option's value wins over the default, and a missing option falls back to its default. A
 * missing option with a null default returns false and leaves the key out.
 */
package com.ericsson.ltt.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ericsson.ltt.client.relay.TraceRelay;

import java.util.Properties;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.junit.Test;

public class ClientHelperTest {

    @Test
    public void setPropertyStoresTheValueElseTheDefaultElseNothing() throws Exception {
        final CommandLine commandLine = new DefaultParser().parse(TraceRelay.getOptions(),
                new String[] { "--port", "4000" });
        final Properties properties = new Properties();

        assertTrue(ClientHelper.setProperty(properties, "port", commandLine, "port", "0"));
        assertTrue(ClientHelper.setProperty(properties, "router", commandLine, "router", "localhost"));
        // monitor is not on the command line and the default is null, so the sources key must stay
        // absent.
        assertFalse(ClientHelper.setProperty(properties, "sources", commandLine, "monitor", null));
        assertEquals("4000", properties.getProperty("port"));
        assertEquals("localhost", properties.getProperty("router"));
        assertFalse(properties.containsKey("sources"));
    }
}
