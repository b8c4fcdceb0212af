package cn.lansatia.hichat_lib.view;

/**
 * Posted after a collapsed measure: keeps the room below the text (the toggle line), which the
 * animation leaves outside the text's height.
 */
class PostMeasureRunnable implements Runnable {

	final ExpandableTextView view;

	PostMeasureRunnable(ExpandableTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.extraOffset = view.getHeight() - view.contentView.getHeight();
	}
}
