/*
 * Waits for the circle's article list to be laid out, then starts its first refresh exactly once.
 */
package cn.lansatia.hichat.ui.circle;

import android.view.ViewTreeObserver;

class ArticlesLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CircleArticlesActivity hostActivity;

    ArticlesLayoutListener(CircleArticlesActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered before refreshing, so layout passes that happen later start no further
        // refresh.
        this.hostActivity.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.hostActivity.listView.startRefresh();
    }
}
