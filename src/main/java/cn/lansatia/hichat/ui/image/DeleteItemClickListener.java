/*
 * Delete-button handler for one grid cell, with the cell's position fixed when the cell is bound.
 * It acts only when the grid's host is the topic-publishing screen: it hides the button, removes
 * that entry from the adapter's data and asks the host to refresh its pictures.
 */
package cn.lansatia.hichat.ui.image;

import android.view.View;

import cn.lansatia.hichat.ui.PublishTopicActivity;

class DeleteItemClickListener implements View.OnClickListener {
	
	final ImageGridAdapter adapter;
	final int position;
	
	DeleteItemClickListener(ImageGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.hostContext instanceof PublishTopicActivity) {
			v.setVisibility(View.GONE);
			adapter.data.remove(position);
			((PublishTopicActivity) adapter.hostContext).updatePictures();
		}
	}

}
