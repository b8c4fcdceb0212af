/*
 * Cancels tag editing: the keyboard is hidden, RESULT_CANCELED is set with no data, and the top
 * activity of ActivityStack is finished.
 */
package cn.lansatia.hichat.ui;

import android.app.Activity;
import android.view.View;

import cn.lansatia.hichat.common.util.ActivityStack;

class TagEditCancelListener implements View.OnClickListener {

    private final TagEditActivity activity;

    TagEditCancelListener(TagEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideSoftInputView(activity.inputGroup.getInputTag());

        // The result is set before finishing so that the caller receives the cancel.
        this.activity.setResult(Activity.RESULT_CANCELED, null);
        ActivityStack.getInstance().finishTop();
    }
}
