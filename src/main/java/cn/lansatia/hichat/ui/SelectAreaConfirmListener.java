/*
 * Confirms the chosen area by calling returnResult on the picker activity.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class SelectAreaConfirmListener implements View.OnClickListener {

    private final SelectAreaActivity activity;

    SelectAreaConfirmListener(SelectAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnResult();
    }
}
