/*
 * Watches the reply text and switches faceToggleButton between the send image, clickable, and the
 * disabled send image, unclickable.
 */
package cn.lansatia.hichat.ui;

import android.text.Editable;
import android.text.TextWatcher;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.StringUtils;

class TopicSendButtonTextWatcher implements TextWatcher {
	
	private final TopicDetailActivity activity;
	TopicSendButtonTextWatcher(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public void afterTextChanged(Editable paramEditable) {

	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
		// Runs on every change, so typing only spaces keeps the button disabled, typing "a"
		// enables it, and clearing the text disables it again.
		if (!StringUtils.isBlank(paramCharSequence.toString())) {
			activity.faceToggleButton
					.setImageResource(R.drawable.btn_selector_topic_send);
			activity.faceToggleButton.setClickable(true);
		} else {
			activity.faceToggleButton
					.setImageResource(R.drawable.btn_selector_topic_send_disabled);
			activity.faceToggleButton.setClickable(false);
		}

	}
}
