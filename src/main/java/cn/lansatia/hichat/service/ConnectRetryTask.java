/*
 * Timer task that calls waitForReply(retryDelay) on its SmackService up to maxRetries times,
 * sleeping retryInterval between tries. If no try succeeds, it sets the service state to
 * ServerStatus.OUTLINE's value and disconnects.
 */
package cn.lansatia.hichat.service;

import cn.lansatia.hichat.common.constants.ServerStatus;

import java.util.TimerTask;

class ConnectRetryTask extends TimerTask {

    final SmackService service;

    ConnectRetryTask(SmackService service) {
        this.service = service;
    }

    @Override
    public void run() {

        boolean success = false;

        for(int i = 0; i < service.maxRetries; ++i){
            // There is no sleep before the first try, so three retries wait at most twice.
            if(i != 0){
                try {
                    Thread.sleep(service.retryInterval);
                } catch (InterruptedException e) {
                    //if the thread was interrupted.we refuse to work.
                    return;
                }
            }

            try{
                success = service.waitForReply(service.retryDelay);
            }catch (Exception e){
                // An exception counts as a failed try: success stays false and the loop goes on.
                ;
            }

            if(success){
                break;
            }
        }

        // Also reached at once when maxRetries is zero or less, since the loop never runs.
        if(!success){
            service.setState(ServerStatus.OUTLINE.getValue());
            service.disconnect();
        }

    }
}
