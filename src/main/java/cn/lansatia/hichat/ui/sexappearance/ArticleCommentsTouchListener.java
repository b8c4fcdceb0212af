/*
 * On any touch, closes the comment input UI: it hides the soft keyboard, the input panel and the
 * emoticon container, then calls hideInputPanel.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.MotionEvent;
import android.view.View;

class ArticleCommentsTouchListener implements View.OnTouchListener {

    final SexAppearanceArticleCommentsActivity activity;

    ArticleCommentsTouchListener(final SexAppearanceArticleCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.hideSoftInput();
        this.activity.inputPanel.setVisibility(View.GONE);
        this.activity.emoticonContainer.setVisibility(View.GONE);
        this.activity.hideInputPanel();
        // Returning false means the touched view still gets the event.
        return false;
    }

}
