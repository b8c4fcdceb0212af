/*
 * Makes one expandTopic call with a name and a user id; the response is ignored and nothing is
 * reported back.
 */
package cn.lansatia.hichat.common.task;

import cn.lansatia.hichat.service.UserApi;

public class SendRequestTask implements Runnable {

    private Long userId;

    private String name;

    public SendRequestTask( String name,
            Long userId) {
        this.name = name;
        this.userId = userId;
    }

    @Override
    public void run() {
        UserApi.expandTopic(name, userId);
    }

}
