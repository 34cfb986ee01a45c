/*
 * Downlink DCCH trace information carried on the DL_SCH transport channel over PDSCH, with each
 * getter returning the same fixed constant.
 */
package com.ericsson.ltt.client.relay.in;

public class RrcDlDcch extends AbstractRrcTraceInformation {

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
