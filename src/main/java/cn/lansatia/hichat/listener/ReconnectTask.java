/*
 * Timer task that tries one login for the current user and, on failure, reschedules itself with a
 * growing delay kept in the owning scheduler. It stops and calls cancelTimer, which also lets the
 * scheduler schedule again, when the app is in the background or locked, when no user id is set,
 * or when login succeeds.
 */
package cn.lansatia.hichat.listener;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.service.SmackService;

import java.util.Timer;
import java.util.TimerTask;

class ReconnectTask extends TimerTask {


    final ReconnectScheduler owner;

    ReconnectTask(ReconnectScheduler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 判断程序是否在后端运行，keyguard是否锁住
        if (HiApplcation.getInstance().isKeyguardLocked() || !HiApplcation.getInstance().isForeground()) {
            owner.cancelTimer();
            return;
        }

        User user = HiApplcation.getInstance().getCurrentUser();
        if (user == null || !StringUtils.isNotEmpty(user.getId())) {
            owner.cancelTimer();
            return;
        }

        // 尝试连接服务器
        if (SmackService.INSTANCE.login(
                user.getId(),
                user.getId())) {
            owner.cancelTimer();
            return;
        }

        // 增加次数至下一次时间
        owner.attemptCount++;
        // 计算近似的2幂方次幂来指定下一次的时间
        owner.nextDelay = (int) (owner.nextDelay * Math.pow(2.0, owner.attemptCount));

        // 等待时间超过20分钟的话，停止重连并重置计数
        if (owner.nextDelay >= 1000 * 60 * 20) {
            owner.nextDelay = 2 * 1000;
            owner.attemptCount = 0;
            owner.cancelTimer();
            return;
        }

        // 下一次的重连时间
        Timer previous = owner.timer;
        // The old timer is the one running this task. Cancelling it ends its thread once run
        // returns, and a fresh timer takes the next attempt.
        if (previous != null) {
            previous.cancel();
        }
        owner.timer = new Timer();
        owner.timer.schedule(new ReconnectTask(owner), owner.nextDelay);
    }

}
