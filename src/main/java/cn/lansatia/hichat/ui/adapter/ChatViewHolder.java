package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the views of one chat row. The adapter fills the fields; this class only stores them.
 */
class ChatViewHolder {
	final ChatMessageAdapter2 adapter;
	ImageView avatar;
	ImageView sendState;
	ImageView picture;
	ImageView fileIcon;
	ImageView playIcon;
	ImageView fileCover;
	ImageView readDot;
	ImageView shareCover;
	ImageView resend;
	ImageView bubble;
	LinearLayout shareLayout;
	LinearLayout fileLayout;
	LinearLayout cardLayout;
	LinearLayout voiceLayout;
	ProgressBar progress;
	TextView timeText;
	TextView pictureText;
	TextView fileSize;
	TextView fileName;
	TextView voiceDuration;
	TextView cardName;
	TextView cardTitle;
	TextView nameText;
	TextView content;

	ChatViewHolder(ChatMessageAdapter2 adapter) {
		this.adapter = adapter;
	}
}
