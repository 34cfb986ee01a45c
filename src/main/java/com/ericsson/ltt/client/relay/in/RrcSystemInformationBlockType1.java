/*
 * System information block type 1 trace information with the same fixed mapping as RrcBcchDlSch:
 * downlink direction, PDSCH, DL_SCH and BCCH.
 */
package com.ericsson.ltt.client.relay.in;

public class RrcSystemInformationBlockType1 extends AbstractRrcTraceInformation {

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
