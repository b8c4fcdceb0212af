/*
 * Responds to the action sheet that asks whether to delete an article comment, and starts the
 * delete work only when the confirm button is chosen.
 */
package cn.lansatia.hichat.ui.sexappearance;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.common.entity.SexArticleComment;
import cn.lansatia.hichat.common.task.SexCommentTask;
import cn.lansatia.hichat.common.util.ThreadPool;

class ArticleCommentDeleteConfirmListener implements ActionSheetListener {

   final ArticleCommentDeleteListener owner;
   final SexArticleComment comment;

   ArticleCommentDeleteConfirmListener(
         final ArticleCommentDeleteListener owner,
         SexArticleComment comment) {
      this.owner = owner;
      this.comment = comment;
   }

   @Override
   public void onItemClick(Object item, int position) {
      // the first button confirms the deletion
      if (position == 0) {
         // The task runs off the UI thread and reports back through the activity's handler, which
         // is reached through the owner listener.
         ThreadPool.execute(new SexCommentTask(this.comment, this.owner.activity.handler));
      }
   }

}
