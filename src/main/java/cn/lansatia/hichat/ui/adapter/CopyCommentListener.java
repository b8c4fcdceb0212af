/*
 * Popup copy action: closes the popup, then puts the raw text of the comment at the stored
 * position on the system clipboard, reading the comment from the adapter's data at tap time.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;

class CopyCommentListener implements OnClickListener{
	final CommentAdapter adapter;
	final int position;

	CopyCommentListener(CommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.dismissPopup();
		 ((ClipboardManager)adapter.context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(adapter.data.get(position).getContent());  
	}

}
