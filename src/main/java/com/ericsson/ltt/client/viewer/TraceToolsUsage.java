package com.ericsson.ltt.client.viewer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Records which trace tool was started, and by whom, in the log.
 */
public final class TraceToolsUsage {

    private static final Logger LOG = LoggerFactory.getLogger(TraceToolsUsage.class);

    private TraceToolsUsage() {
        // Private constructor for utility class
    }

    public static void report(final String tool) {
        // user.name is the account the JVM runs under. The line is lost when the logger's level is
        // above info.
        LOG.info("Trace tool {} started by user {}", tool, System.getProperty("user.name"));
    }
}
