/*
 * Timer task that HichatService schedules every pollInterval. Each tick expires stale local
 * messages, and every 120th tick, starting at tick 0, also refreshes chat permission and sends a
 * heartbeat.
 */
package cn.lansatia.hichat.appservice;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
    final HichatService service;

    HeartbeatTask(HichatService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // With the default 15000 ms interval, 120 ticks come to 30 minutes.
        if (service.tickCount % 120 == 0) {
            service.refreshChatPermission();
            service.applyHeartJump();
        }
        service.runPeriodicTasks();
        service.tickCount++;
    }
}
