/*
 * Handles a long press on an article comment by showing a cancelable alert-style action sheet that
 * asks whether to delete it, with one cancel item and one confirm item. The user's choice goes to
 * ArticleCommentDeleteConfirmListener, which receives both this listener and the pressed comment.
 */
package cn.lansatia.hichat.ui.sexappearance;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.common.entity.SexArticleComment;
import cn.lansatia.hichat.ui.adapter.ArticleCommentListener;

class ArticleCommentDeleteListener implements ArticleCommentListener {
    final SexAppearanceArticleCommentsActivity activity;

    ArticleCommentDeleteListener(SexAppearanceArticleCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentLongPress(final SexArticleComment comment) {
        ActionSheetBuilder sheet = new ActionSheetBuilder(
                new ActionSheetItem("确定要删除该评论?"), null, new ActionSheetItem(
                "取消"), new ActionSheetItem[] { new ActionSheetItem(
                "确定") }, activity,
                SheetStyle.Alert,
                new ArticleCommentDeleteConfirmListener(this, comment)).setCancelable(true);
        sheet.show();
    }
}
