/*
 * Saves the remark on header left-click by passing the input text to saveRemark as typed, without
 * trimming.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class RemarkSaveListener implements HeaderLeftClickCallback {

    private final RemarkActivity activity;

    RemarkSaveListener(RemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.saveRemark(activity.remarkInput.getText().toString());
    }
}
