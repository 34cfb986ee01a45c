/*
 * Trace information whose direction is always NOT_APPLICABLE.
 */
package com.ericsson.ltt.client.relay.in;

public class S1TraceInformation extends TraceInformation {

    @Override
    public Direction getDirection() {
        return Direction.NOT_APPLICABLE;
    }
}
