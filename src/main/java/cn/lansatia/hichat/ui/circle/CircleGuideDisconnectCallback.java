/*
 * Back action for CircleGuideActivity's progress dialog. When a join request is running it marks
 * it as disconnected by the user, forgets it and closes the dialog.
 */
package cn.lansatia.hichat.ui.circle;

import cn.lansatia.hichat.common.constants.ConnectAction;
import cn.lansatia.hichat.common.util.BackCallback;

class CircleGuideDisconnectCallback implements BackCallback {

	final CircleGuideActivity hostActivity;

	CircleGuideDisconnectCallback(CircleGuideActivity hostActivity) {
		this.hostActivity = hostActivity;
	}

	@Override
	public void onBack() {
		// During the initial load joinRequest is null, so nothing happens and the dialog stays
		// open.
		if (this.hostActivity.joinRequest != null) {
			this.hostActivity.joinRequest.setState(ConnectAction.DISCONNECTBYUSER
					.getValue());
			this.hostActivity.joinRequest = null;
			hostActivity.dismissProgressDialog();
		}
	}
}
