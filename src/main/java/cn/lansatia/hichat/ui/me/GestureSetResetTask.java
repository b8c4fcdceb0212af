/*
 * Resets the gesture pattern view for a fresh entry. It clears the drawn pattern, shows the prompt
 * for a new password, and only then re-enables input.
 */
package cn.lansatia.hichat.ui.me;

class GestureSetResetTask implements Runnable {
    final GestureSetActivity activity;

    GestureSetResetTask(GestureSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.patternView.clearPattern();
        activity.showTip("请输入新密码");
        activity.patternView.enableInput();
    }
}
