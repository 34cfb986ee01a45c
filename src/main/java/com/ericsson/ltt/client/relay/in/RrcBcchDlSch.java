/*
 * Describes a downlink BCCH trace carried on DL_SCH over PDSCH. Every getter returns a constant,
 * so all instances report the same channel path.
 */
package com.ericsson.ltt.client.relay.in;

public class RrcBcchDlSch extends AbstractRrcTraceInformation {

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
        return TransportChannelType.DL_SCH;
    }

    @Override
    public LogicalChannelType getLogicalChannelType() {
        return LogicalChannelType.BCCH;
    }
}
