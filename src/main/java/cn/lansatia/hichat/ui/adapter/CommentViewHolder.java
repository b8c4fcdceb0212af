/*
 * Groups the widget references of one topic comment row, including its media and load-more areas.
 * The fields stay null until assigned, and only the adapter is set at construction.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CommentViewHolder {
	final ChatMessageAdapter adapter;
	ImageView avatar;
	ImageView sex;
	ImageView typeIcon;
	TextView nick;
	TextView action;
	TextView periodical;
	TextView topicName;
	TextView content;
	TextView time;
	ImageView picture;
	TextView mediaLength;
	LinearLayout loadMore;
	RelativeLayout mediaLayout;
	LinearLayout clickArea;
	CommentViewHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
