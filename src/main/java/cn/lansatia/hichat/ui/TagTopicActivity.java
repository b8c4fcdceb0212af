/*
 * Lists topics for one tag, passed as the "tag" extra, in an XListView with pull-to-refresh and
 * auto-load, via a TopicListAdapter that shares one VoicePlayListener. Loading starts with
 * startRefresh and is driven by TagTopicLoadListener and TagTopicHandler. onTopicsLoaded merges
 * each page, and showEmptyHint picks a footer or toast before finishLoading redraws the list and
 * ends its refresh state.
 */
package cn.lansatia.hichat.ui;

import android.os.Bundle;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ActivityClassName;
import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.vo.TopicVo;
import cn.lansatia.hichat.common.handler.TagTopicHandler;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.listener.VoicePlayListener;
import cn.lansatia.hichat.ui.adapter.TopicListAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签主题列表界面
 */
public class TagTopicActivity extends BaseActivity{

    Tag tag;
	XListView topicListView;
	TopicListAdapter topicAdapter;
	List<Topic> topics = new ArrayList<Topic>();

	TagTopicHandler presenter;

	private VoicePlayListener voicePlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presenter = new TagTopicHandler(this);

		setContentView(R.layout.activity_tag_topics);
		voicePlayer = new VoicePlayListener(this);

		// The "tag" extra must be present; its name becomes the "#name" header and the tag is also
		// handed to the adapter.
		tag = (Tag) getIntent().getSerializableExtra("tag");
		showImageHeader("#" + tag.getName());
		initListView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Queued handler messages are removed before presenter is nulled so no pending result
		// reaches a destroyed screen; the voice player is released.
		presenter.removeCallbacksAndMessages(null);

		voicePlayer.release();
		presenter = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Rows are redrawn on each resume once the adapter exists.
        if (topicAdapter == null) {
			return;
		}
        topicAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
        if (voicePlayer == null) {
			return;
        }
        // Playback is stopped on pause only if the player reports it is playing.
        if (!voicePlayer.playing) {
            return;
        }
        voicePlayer.stopPlaying();
	}

	private void initListView() {
        topicListView = (XListView) findViewById(R.id.topic_list);

        topicListView.addHeaderLayout(null);
        topicListView.setPullLoadEnable(false);
        topicListView.setPullRefreshEnable(true);
        topicListView.setAutoLoad(true, 3);
        topicListView.setDividerHeight(0);
		topicAdapter = new TopicListAdapter(
				this,
				topics,
				ActivityPageType.TAG.getValue(),
				ActivityClassName.TAGTOPICACTIVITY.getActivityName(),
				voicePlayer, screenWidth, screenHeight, tag,
                new TagTopicSelectListener(this));
		topicListView.setAdapter(topicAdapter);
        topicListView.setOnTouchListener(new TagTopicTouchListener(this));
        topicListView.setXListViewListener(new TagTopicLoadListener(this));
		topicListView.setSelection(0);
		topicListView.startRefresh();

	}

    /**
     * 话题加载结果，reset为true时先清空列表
     */
    public void onTopicsLoaded(boolean success, TopicVo vo, boolean reset) {
		topicListView.removeCustomFooter();
        // On reset the list is cleared first, so a failed refresh leaves it empty, while a failed
        // paged load keeps existing topics and turns auto-load off. A null or empty page adds
        // nothing; e.g. a reset with 20 topics replaces the list, and a later page of 10 appends
        // to reach 30.
        if (reset) {
            topics.clear();
        }
        if (!success && !reset) {
            topicListView.setAutoLoad(false, 3);
            return;
        }
        if (vo == null || vo.getTopicList() == null
                || vo.getTopicList().size() <= 0) {
            return;
        }
        topics.addAll(vo.getTopicList());
	}

    /**
     * 列表为空时显示提示布局，否则按需提示
     */
    public void showEmptyHint(boolean isError) {
        // An empty list with an error shows the error footer sized to the list height, falling
        // back to a network-error toast; empty without error shows the no-content footer or else a
        // load-finished toast. A non-empty list toasts load-finished only without error, and
        // finishLoading runs in every case.
        if (topics.size() == 0) {
            if (isError) {
                if (!topicListView.setFooterLayoutWithHeight(
                    R.layout.list_item_no_content_error,
                    topicListView.getHeight())) {
                    ToastUtil.INSTANCE.showToast(
                        getString(R.string.network_error));
                }
            } else {
                if (!topicListView.setFooterLayoutWithHeight(
                    R.layout.list_item_no_content,
                    topicListView.getHeight())) {
                    ToastUtil.INSTANCE.showToast(
                        getString(R.string.load_finish));
                }
            }
        } else {
            if (!isError) {
                ToastUtil.INSTANCE.showToast(
                    getString(R.string.load_finish));
            }
        }
        finishLoading();
	}

	/**
	 * Relayouts and redraws the list from topics, resets the footer state and stops the refresh
	 * indicator.
	 */
	final void finishLoading() {
		topicListView.requestLayout();
		topicAdapter.notifyDataSetChanged();
		topicListView.resetFooterState();
		topicListView.stopRefresh();
	}

}
