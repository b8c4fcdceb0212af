/*
 * Long-pressing a comment row hides the keyboard and resets the activity's input, shows the
 * copy/delete popup above the pressed row, then hides the more menu; the context must be a
 * TopicDetailActivity.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

import cn.lansatia.hichat.ui.TopicDetailActivity;

class CommentLongClickListener2 implements OnLongClickListener{
	final CommentAdapter adapter;
	final int position;

	CommentLongClickListener2(CommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View view) {
		 ((TopicDetailActivity)adapter.context).hideSoftInput();
		 ((TopicDetailActivity)adapter.context).resetInput();
		 adapter.showPopupAt(view,position);
		 ((TopicDetailActivity)adapter.context).hideMoreMenu();
		 return true;  //return true if the callback consumed the long click, false otherwise
	}

}
