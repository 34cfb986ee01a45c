/*
 * Downlink CCCH trace information mapped to DL_SCH and PDSCH. The values are constants, so nothing
 * is read from the trace itself.
 */
package com.ericsson.ltt.client.relay.in;

public class RrcDlCcch extends AbstractRrcTraceInformation {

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
        return LogicalChannelType.CCCH;
    }

}
