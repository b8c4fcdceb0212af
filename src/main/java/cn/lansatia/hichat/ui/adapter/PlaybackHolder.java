package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.lansatia.hichat.common.entity.Topic;

import java.io.Serializable;

/**
 * Holds a topic together with its views and animation state for one adapter.
 */
public class PlaybackHolder implements Serializable {
	final TopicListAdapter adapter;

	/**
	 * Creates a holder.
	 */
	public PlaybackHolder(TopicListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * A Boolean object rather than a primitive, so it stays null until some playback state is set.
	 */
	public Boolean playing;
	public Topic topic;
	public ImageView image;
	public TextView text;
	public DelayedFrameAnimation animation;
}
