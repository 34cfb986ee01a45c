/*
 * UE capability trace information with the same fixed uplink mapping as RrcUlDcch: PUSCH physical,
 * UL_SCH transport and DCCH logical channel.
 */
package com.ericsson.ltt.client.relay.in;

public class RrcUeCapabilityInformation extends AbstractRrcTraceInformation {

    @Override
    public Direction getDirection() {
        return Direction.UPLINK;
    }

    @Override
    public PhysicalChannelType getPhysicalChannelType() {
        return PhysicalChannelType.PUSCH;
    }

    @Override
    public TransportChannelType getTransportChannelType() {
        return TransportChannelType.UL_SCH;
    }

    @Override
    public LogicalChannelType getLogicalChannelType() {
        return LogicalChannelType.DCCH;
    }
}
