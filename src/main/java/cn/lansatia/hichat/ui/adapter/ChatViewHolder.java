/*
 * Groups the widget references of one chat message row. The fields are package-private and are not
 * set here, so they stay null until assigned elsewhere. Only the adapter reference is fixed at
 * construction, which lets row listeners reach the adapter's context and state.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class ChatViewHolder {
	final ChatMessageAdapter2 adapter;
	ImageView avatar;
	ImageView resendIcon;
	ImageView imageView;
	ImageView mediaIcon;
	ImageView voiceIcon;
	ImageView contentImage2;
	ImageView unreadDot;
	ImageView contentPhoto;
	ImageView fhIcon;
	ImageView sexIcon;
	LinearLayout contentLayout;
	LinearLayout titleLayout;
	LinearLayout nickLayout;
	LinearLayout greetLayout;
	ProgressBar progressBar;
	TextView dateView;
	TextView contentText;
	TextView mediaLengthView;
	TextView titleView;
	TextView voiceDuration;
	TextView nickView;
	TextView statusText;
	TextView rewardView;
	TextView contentView;

	ChatViewHolder(ChatMessageAdapter2 adapter) {
		this.adapter = adapter;
	}
}
