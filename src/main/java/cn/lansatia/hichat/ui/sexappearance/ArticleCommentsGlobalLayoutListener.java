/*
 * Starts the first pull-to-refresh of the article comment list once the list has been laid out.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.ViewTreeObserver;

class ArticleCommentsGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

   final SexAppearanceArticleCommentsActivity activity;

   ArticleCommentsGlobalLayoutListener(final SexAppearanceArticleCommentsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onGlobalLayout() {
      // The listener is removed first so later layout passes do not trigger more refreshes.
      this.activity.commentList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      this.activity.commentList.startRefresh();
   }

}
