/*
 * Downlink PCCH trace information on the PCH transport channel over the PDSCH physical channel.
 * Each getter returns the same constant.
 */
package com.ericsson.ltt.client.relay.in;

public class RrcPcch extends AbstractRrcTraceInformation {

    @Override
    public Direction getDirection() {
        return Direction.DOWNLINK;
    }

    @Override
    public PhysicalChannelType getPhysicalChannelType() {
        return PhysicalChannelType.PDSCH;
    }

    @Override
    public TransportChannelType getTransportChannelType() {
        return TransportChannelType.PCH;
    }

    @Override
    public LogicalChannelType getLogicalChannelType() {
        return LogicalChannelType.PCCH;
    }
}
