/*
 * Uplink DCCH trace information carried on the UL_SCH transport channel over PUSCH. Every getter
 * returns a constant value.
 */
package com.ericsson.ltt.client.relay.in;

public class RrcUlDcch extends AbstractRrcTraceInformation {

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
