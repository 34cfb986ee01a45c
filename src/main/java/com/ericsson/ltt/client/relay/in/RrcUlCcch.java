/*
 * Uplink CCCH trace information carried on the UL_SCH transport channel over PUSCH. Each getter
 * returns a fixed constant value.
 */
package com.ericsson.ltt.client.relay.in;

public class RrcUlCcch extends AbstractRrcTraceInformation {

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
        return LogicalChannelType.CCCH;
    }
}
