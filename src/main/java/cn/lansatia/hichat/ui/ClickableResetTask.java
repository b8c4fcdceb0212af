/*
 * Runnable that makes the hold-to-talk text of the owner's activity clickable again when it runs.
 */
package cn.lansatia.hichat.ui;

class ClickableResetTask implements Runnable {
    final ChatVoiceRecordListener owner;

    ClickableResetTask(ChatVoiceRecordListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.holdToTalkText.setClickable(true);
    }
}
