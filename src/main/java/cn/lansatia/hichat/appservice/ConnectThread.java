/*
 * Logs the current user in to the chat server on its own thread, passing the user id as both
 * arguments to SmackService.login. Any Throwable thrown in run is swallowed, so a failed attempt
 * ends the thread without a trace.
 */
package cn.lansatia.hichat.appservice;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.service.SmackService;

public class ConnectThread extends Thread {
    @Override
    public void run() {
        try {
            connectXmpp();
        } catch (Throwable t) {
        }
    }

    /**
     * Synchronized on this thread object, but HichatService builds a new ConnectThread for each
     * start, so calls are only ordered within one instance.
     */
    protected synchronized boolean connectXmpp() {
        User user = HiApplcation.getInstance().getCurrentUser();
        if(null == user  || !StringUtils.isNotEmpty(user.getId())){
            return false;
        }
        return SmackService.INSTANCE.login(user.getId(), user.getId());
    }
}
