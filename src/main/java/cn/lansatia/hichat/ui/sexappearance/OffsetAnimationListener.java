/*
 * Applies each animated value to two views. The first view is placed at the value itself and the
 * second one screen height below it, so both slide together; for example, at -400 the second view
 * sits at screenHeight - 400.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.animation.ValueAnimator;
import android.view.View;

class OffsetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final SexAppearanceListActivity activity;
    final View headerView;
    final View listView;
    OffsetAnimationListener(SexAppearanceListActivity activity, View headerView, View listView) {
        this.activity = activity;
        this.headerView = headerView;
        this.listView = listView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        headerView.setY((float) valueAnimator.getAnimatedValue());
        listView.setY(activity.screenHeight + (float) valueAnimator.getAnimatedValue());
    }
}
