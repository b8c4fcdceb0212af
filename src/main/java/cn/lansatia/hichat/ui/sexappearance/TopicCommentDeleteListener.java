/*
 * On a long press of a topic comment, shows an alert-style action sheet that asks to confirm its
 * deletion, with a cancel button and a confirm button. TopicCommentDeleteConfirmListener carries
 * out the deletion.
 */
package cn.lansatia.hichat.ui.sexappearance;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.common.entity.SexTopicComment;
import cn.lansatia.hichat.ui.adapter.TopicCommentListener;

class TopicCommentDeleteListener implements TopicCommentListener {

    final SexAppearanceTopicCommentsActivity activity;

    TopicCommentDeleteListener(final SexAppearanceTopicCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentLongPress(SexTopicComment comment) {
        // The single confirm item sits at index 0 of the button array, which is the position
        // TopicCommentDeleteConfirmListener checks.
        new ActionSheetBuilder(new ActionSheetItem("确定要删除该评论?"),
                null,
                new ActionSheetItem("取消"),
                new ActionSheetItem[]{new ActionSheetItem("确定")},
                this.activity,
                SheetStyle.Alert,
                new TopicCommentDeleteConfirmListener(this, comment))
                .setCancelable(true)
                .show();
    }
}
