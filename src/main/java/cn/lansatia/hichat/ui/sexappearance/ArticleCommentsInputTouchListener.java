/*
 * Switches the article comments screen to the soft keyboard whenever the input is touched.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.MotionEvent;
import android.view.View;

class ArticleCommentsInputTouchListener implements View.OnTouchListener {

    final SexAppearanceArticleCommentsActivity activity;

    ArticleCommentsInputTouchListener(final SexAppearanceArticleCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.switchToKeyboard();
        // Returning false lets the view still handle the touch as usual, for example by placing
        // the cursor.
        return false;
    }

}
