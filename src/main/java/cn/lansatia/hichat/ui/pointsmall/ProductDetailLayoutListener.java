/*
 * Starts the product detail popup's slide-in animation after the popup view is laid out, because
 * the content height it needs is known only after layout.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;

/**
 * 弹层显示时的滑入动画
 */
class ProductDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ProductDetailActivity activity;

    ProductDetailLayoutListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so the animation starts once per registration and not
        // on every later layout pass.
        activity.popupView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (null == activity.slideInAnim) {
            // The animation is built only on the first run and reused afterwards. It moves the
            // content up from its own height below to its place in 300 ms, for example 600 px for
            // a 600 px panel.
            activity.slideInAnim = new TranslateAnimation(
                    0.0f, 0.0f, activity.popupContent.getHeight(), 0.0f);
            activity.slideInAnim.setRepeatCount(0);
            activity.slideInAnim.setDuration(300);
        }
        activity.popupContent.startAnimation(activity.slideInAnim);
    }
}
