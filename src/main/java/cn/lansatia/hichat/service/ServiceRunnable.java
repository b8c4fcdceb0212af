/*
 * Runnable that disconnects the SmackService it was given when run.
 */
package cn.lansatia.hichat.service;

class ServiceRunnable implements Runnable {
    final SmackService service;

    ServiceRunnable(SmackService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.disconnect();
    }
}
