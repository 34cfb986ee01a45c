/*
 * Fixed channel description for one RRC trace kind: downlink direction, physical channel PBCH,
 * transport channel BCH and logical channel BCCH, each returned as a constant.
 */
package com.ericsson.ltt.client.relay.in;

public class RrcBcchBch extends AbstractRrcTraceInformation {

    @Override
    public Direction getDirection() {
        return Direction.DOWNLINK;
    }

    @Override
    public PhysicalChannelType getPhysicalChannelType() {
        return PhysicalChannelType.PBCH;
    }

    @Override
    public TransportChannelType getTransportChannelType() {
        return TransportChannelType.BCH;
    }

    @Override
    public LogicalChannelType getLogicalChannelType() {
        return LogicalChannelType.BCCH;
    }
}
