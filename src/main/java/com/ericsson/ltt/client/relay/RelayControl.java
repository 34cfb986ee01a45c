/*
 * Configures the relay client. createReceiver wires a RelayReceiver and a HeartbeatTimerTask to
 * the same channel, target address and sequence generator, and beforeActivate starts the heartbeat
 * schedule. The target address and port setters must be called before createReceiver, because it
 * reads them to build the target.
 */
package com.ericsson.ltt.client.relay;

import com.ericsson.ltt.client.AbstractControl;
import com.ericsson.ltt.client.AbstractReceiver;
import com.ericsson.ltt.client.viewer.TraceToolsUsage;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.channels.DatagramChannel;
import java.util.Timer;

public class RelayControl extends AbstractControl {

    private int targetPort;
    private String targetAddress;
    private Timer timer;
    private HeartbeatTimerTask heartbeatTimerTask;
    private long heartbeatPeriod;

    @Override
    protected AbstractReceiver createReceiver(DatagramChannel channel) {
        final TraceSequenceNumberGenerator generator = new TraceSequenceNumberGenerator();
        final RelayReceiver receiver = new RelayReceiver(channel, generator);
        final SocketAddress target = new InetSocketAddress(this.targetAddress, this.targetPort);

        receiver.setTarget(target);
        // A daemon timer, so the heartbeat thread does not by itself keep the JVM running.
        this.timer = new Timer(true);
        this.heartbeatTimerTask = new HeartbeatTimerTask(channel, target, generator);
        return receiver;
    }

    @Override
    protected void afterConfigure() {
    }

    @Override
    protected void beforeProcess() {
        TraceToolsUsage.report("relay");
    }

    @Override
    protected void beforeActivate() {
        // A period of 0 turns heartbeats off. Otherwise the first heartbeat fires after one period
        // and later ones at fixed delay, so 30000 gives one about every 30 s. Timer.schedule
        // rejects a negative period with IllegalArgumentException. This needs the timer and task
        // created in createReceiver.
        if (this.heartbeatPeriod != 0) {
            this.timer.schedule(this.heartbeatTimerTask, this.heartbeatPeriod,
                    this.heartbeatPeriod);
        }
        System.out.println();
        System.out.println("TraceRelay connected and configured...");
        System.out.println();

    }

    public void setTargetAddress(String targetAddress) {
        this.targetAddress = targetAddress;
    }

    public void setTargetPort(int targetPort) {
        this.targetPort = targetPort;
    }

    public void setHeartbeatPeriod(final long period) {
        this.heartbeatPeriod = period;

    }

}
