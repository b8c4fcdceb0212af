/*
 * Opens the image pager from the local path with flag 1 when the path is set and the file exists,
 * whether the message was sent or received. Otherwise it passes the content with flag 0, without
 * checking it for emptiness.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.util.StringUtils;

import java.io.File;

class FilePlayClickListener implements View.OnClickListener {
	final ChatMessageAdapter2 adapter;
	final ChatMessage message;

	FilePlayClickListener(ChatMessageAdapter2 adapter, ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View arg0) {
		if (StringUtils.isNotEmpty(message.getLocalPath()) && new File(message.getLocalPath()).exists()) {
			adapter.openImagePager(message.getLocalPath(), 1);
		} else {
			adapter.openImagePager(message.getContent(), 0);
		}
	}
}
