package com.ericsson.ltt.client;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Properties;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;

/**
 * Console output and option handling shared by the command-line clients.
 */
public final class ClientHelper {

    private ClientHelper() {
        // Private constructor for utility class
    }

    public static void printErrorMessage(final String message) {
        System.err.println("Error: " + message);
    }

    public static void printUsageAndExit(final PrintStream stream, final String clientName, final Options options) {
        // The writer is flushed, not closed, so the given stream stays open.
        final PrintWriter writer = new PrintWriter(stream);
        final HelpFormatter formatter = new HelpFormatter();
        // The final true prints a usage line built from the options; the header and footer are
        // left out.
        formatter.printHelp(writer, HelpFormatter.DEFAULT_WIDTH, clientName, null, options,
                HelpFormatter.DEFAULT_LEFT_PAD, HelpFormatter.DEFAULT_DESC_PAD, null, true);
        writer.flush();
        // Exits with status 0 whichever stream was given.
        System.exit(0);
    }

    /**
     * Prints the version that the jar's manifest carries.
     */
    public static void printVersionAndExit() {
        // Prints "Version: null" when the classes do not run from a jar whose manifest carries an
        // implementation version.
        System.out.println("Version: " + ClientHelper.class.getPackage().getImplementationVersion());
        System.exit(0);
    }

    /**
     * Stores the option's value under the key, else the default value when it is not null.
     * 
     * @return false, leaving the key absent, when the option is not given and has no default
     */
    public static boolean setProperty(final Properties properties, final String key, final CommandLine commandLine,
            final String option, final String defaultValue) {
        // The default is returned when the option is absent.
        final String value = commandLine.getOptionValue(option, defaultValue);
        if (value == null) {
            return false;
        }
        properties.setProperty(key, value);
        return true;
    }
}
