/*
 * Applies the picked content type to the creation form and re-evaluates the submit button.
 */
package cn.lansatia.hichat.ui.channel;

import cn.lansatia.actionsheet.ActionSheetListener;

class ContentTypeSelectListener implements ActionSheetListener {
    final ContentTypeClickListener parent;
    ContentTypeSelectListener(ContentTypeClickListener parent) { this.parent = parent; }
    @Override
    public void onItemClick(Object selected, int which) {
        switch (which) {
            case 0: parent.activity.contentTypeValue.setText("文字"); break;
            case 1: parent.activity.contentTypeValue.setText("图片"); break;
            case 2: parent.activity.contentTypeValue.setText("声音"); break;
        }
        // Position 0 becomes type 1, so picking 图片 at position 1 stores 2, matching the label set
        // above.
        parent.activity.contentType = which + 1;
        parent.activity.updateSubmitButton();
    }
}
