package cn.lansatia.hichat.service;

import android.content.Intent;
import android.util.Log;

import c.b.a.ao;
import c.b.a.ap;
import c.b.a.g_2;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ServerStatus;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.listener.ChatMessageHandler;
import cn.lansatia.hichat.listener.ReconnectScheduler;

import java.util.Timer;

public enum SmackService {
    INSTANCE;


    private static ao xmppConnection;
    private g_2 chatListener = ChatMessageHandler.getInstance();
    private Timer heartbeatTimer;
    private c.b.a.n connectionListener;
    private int state = ServerStatus.DEFAULT.getValue();

    private long pingInterval = 1000 * 60 * 4; //4分钟发一次心跳包
    private int reconnectCount = 0;


    public synchronized ao createConnection() {
        if (xmppConnection != null) {
            return xmppConnection;
        }
        try {
            c.b.a.k configuration = new c.b.a.k(AppConfig.getPrivacyUrl(), AppConfig.serverPort);
            configuration.e(true);
            configuration.a(c.b.a.l.disabled);
            configuration.c(false);
            configuration.b(false);
            configuration.d(true);
            xmppConnection = new ao(configuration);

            c.b.a.f.d_2 pm = c.b.a.f.d_2.a();
            pm.a("received", "urn:xmpp:receipts", new c.b.b.d.b_2());
            pm.a("request", "urn:xmpp:receipts", new c.b.b.d.f());
            c.b.b.d.c_2.a(xmppConnection).a();
            xmppConnection.B();
        } catch (ap xe) {

        } catch (Exception e) {

        }
        return xmppConnection;
    }


    public synchronized boolean login(String username, String password) {
        disconnect();
        setState(ServerStatus.CONNECTING.getValue());
        if (NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
            if (xmppConnection == null) {
                xmppConnection = createConnection();
            }

            try {
                if (!xmppConnection.g()) {
                    xmppConnection.B();
                }

                if (!xmppConnection.h()) {
                    xmppConnection.a(username, password);
                }

            } catch (ap xe) {
                xmppConnection = null;
                setState(ServerStatus.OUTLINE.getValue());
                return false;
            } catch (Exception e) {
                xmppConnection = null;
                setState(ServerStatus.OUTLINE.getValue());
                return false;
            }
            connectionListener = ReconnectScheduler.INSTANCE;
            xmppConnection.a(connectionListener);
            startHeartbeat();
            addChatListener();
            setState(ServerStatus.INSERVER.getValue());
            return true;
        } else {
            setState(ServerStatus.OUTLINE.getValue());
            return false;
        }
    }

    private void startHeartbeat() {
        if (xmppConnection != null && xmppConnection.g() && xmppConnection.h()) {
            if (null != heartbeatTimer) {
                heartbeatTimer.cancel();
                heartbeatTimer = null;
            }
            heartbeatTimer = new Timer();
            heartbeatTimer.schedule(new ConnectRetryTask(this), 0, pingInterval);
        }
    }

    long retryDelay = 5000;
    int retryInterval = 1000;
    int maxRetries = 3;

    public boolean waitForReply(long sync_timeout) {

        c.b.a.d.d_2 iq = sendRequest(xmppConnection.b(), sync_timeout);
        if (iq != null) {
            return true;
        } else {
            return false;
        }

    }

    private c.b.a.d.d_2 sendRequest(String user, long sync_timeout) {
        if (!xmppConnection.h()) {
            return null;
        }
        c.b.b.c.a.a_2 request = new c.b.b.c.a.a_2(
                xmppConnection.e(), user);

        c.b.a.q collector = xmppConnection.a(new c.b.a.c.e(request.i()));
        xmppConnection.a(request);
        c.b.a.d.d_2 result = (c.b.a.d.d_2) collector.a(sync_timeout);
        collector.a();
        return result;
    }


    public c.b.a.d_2 getChatManager() {
        if (xmppConnection != null) {
            return xmppConnection.k();
        } else {
            xmppConnection = createConnection();
            return xmppConnection.k();
        }
    }

    public void addChatListener() {
        try {
            c.b.a.d_2 chatManager = getChatManager();
            if (null != chatManager) {
                chatManager.a(chatListener);
            }
        } catch (Throwable e) {
            Log.e("SmackService", "addChatListener");
        }
    }


    public synchronized void reconnectAsync() {
        ThreadPool.execute(new ServiceRunnable(this));
    }

    public synchronized void disconnect() {
        state = ServerStatus.OUTLINE.getValue();
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        if (xmppConnection != null) {
            removeListeners();
            if (xmppConnection.g()) {
                try {
                    xmppConnection.m();
                } catch (Exception e) {
                    Log.e("SmackService", "disconnection");
                } finally {
                    xmppConnection = null;
                }
            }
            xmppConnection = null;
        }
    }


    protected void removeListeners() {
        try {
            xmppConnection.o();
        } catch (Throwable e) {
            Log.e("SmackService", "removeListeners");
        }
    }


    public boolean isInServer() {
        if (null == xmppConnection) {
            return false;
        } else if (!xmppConnection.g() || xmppConnection.v()) {
            return false;
        } else if (state != ServerStatus.INSERVER.getValue()) {
            return false;
        } else {
            return true;
        }
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        if (state != this.state) {
            Intent intent = new Intent("cn.lansatia.hichat.broadcast.im_state");
            intent.putExtra("state", state);
            HiApplcation.getInstance().sendBroadcast(intent, "cn.lansatia.hichat.msg");
            this.state = state;
        }
    }

    public int getReconnectCount() {
        return reconnectCount;
    }

}
