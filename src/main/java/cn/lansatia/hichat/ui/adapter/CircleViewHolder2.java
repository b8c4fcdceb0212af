/*
 * Holds the views of one circle header, kept in the view's tag so recycled headers skip the
 * lookups.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CircleViewHolder2 {
	final CircleChannelAdapter outer;

	CircleViewHolder2(CircleChannelAdapter outer) {
		this.outer = outer;
	}
	ImageView avatar;
	RelativeLayout layout;
	TextView title;
	TextView name;
	TextView count;
}
