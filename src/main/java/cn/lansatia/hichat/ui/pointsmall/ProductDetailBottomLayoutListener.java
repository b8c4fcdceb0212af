/*
 * Starts the bottom popup's slide-in animation after its view is laid out, because the content
 * height it needs is known only after layout.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;

class ProductDetailBottomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ProductDetailActivity activity;

    ProductDetailBottomLayoutListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so the animation starts once per registration and not
        // on every later layout pass.
        activity.bottomView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (null == activity.slideInAnimation) {
            // The animation is built once and then reused. It moves the content up from one
            // content-height below to its place in 300 ms; for example, a 400 px panel travels 400
            // px.
            activity.slideInAnimation = new TranslateAnimation(
                    0.0f, 0.0f, activity.bottomContent.getHeight(), 0.0f);
            activity.slideInAnimation.setRepeatCount(0);
            activity.slideInAnimation.setDuration(300);
        }
        activity.bottomContent.startAnimation(activity.slideInAnimation);
    }
}
