/*
 * Turns the selection count reported by CircleAdapter2 into the confirm button's state and the
 * count label on CircleGuideActivity.
 */
package cn.lansatia.hichat.ui.circle;

import cn.lansatia.hichat.R;

class CircleGuideCountListener implements CircleCountCallback {

	final CircleGuideActivity hostActivity;

	CircleGuideCountListener(CircleGuideActivity hostActivity) {
		this.hostActivity = hostActivity;
	}

	@Override
	public void onCountChanged(int count) {
		// A count of 3 fills 3 into circle_selected_count and makes confirm clickable and blue. A
		// count of 0 or less shows 0 and disables the button with the confirm_btn colour.
		if (count > 0) {
			hostActivity.confirmButton.setClickable(true);
			hostActivity.countText.setText(String.format(
					hostActivity.getString(R.string.circle_selected_count),
					count));
			hostActivity.confirmButton
					.setBackgroundResource(R.color.blue);
		} else {
			hostActivity.countText.setText(String.format(
					hostActivity.getString(R.string.circle_selected_count), 0));
			hostActivity.confirmButton.setClickable(false);
			hostActivity.confirmButton
					.setBackgroundResource(R.color.confirm_btn);
		}
	}
}
