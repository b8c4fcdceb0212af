package cn.lansatia.hichat.ui.sexappearance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

import cn.lansatia.hichat.R;

/**
 * Pops the follow icon while the follow request runs. If the follow has succeeded by the time it
 * ends, it shows the followed icon that setFollowed left to it.
 */
class FollowAnimator extends AnimatorListenerAdapter {

	final ArticleDetailActivity activity;
	private ObjectAnimator animator;

	FollowAnimator(ArticleDetailActivity activity) {
		this.activity = activity;
		animator = ObjectAnimator.ofPropertyValuesHolder(activity.followIcon,
				PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.4f, 1.0f),
				PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.4f, 1.0f));
		animator.setDuration(600);
		animator.addListener(this);
	}

	void start() {
		animator.start();
	}

	boolean isRunning() {
		return animator.isRunning();
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (activity.article != null && activity.article.getFollow() != null && activity.article.getFollow()) {
			activity.followIcon.setImageResource(R.drawable.detail_follow_done);
			activity.followIcon.setEnabled(false);
		}
	}
}
