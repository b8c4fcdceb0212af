/*
 * Lists the current user's recent messages and shows the IM connection state in the title. A
 * RecentMessageTask runs on the thread pool with SharedRecentMessageHandler as its callback, and
 * showRecentMessages replaces the list with a non-empty result. The title starts from
 * SmackService's state, and ImStateReceiver then keeps it current; the receiver is registered
 * after the views exist and unregistered in onDestroy. markNeedsRefresh builds the views on first
 * use and asks for messages again.
 */
package cn.lansatia.hichat.ui.discover2;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ServerStatus;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.entity.vo.RecentMessageVo;
import cn.lansatia.hichat.common.handler.SharedRecentMessageHandler;
import cn.lansatia.hichat.common.task.RecentMessageTask;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.service.SmackService;
import cn.lansatia.hichat.ui.adapter.RecentMessageAdapter;
import cn.lansatia.hichat.ui.base.BaseFragment;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class RecentMessageFragment extends BaseFragment {

	private TextView titleView;
	
	private XListView listView;
	/**
	 * Shared with the adapter, so it is only changed in place, each change followed by
	 * notifyDataSetChanged.
	 */
	private List<RecentMessage> recentMessages = new ArrayList<RecentMessage>();
	private RecentMessageAdapter adapter;
	/**
	 * Created with the fragment, before any view exists, and passed to each RecentMessageTask and
	 * to the adapter.
	 */
	SharedRecentMessageHandler messageCallback = new SharedRecentMessageHandler(this);
	ImStateReceiver stateReceiver;
	
	@Override
	public void onDestroy() {
		unregisterStateReceiver();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_recentmessage, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are wired before the first request and before the receiver is registered, because
		// both lead to updates of titleView or the list.
		initViews();
		requestRecentMessages();
		registerStateReceiver();
	}

	private void initViews() {
		showDefaultHeader("我的消息");
		titleView = (TextView) findView(R.id.tv_title);
		// Seeds the title from the current service state, so it is right before any broadcast
		// arrives.
		updateTitle(SmackService.INSTANCE.getState());
		
		listView = (XListView) findView(R.id.mListView);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		// Load-more is off; only pull-to-refresh fetches, through RecentMessageLoadListener.
		listView.setAutoLoad(false, 3);
		listView.setFootViewMargin(DensityUtil.dpToPx(50));
		listView.setXListViewListener(new RecentMessageLoadListener(this));
		
		adapter = new RecentMessageAdapter(getActivity(), recentMessages, messageCallback, 0);
		listView.setAdapter(adapter);
	}
	
	public void clearMessages() {
		if(recentMessages != null && adapter != null) {
			recentMessages.clear();
			adapter.notifyDataSetChanged();
		}
	}

	public void requestRecentMessages() {
		ThreadPool.execute(new RecentMessageTask(messageCallback, HiApplcation.getInstance().getCurrentUser().getId()));
	}
	
	public void showRecentMessages(RecentMessageVo vo) {
		// A null or empty result leaves the shown messages as they are rather than clearing them.
		if(vo != null && vo.getRecentMessages() != null && vo.getRecentMessages().size() > 0) {
			recentMessages.clear();
			recentMessages.addAll(vo.getRecentMessages());
			listView.requestLayout();
			adapter.notifyDataSetChanged();
		}
	}
	
	public void stopRefresh() {
		listView.stopRefresh();
	}

	public RecentMessageAdapter getAdapter() {
		return adapter;
	}

	public void scrollToTop() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}

	@Override
	public void markNeedsRefresh() {
		super.markNeedsRefresh();
		// loadedOnce comes from BaseFragment. initViews runs here only the first time, while the
		// request below runs on every call.
		if(!loadedOnce) {
			initViews();
			markLoadedOnce();
		}
		requestRecentMessages();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	private void registerStateReceiver() {
		// The null check stops the receiver from being registered twice; unregisterStateReceiver
		// resets it to null.
		if(stateReceiver == null) {
			stateReceiver = new ImStateReceiver(this);
			IntentFilter filter = new IntentFilter("cn.lansatia.hichat.broadcast.im_state"); 
			getActivity().registerReceiver(stateReceiver, filter);
		}
	}
	
	private void unregisterStateReceiver() {
		// Any exception, such as from getActivity() being null, is swallowed, so onDestroy still
		// reaches super.onDestroy.
		try {
			if(stateReceiver != null) {
				getActivity().unregisterReceiver(stateReceiver);
				stateReceiver = null;
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * CONNECTING and both offline states add a suffix to the title, INSERVER shows the plain
	 * title, and any other value leaves the title unchanged; a null titleView skips the update.
	 */
	void updateTitle(int state) {
		if(state == ServerStatus.CONNECTING.getValue()) {
			if(titleView != null) {
				titleView.setText("我的消息(连接中)");
			}
		} else if(state == ServerStatus.OUTLINE.getValue()) {
			if(titleView != null) {
				titleView.setText("我的消息(离线)");
			}
		} else if(state == ServerStatus.INSERVER.getValue()) {
			if(titleView != null) {
				titleView.setText("我的消息");
			}
		} else if(state == ServerStatus.SERVICESTOPED.getValue()) {
			if(titleView != null) {
				titleView.setText("我的消息(离线)");
			}
		}
	}
	
}
