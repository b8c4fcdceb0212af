package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for comment list rows.
 */
class CommentViewHolder2 {
	/**
	 * Filled once by initHolder and kept as the row view's tag.
	 */
	public ImageView avatar;
	public TextView nick;
	public TextView time;
	public TextView content;
}
