/*
 * Command-line entry point of the trace relay. main parses the arguments into a Properties map
 * with defaults filled in. activateRelay reads that map back, converts the ports and heartbeat
 * period to numbers, resolves the local address and configures a RelayControl before calling
 * process. Help, version, parse errors and a missing --monitor are handled while parsing, through
 * ClientHelper's usage and version printing. Connection problems surface as IOException or
 * NotBoundException and are reported in main.
 */
package com.ericsson.ltt.client.relay;

import com.ericsson.ltt.client.ClientHelper;
import com.ericsson.ltt.common.AddressUtility;

import java.io.IOException;
import java.net.InetAddress;
import java.rmi.NotBoundException;
import java.util.Properties;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TraceRelay {

    private static final Logger LOG = LoggerFactory.getLogger(TraceRelay.class);
    private static final String END_PARANTHESIS = ")";
    private static final String CLIENT_NAME = "relay";
    private static final String LOCAL_HOST = "localhost";
    private static final String DEFAULT_ROUTER_ADDRESS = LOCAL_HOST;
    /**
     * Defaults are kept as strings because they are stored as Properties values and only parsed in
     * activateRelay.
     */
    private static final String DEFAULT_TARGET_PORT = "39001";
    private static final String DEFAULT_TARGET_ADDRESS = LOCAL_HOST;
    /**
     * In milliseconds. RelayControl uses it as both the initial delay and the period of the
     * heartbeat.
     */
    private static final String DEFAULT_HEARTBEAT_PERIOD = "30000";
    private static final String DEFAULT_PORT = "0";

    /**
     * Property keys that link parseCommandLineOptions to activateRelay. Both sides must use the
     * same key for a value to get through.
     */
    private static final String KEY_ROUTER_ADDRESS = "router.address";
    private static final String KEY_VIEWER_SOURCES = "sources";
    private static final String KEY_CLIENT_PORT = "client.port";
    private static final String KEY_INTERFACE_NAME = "client.interface";
    private static final String KEY_TARGET_PORT = "target.port";
    private static final String KEY_TARGET_ADDRESS = "target.address";
    private static final String KEY_HEARTBEAT_PERIOD = "client.heartbeat";
    private static final String OPTION_HELP = "help";
    private static final String OPTION_ROUTER = "router";
    private static final String OPTION_MONITOR = "monitor";
    private static final String OPTION_INTERFACE_NAME = "interface";
    private static final String OPTION_PORT = "port";
    private static final String OPTION_TARGET_ADDRESS = "targetaddress";
    private static final String OPTION_TARGET_PORT = "targetport";
    private static final String OPTION_HEARTBEAT = "heartbeat";
    private static final String OPTION_VERSION = "version";

    private TraceRelay() {
        // Private constructor for utility class
    }

    /**
     * Builds a fresh Options set on each call. The boolean argument marks whether an option takes
     * a value, so help and version are flags and every other option carries an argument.
     */
    public static Options getOptions() {
        final Options options = new Options();

        options.addOption("h", OPTION_HELP, false, "Display this help text");
        options.addOption("r", OPTION_ROUTER, true, "Router address (default localhost)");
        options.addOption("m", OPTION_MONITOR, true, "Address filter list (mandatory)");
        options.addOption("i", OPTION_INTERFACE_NAME, true, "Listen to this interface or IP address");
        options.addOption("p", OPTION_PORT, true, "Trace collection port (default random)");
        options.addOption("ta", OPTION_TARGET_ADDRESS, true, "Relay trace to this IP address (default localhost)");
        options.addOption("tp", OPTION_TARGET_PORT, true, "Relay trace to this port (default 39001)");
        options.addOption("H", OPTION_HEARTBEAT, true, "Heartbeat period (default 30000 ms)");
        options.addOption("V", OPTION_VERSION, false, "Show version");

        return options;
    }

    private static Properties parseCommandLineOptions(String[] args) {
        final Properties properties = new Properties();
        final Options options = getOptions();
        final PosixParser parser = new PosixParser();
        CommandLine commandLine = null;

        try {
            // Parse errors are reported through ClientHelper together with the usage text.
            commandLine = parser.parse(options, args);
        } catch (ParseException pe) {
            ClientHelper.printErrorMessage(pe.getMessage());
            ClientHelper.printUsageAndExit(System.out, TraceRelay.CLIENT_NAME, options);
        }

        if (commandLine.hasOption(OPTION_HELP)) {
            ClientHelper.printUsageAndExit(System.out, TraceRelay.CLIENT_NAME, options);
        }
        if (commandLine.hasOption(OPTION_VERSION)) {
            ClientHelper.printVersionAndExit();
        }
        // --monitor has no default. A false result from setProperty is treated as the option being
        // absent, and the usage text is printed.
        if (!ClientHelper.setProperty(properties, KEY_VIEWER_SOURCES, commandLine, OPTION_MONITOR, null)) {
            ClientHelper.printErrorMessage("Missing mandatory option --" + OPTION_MONITOR);
            ClientHelper.printUsageAndExit(System.out, TraceRelay.CLIENT_NAME, options);
        }

        // Each remaining option falls back to its default. The interface option uses null as its
        // default.
        ClientHelper.setProperty(properties, KEY_ROUTER_ADDRESS, commandLine, OPTION_ROUTER, DEFAULT_ROUTER_ADDRESS);
        ClientHelper.setProperty(properties, KEY_CLIENT_PORT, commandLine, OPTION_PORT, DEFAULT_PORT);
        ClientHelper.setProperty(properties, KEY_INTERFACE_NAME, commandLine, OPTION_INTERFACE_NAME, null);
        ClientHelper.setProperty(properties, KEY_TARGET_ADDRESS, commandLine, OPTION_TARGET_ADDRESS, DEFAULT_TARGET_ADDRESS);
        ClientHelper.setProperty(properties, KEY_TARGET_PORT, commandLine, OPTION_TARGET_PORT, DEFAULT_TARGET_PORT);
        ClientHelper.setProperty(properties, KEY_HEARTBEAT_PERIOD, commandLine, OPTION_HEARTBEAT, DEFAULT_HEARTBEAT_PERIOD);

        return properties;
    }

    private static void activateRelay(Properties properties) throws IOException, NotBoundException {
        final String routerAddress = properties.getProperty(KEY_ROUTER_ADDRESS);
        final String sources = properties.getProperty(KEY_VIEWER_SOURCES);
        // parseInt and parseLong throw NumberFormatException for a non-numeric port or heartbeat
        // value. main catches only IOException and NotBoundException, so that exception propagates
        // out of main.
        final int clientPort = Integer.parseInt(properties.getProperty(KEY_CLIENT_PORT));
        final String interfaceName = properties.getProperty(KEY_INTERFACE_NAME);
        final int targetPort = Integer.parseInt(properties.getProperty(KEY_TARGET_PORT));
        final String targetAddress = properties.getProperty(KEY_TARGET_ADDRESS);
        final long heartbeatPeriod = Long.parseLong(properties.getProperty(KEY_HEARTBEAT_PERIOD));

        // Resolves the name or IP address given with --interface, which the help text describes as
        // the interface to listen on.
        final InetAddress address = AddressUtility.getInetAddress(interfaceName);

        // Runs before any connection attempt and compares the router address with the resolved
        // local address.
        AddressUtility.printWarningForLocalAddress(routerAddress, address);

        final RelayControl control = new RelayControl();

        control.setRouterAddress(routerAddress);
        control.setSources(sources);
        control.setAddress(address);
        control.setClientPort(clientPort);
        control.setTargetAddress(targetAddress);
        control.setTargetPort(targetPort);
        control.setHeartbeatPeriod(heartbeatPeriod);
        // Every setter runs before process, which starts the client with these settings.
        control.process();
    }

    public static void main(String[] args) {
        final Properties properties = parseCommandLineOptions(args);

        try {
            activateRelay(properties);
        } catch (IOException ioe) {
            ClientHelper.printErrorMessage("Failed to connect to TraceRouter");
            LOG.error("Failed to activate relay", ioe);
        } catch (NotBoundException nbe) {
            ClientHelper.printErrorMessage("TraceRouter not found on specified address");
        }
    }
}
