package io.codetail.a;

import android.animation.Animator;

/** Stand-in for CircularReveal's animator: wraps the animator of the reveal's radius. */
public class f {

	private final Animator animator;

	f(Animator animator) {
		this.animator = animator;
	}

	/** Duration in milliseconds. */
	public void a(int duration) {
		animator.setDuration(duration);
	}

	public void a(final g listener) {
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				listener.a();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				listener.b();
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				listener.c();
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				listener.d();
			}
		});
	}

	/** Starts. */
	public void a() {
		animator.start();
	}

	/** Cancels (the listener hears cancel, then end). */
	public void b() {
		animator.cancel();
	}
}
