package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one comment row. The adapter fills the fields; this class only stores them.
 */
class CommentViewHolder {
	final ChatMessageAdapter adapter;
	ImageView avatar;
	ImageView sexIcon;
	ImageView vipIcon;
	TextView name;
	TextView age;
	TextView distance;
	TextView location;
	TextView description;
	TextView time;
	ImageView likeIcon;
	TextView likeCount;
	LinearLayout picsLayout;
	RelativeLayout picLayout;
	LinearLayout replyLayout;
	CommentViewHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
