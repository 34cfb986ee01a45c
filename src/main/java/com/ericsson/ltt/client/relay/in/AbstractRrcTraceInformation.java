/*
 * Adds physical, transport and logical channel getters to TraceInformation; each RRC subclass
 * returns fixed values for them.
 */
package com.ericsson.ltt.client.relay.in;

public abstract class AbstractRrcTraceInformation extends TraceInformation {

    public abstract PhysicalChannelType getPhysicalChannelType();

    public abstract TransportChannelType getTransportChannelType();

    public abstract LogicalChannelType getLogicalChannelType();
}
