/*
 * A single enum instance owns the app's XMPP connection. It creates and connects the connection,
 * logs in, keeps it alive with a repeating timer task, tears it down and reports its status. The
 * connection sits in a static field used by every method, and createConnection, login,
 * reconnectAsync and disconnect are synchronized on the instance. Each status change goes through
 * setState, which broadcasts the new value to listeners. login first disconnects, then connects,
 * adds the chat listener, authenticates, attaches ReconnectScheduler, starts the heartbeat and
 * sets INSERVER. disconnect sets OUTLINE and drops the connection, so the next use builds a new
 * one.
 */
package cn.lansatia.hichat.service;

import android.content.Intent;
import android.util.Log;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;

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


    private static XMPPTCPConnection xmppConnection;
    private ChatManagerListener chatListener = ChatMessageHandler.getInstance();
    private Timer heartbeatTimer;
    private ConnectionListener connectionListener;
    /**
     * Starts at DEFAULT and is changed only through setState, so every transition is broadcast.
     */
    private int state = ServerStatus.DEFAULT.getValue();

    /**
     * This is the period of the heartbeat timer in ms: 1000*60*4 = 240000.
     */
    private long pingInterval = 1000 * 60 * 4; //4分钟发一次心跳包
    private int reconnectCount = 0;


    /**
     * Returns the existing connection if there is one. Otherwise it builds a TCP configuration
     * from AppConfig with security and compression off, registers delivery-receipt handling with
     * automatic receipts, and connects. An exception while connecting is caught with no action, so
     * the returned connection may exist but be unconnected; login checks isConnected and connects
     * again.
     */
    public synchronized XMPPTCPConnection createConnection() {
        if (xmppConnection != null) {
            return xmppConnection;
        }
        try {
            XMPPTCPConnectionConfiguration configuration = XMPPTCPConnectionConfiguration.builder()
                    .setHost(AppConfig.getPrivacyUrl()).setPort(AppConfig.serverPort)
                    .setServiceName(AppConfig.serverHost)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .setCompressionEnabled(false)
                    .setSendPresence(true).build();
            xmppConnection = new XMPPTCPConnection(configuration);

            // The providers are registered globally, so "received" and "request" elements in the
            // urn:xmpp:receipts namespace are parsed as DeliveryReceipt and
            // DeliveryReceiptRequest.
            ProviderManager.addExtensionProvider("received", "urn:xmpp:receipts", new DeliveryReceipt.Provider());
            ProviderManager.addExtensionProvider("request", "urn:xmpp:receipts", new DeliveryReceiptRequest.Provider());
            DeliveryReceiptManager.getInstanceFor(xmppConnection).setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
            xmppConnection.connect();
        } catch (XMPPException xe) {

        } catch (Exception e) {

        }
        return xmppConnection;
    }


    public synchronized boolean login(String username, String password) {
        // Disconnecting first clears any old timer, listener and connection. If the previous state
        // was not already OUTLINE, listeners see OUTLINE and then CONNECTING.
        disconnect();
        setState(ServerStatus.CONNECTING.getValue());
        if (NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
            if (xmppConnection == null) {
                xmppConnection = createConnection();
            }

            try {
                if (!xmppConnection.isConnected()) {
                    xmppConnection.connect();
                }

                addChatListener(); // before login, whose presence brings the messages stored offline
                if (!xmppConnection.isAuthenticated()) {
                    xmppConnection.login(username, password);
                }

            } catch (XMPPException xe) {
                disconnect();
                setState(ServerStatus.OUTLINE.getValue());
                return false;
            } catch (Exception e) {
                disconnect();
                setState(ServerStatus.OUTLINE.getValue());
                return false;
            }
            // The reconnect listener is attached only after a successful login, and
            // removeListeners detaches it again in disconnect.
            connectionListener = ReconnectScheduler.INSTANCE;
            xmppConnection.addConnectionListener(connectionListener);
            startHeartbeat();
            setState(ServerStatus.INSERVER.getValue());
            return true;
        } else {
            setState(ServerStatus.OUTLINE.getValue());
            return false;
        }
    }

    /**
     * Runs only on a connected, authenticated connection. It cancels any earlier timer so one
     * ConnectRetryTask runs at a time, starting at once (delay 0) and repeating every
     * pingInterval.
     */
    private void startHeartbeat() {
        if (xmppConnection != null && xmppConnection.isConnected() && xmppConnection.isAuthenticated()) {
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

    /**
     * Pings the user's own JID and waits up to sync_timeout ms for a reply with the same stanza
     * id. It returns true for any reply, including an error IQ. It returns false on timeout or
     * when not authenticated.
     */
    public boolean waitForReply(long sync_timeout) throws SmackException.NotConnectedException {

        IQ iq = sendRequest(xmppConnection.getUser(), sync_timeout);
        if (iq != null) {
            return true;
        } else {
            return false;
        }

    }

    private IQ sendRequest(String user, long sync_timeout) throws SmackException.NotConnectedException {
        if (!xmppConnection.isAuthenticated()) {
            return null;
        }
        Ping request = new Ping(user);

        // The collector is created before sending so a fast reply is not missed, and it is
        // cancelled in finally so it does not stay on the connection.
        PacketCollector collector = xmppConnection.createPacketCollector(new StanzaIdFilter(request.getStanzaId()));
        try {
            xmppConnection.sendStanza(request);
            return (IQ) collector.nextResult(sync_timeout);
        } finally {
            collector.cancel();
        }
    }


    /**
     * When no connection exists this creates one first, so the call can trigger a network connect.
     */
    public ChatManager getChatManager() {
        if (xmppConnection != null) {
            return ChatManager.getInstanceFor(xmppConnection);
        } else {
            xmppConnection = createConnection();
            return ChatManager.getInstanceFor(xmppConnection);
        }
    }

    /**
     * Any Throwable is logged and dropped, so login goes on even if the listener was not added.
     */
    public void addChatListener() {
        try {
            ChatManager chatManager = getChatManager();
            if (null != chatManager) {
                chatManager.addChatListener(chatListener);
            }
        } catch (Throwable e) {
            Log.e("SmackService", "addChatListener");
        }
    }


    /**
     * Hands a ServiceRunnable for this instance to ThreadPool and returns at once.
     */
    public synchronized void reconnectAsync() {
        ThreadPool.execute(new ServiceRunnable(this));
    }

    /**
     * Order matters here. The state goes to OUTLINE and the heartbeat stops first. The reconnect
     * listener is removed before the socket is closed, so ReconnectScheduler does not get the
     * close event from this call.
     */
    public synchronized void disconnect() {
        setState(ServerStatus.OUTLINE.getValue());
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        if (xmppConnection != null) {
            removeListeners();
            if (xmppConnection.isConnected()) {
                try {
                    xmppConnection.disconnect();
                } catch (Exception e) {
                    Log.e("SmackService", "disconnection");
                } finally {
                    xmppConnection = null;
                }
            }
            // Also cleared here, so a connection that was created but never connected is dropped
            // too.
            xmppConnection = null;
        }
    }


    protected void removeListeners() {
        try {
            xmppConnection.removeConnectionListener(connectionListener);
        } catch (Throwable e) {
            Log.e("SmackService", "removeListeners");
        }
    }


    /**
     * Returns true only when a connection exists, is connected, its socket is open and state is
     * INSERVER. An open socket with any other state still returns false.
     */
    public boolean isInServer() {
        if (null == xmppConnection) {
            return false;
        } else if (!xmppConnection.isConnected() || xmppConnection.isSocketClosed()) {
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

    /**
     * Broadcasts only on a real change, using action cn.lansatia.hichat.broadcast.im_state with
     * the value in extra "state". Receivers must hold the permission cn.lansatia.hichat.msg. The
     * field is updated after the broadcast is sent.
     */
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
