/*
 * When run, makes the article comments content layout take the remaining height of its
 * LinearLayout parent.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.widget.LinearLayout;

class ArticleCommentsExpandRunnable implements Runnable {

    final SexAppearanceArticleCommentsActivity activity;

    ArticleCommentsExpandRunnable(final SexAppearanceArticleCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // -1 is MATCH_PARENT; a height of 0 with weight 1.0 hands the view all spare height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 0, 1.0F);
        this.activity.contentLayout.setLayoutParams(layoutParams);
    }

}
