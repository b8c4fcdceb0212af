/*
 * Ends the current session. When an account was supplied, it logs that account out through
 * LoginApi, then disconnects SmackService. The no-argument constructor leaves account null, so
 * only the disconnect happens.
 */
package cn.lansatia.hichat.common.task;

import cn.lansatia.hichat.common.util.LogUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.service.LoginApi;
import cn.lansatia.hichat.service.SmackService;

public class ReLoginTask implements Runnable {

    private String account;

    public ReLoginTask(String account) {
        super();
        this.account = account;
    }

    public ReLoginTask() {
        super();
    }

    @Override
    public void run() {
        if (StringUtils.isNotEmpty(account)) {
            LoginApi.logout(account);
        }
        // A failed disconnect is only logged, so run finishes without throwing.
        try {
            SmackService.INSTANCE.disconnect();
        } catch (Exception e) {
            LogUtil.debug("BaseFragment needReLogin", e.getMessage());
        }
    }

}
