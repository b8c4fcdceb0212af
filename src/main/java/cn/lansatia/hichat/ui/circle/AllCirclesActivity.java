/*
 * Screen that lists circles in a pull-to-refresh XListView and starts a refresh as soon as it
 * opens. The refresh listener and the AllCirclesHandler in pageLoader both receive this activity.
 * The public methods showCircles, showEmptyState and stopListLoading apply results to the circles
 * list, which the CircleAdapter reads.
 */
package cn.lansatia.hichat.ui.circle;

import android.os.Bundle;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.handler.AllCirclesHandler;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.adapter.CircleAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of all circles.
 */
public class AllCirclesActivity extends BaseActivity {
	AllCirclesHandler pageLoader = new AllCirclesHandler(this);
	/**
	 * The adapter reads this same list, so it is only changed in place, never reassigned.
	 */
	List<Circle> circles = new ArrayList<Circle>();
	XListView listView;
	private CircleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_result);
		initViews();
		// Runs after initViews, which sets listView and attaches its listener and adapter.
		// Without that, startRefresh would have no list to act on.
		listView.startRefresh();
	}

	private void initViews() {
		showImageHeader("嗨音•圈子");
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAutoLoad(true, 5);
		listView.setXListViewListener(new AllCirclesRefreshListener(this));
		adapter = new CircleAdapter(this, circles, screenWidth);
		listView.setAdapter(adapter);
	}

	public void stopListLoading() {
		listView.stopRefresh();
		listView.resetFooterState();
	}

	public void showCircles(List<Circle> response, boolean isRefresh) {
		// A null or empty page turns auto-load off and keeps the current items, even on a refresh.
		if (response == null || response.size() <= 0) {
			listView.setAutoLoad(false, 5);
		} else {
			listView.setAutoLoad(true, 5);
			listView.removeCustomFooter();
			// A refresh clears before adding, so the first page replaces old items and later pages
			// append.
			if (isRefresh) {
				circles.clear();
			}
			circles.addAll(response);
			adapter.notifyDataSetChanged();
		}
	}

	public void showEmptyState(boolean fromLoadMoreTask) {
		// Nothing happens while any circle is listed; with none, a refresh shows the empty layout
		// and toasts only if that footer was set.
		if (circles == null || circles.size() == 0) {
			if (!fromLoadMoreTask) {
				if (listView.setFooterLayoutWithHeight(R.layout.empty_listview_layout, listView
						.getHeight()))
					ToastUtil.INSTANCE.showToastRes(R.string.hint_no_data);
			} else {
				listView.setFooterLayoutWithHeight(2130968893, listView
						.getHeight());
			}
		}
	}
}
