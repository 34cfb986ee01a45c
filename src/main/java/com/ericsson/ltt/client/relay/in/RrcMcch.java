/*
 * Downlink MCCH trace information reported on the MCH transport channel over the PMCH physical
 * channel. Every getter returns a constant value.
 */
package com.ericsson.ltt.client.relay.in;

public class RrcMcch extends AbstractRrcTraceInformation {

    @Override
    public Direction getDirection() {
        return Direction.DOWNLINK;
    }

    @Override
    public PhysicalChannelType getPhysicalChannelType() {
        return PhysicalChannelType.PMCH;
    }

    @Override
    public TransportChannelType getTransportChannelType() {
        return TransportChannelType.MCH;
    }

    @Override
    public LogicalChannelType getLogicalChannelType() {
        return LogicalChannelType.MCCH;
    }
}
