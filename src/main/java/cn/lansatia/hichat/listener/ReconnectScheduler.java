package cn.lansatia.hichat.listener;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

import cn.lansatia.hichat.common.constants.ServerStatus;
import cn.lansatia.hichat.service.SmackService;

import java.util.Random;
import java.util.Timer;

/**
 * Smack client服务器端断开或者失败后重新连接的调度器
 */
public enum ReconnectScheduler implements ConnectionListener {

    /**
     * Single shared scheduler. The scheduled flag keeps at most one reconnect timer pending from
     * connectionClosed() or connectionClosedOnError(Exception).
     */
    INSTANCE;

    /**
     * 重试连接的延迟(单位:毫秒)
     */
    private int retryDelay = 0;

    /**
     * 尝试重连的次数
     */
    int attemptCount = 0;

    /**
     * 连接的下次重试时间(单位:毫秒)
     */
    int nextDelay = 2 * 1000;

    /**
     * 下一次重试时间的Timer
     */
    Timer timer;

    private boolean scheduled = false;

    @Override
    public void connected(XMPPConnection connection) {
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
    }

    @Override
    public void reconnectingIn(int seconds) {
    }

    @Override
    public void reconnectionFailed(Exception e) {
    }

    @Override
    public void connectionClosed() {
        // 尚未安排重连时启动重连定时器，否则把用户状态设置为离线
        if (SmackService.INSTANCE.getReconnectCount() == 0) {
            // retryDelay stays 0 until connectionClosedOnError has run, so the first timer from
            // connectionClosed() fires immediately.
            if (!scheduled) {
                scheduled = true;
                timer = new Timer();
                timer.schedule(new ReconnectTask(this), retryDelay);
            }
        } else {
            // 把用户状态设置为离线
            SmackService.INSTANCE.setState(ServerStatus.OUTLINE.getValue());
        }
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        // 以5到15秒的随机延迟重试登录
        if (SmackService.INSTANCE.getReconnectCount() == 0) {
            // nextInt(11) returns 0 to 10, giving a delay of 5 to 15 seconds; for example, 7
            // becomes 7000 ms. The value also carries over to later connectionClosed() calls.
            retryDelay = new Random().nextInt(11) + 5;
            retryDelay = retryDelay * 1000;
            if (!scheduled) {
                scheduled = true;
                timer = new Timer();
                timer.schedule(new ReconnectTask(this), retryDelay);
            }
        } else {
            // 把用户状态设置为离线
            SmackService.INSTANCE.setState(ServerStatus.OUTLINE.getValue());
        }
    }

    @Override
    public void reconnectionSuccessful() {
        // Resets the backoff to its 2-second starting point.
        nextDelay = 2 * 1000;
        attemptCount = 0;
    }

    /**
     * Also clears scheduled so the next connectionClosed() or connectionClosedOnError() can schedule again.
     */
    final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        scheduled = false;
    }
}
