/*
 * Opens the image pager for a message picture. A sent message whose local file exists is opened
 * from that path with flag 1; otherwise a non-empty content value is opened with flag 0.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.util.StringUtils;

import java.io.File;

class FileOpenClickListener implements View.OnClickListener {
	final ChatMessageAdapter2 adapter;
	final ChatMessage message;

	FileOpenClickListener(ChatMessageAdapter2 adapter, ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View arg0) {
		if (message.isSend() && StringUtils.isNotEmpty(message.getLocalPath()) && new File(message.getLocalPath()).exists()) {
			adapter.openImagePager(message.getLocalPath(), 1);
		} else if (StringUtils.isNotEmpty(message.getContent())) {
			adapter.openImagePager(message.getContent(), 0);
		}
	}
}
