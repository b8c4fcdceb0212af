/*
 * Runs once after the first global layout of the publish screen to show the text-image guide.
 * PublishTopicOptionDialogListener continues that guide sequence.
 */
package cn.lansatia.hichat.ui;

import android.view.ViewTreeObserver;

class PublishTopicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener  {

    private final PublishTopicActivity activity;

    PublishTopicLayoutListener(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first because global layout fires on every layout pass; if
        // it stayed attached, the guide would be shown again each time.
        activity.contentInput.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.showTextImageGuide();
    }
}
