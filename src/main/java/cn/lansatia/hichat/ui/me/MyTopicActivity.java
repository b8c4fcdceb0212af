/*
 * Shows the current user's own topics in a pull-to-refresh XListView, with TopicListAdapter
 * reading from the shared topics list. onCreate sets up the header, the voice player and the list,
 * then starts the first load with a TopicLoadTask on ThreadPool. Results come back through
 * onTopicResult or onTopicListResult, which clear or extend topics, adjust footers and notify the
 * adapter. The voice player is stopped in onPause and onStop and released in onDestroy.
 * hideToolbar and showToolbar slide the header out of view and back in.
 */
package cn.lansatia.hichat.ui.me;

import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ActivityClassName;
import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.vo.TopicVo;
import cn.lansatia.hichat.common.handler.TopicHandler;
import cn.lansatia.hichat.common.task.TopicLoadTask;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.listener.VoicePlayListener;
import cn.lansatia.hichat.ui.adapter.TopicListAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyTopicActivity extends BaseActivity{
	XListView listView;
	TopicListAdapter topicAdapter;

	/**
	 * The adapter is built over this same list object, so the list is cleared and filled in place
	 * and never replaced.
	 */
	List<Topic> topics = new ArrayList<Topic>();
	private LinearLayout footerView;
	TopicHandler loader = new TopicHandler(this);
	private VoicePlayListener voicePlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_mytopic);
		this.setupHeaderAndPlayer();
		// The first load runs on the thread pool and reports back through loader.
		ThreadPool.execute(new TopicLoadTask(loader, null, true, null, true));

		// Shows the refresh indicator during that load. stopListLoading stops it.
		listView.startRefresh();
	}
	
	private void setupHeaderAndPlayer() {
		//设置标题
		showImageHeader("我的内容");
		
		//语音播放器
		this.voicePlayer = new VoicePlayListener(this);
		// The voice player is created before initListView because the adapter takes it as an
		// argument.
		initListView();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(voicePlayer != null && voicePlayer.playing) {
			voicePlayer.stopPlaying();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the visible rows when the user returns to the screen; the adapter is null only
		// before initListView has run.
		if(topicAdapter != null) {
			topicAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		if(voicePlayer != null && voicePlayer.playing){
			voicePlayer.stopPlaying();
		}
	}
	
	@Override
	public void onDestroy() {
		if (this.voicePlayer != null)
			voicePlayer.release();	
		
		this.loader = null;
		super.onDestroy();
	}

	private void initListView(){
		listView = (XListView) this.findViewById(R.id.mytopic_listview);
		// createFooterView must run after listView is found, because it takes the list's context.
		// The 48 dp LinearLayout it builds is passed to addHeaderLayout.
		this.createFooterView();
		listView.addHeaderLayout(this.footerView);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAutoLoad(true, 5);
		
		listView.setOnScrollToHideListener(new TopicPagingListener(this));
		listView.setXListViewListener(new TopicListListener(this));
		listView.setDividerHeight(0);

		topicAdapter = new TopicListAdapter(this, topics, ActivityPageType.ME.getValue(), ActivityClassName.MEFRAGMENT.getActivityName(), 
				voicePlayer, screenWidth, screenHeight);
		listView.setAdapter(topicAdapter);
		listView.setOnTouchListener(new TopicTouchListener(this));
	}
	private void createFooterView() {
		this.footerView = new LinearLayout(this.listView.getContext());
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(48.0F));
		footerView.setLayoutParams(params);
	}


	public void stopListLoading() {
		listView.stopRefresh();
		listView.resetFooterState();
	}
	
	public void onTopicResult(boolean success, TopicVo topicVo, boolean refresh) {
		// With refresh set, the list is cleared even when the load failed, so a failed refresh
		// leaves it empty and then shows the retry footer.
		if (refresh) 
			this.topics.clear();

		if (!success) {
			listView.setAutoLoad(false, 5);
			if (topics == null || topics.size() == 0) {
				this.showTipOnFailure(R.layout.footer_retry_layout, this.getString(R.string.base_msg_network_fail));
			}
		} else {
			listView.removeCustomFooter();
			if(topicVo != null && topicVo.getTopicList() != null && topicVo.getTopicList().size() > 0) {
				this.topics.addAll(topicVo.getTopicList());
			}
		}
		topicAdapter.notifyDataSetChanged();
	}

	public void onTopicListResult(boolean success, List<Topic> result, boolean refresh, boolean retry) {
		if(!success) {
			listView.setAutoLoad(false, 5);

			if(topics == null || topics.size() == 0) {
				// When topics is empty, retry chooses the retry footer. Without retry, a no-data
				// footer sized to the list's height is tried, and a toast is shown when
				// setFooterLayoutWithHeight returns false.
				if (retry) {
					this.showTipOnFailure(R.layout.footer_retry_layout, this.getString(R.string.base_msg_network_fail));
				} else {
					listView.removeCustomFooter();
					if(!listView.setFooterLayoutWithHeight(R.layout.timeline_nodata_footer, listView.getHeight())) {
						ToastUtil.INSTANCE.showToast(this.getString(R.string.mytopic_noresult));
					}
				}
			}
		} else {
			// A list holding exactly one item is replaced by the new result, just as on refresh;
			// otherwise the result is appended after the current items.
			if (refresh || this.topics.size() == 1) {
				this.topics.clear();
			}

			if(result != null && result.size() > 0) {
				this.topics.addAll(result);
			}
		}

		topicAdapter.notifyDataSetChanged();
	}
	
	public void showTipOnFailure(int layout, String msg) {
		// Falls back to a toast with msg when setFooterLayout returns false.
		if (!this.listView.setFooterLayout(layout)) {
			ToastUtil.INSTANCE.showToast(msg);
		}
	}
	
	/** 隐藏标题栏 */
	final void hideToolbar() {
		ViewPropertyAnimator animator = this.getHeader().animate();
		// Cancelling first stops a running show animation, so the two do not fight. The header
		// then moves up by its full height, speeding up as it goes.
		animator.cancel();
		animator.translationY(-getHeader().getHeight())
		.setInterpolator(new AccelerateInterpolator(2.0F)).start();
	}

	/** 显示标题栏 */
	final void showToolbar() {
		// translationY 0 returns the header to its laid-out position, slowing down near the end.
		this.getHeader().animate().cancel();
		this.getHeader().animate().translationY(0.0F)
		.setInterpolator(new DecelerateInterpolator(2.0F)).start();
	}
}
