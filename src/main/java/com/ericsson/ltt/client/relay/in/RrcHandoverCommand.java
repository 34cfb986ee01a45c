/*
 * Handover command trace information with the same fixed mapping as RrcDlDcch: downlink direction,
 * PDSCH physical, DL_SCH transport and DCCH logical channel.
 */
package com.ericsson.ltt.client.relay.in;

public class RrcHandoverCommand extends AbstractRrcTraceInformation {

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
        return LogicalChannelType.DCCH;
    }
}
