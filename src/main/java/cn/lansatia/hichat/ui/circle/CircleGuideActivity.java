/*
 * Lets the user pick circles to join, either right after first login or from another screen.
 * onCreate reads the entry type, sets the header, wires the views and starts a CircleLoadTask
 * through CircleGuideHandler. showCircles and finishGuide are public so that results can be
 * delivered back to the screen. CircleAdapter2 reports the selection count through
 * CircleGuideCountListener, which enables the confirm button. Confirm sends the selected circles
 * in a second CircleLoadTask. One progress dialog serves both requests, and its back action
 * cancels only the join request.
 */
package cn.lansatia.hichat.ui.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.entity.vo.CircleGuideVo;
import cn.lansatia.hichat.common.handler.CircleGuideHandler;
import cn.lansatia.hichat.common.task.CircleLoadTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.MainActivity;
import cn.lansatia.hichat.ui.adapter.CircleAdapter2;
import cn.lansatia.hichat.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次登陆向导，选择圈子界面
 */
public class CircleGuideActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Package-private so that CircleGuideCountListener can enable the button and update the label.
	 */
	Button confirmButton;
	TextView countText;
	/**
	 * 圈子集合
	 */
	private List<List<Circle>> circleGroups = new ArrayList<List<Circle>>();
	/**
	 * 列表的空白布局
	 */
	private LinearLayout emptyLayout;
	/** ListView的适配器 */
	private CircleAdapter2 circleAdapter;
	/** Handler **/
	private CircleGuideHandler circleGuideHelper;
	private ListView circleListView;
	private Dialog progressDialog;
	/**
	 * 1 is the first-login entry: it gets the default header and opens MainActivity on finish. Any
	 * other value, including the default 2 when the extra is missing, gets the image header and
	 * returns a result.
	 */
	private int entryType;
	/**
	 * Kept so that CircleGuideDisconnectCallback can cancel the join; the initial load task is
	 * never stored here.
	 */
	CircleLoadTask joinRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_guide);
		entryType = this.getIntent().getIntExtra("type", 2);
		if (entryType == 1) {
			showDefaultHeader("乐聊•圈子");
		} else {
			showImageHeader("乐聊•圈子");
		}
		this.initViews();
		this.loadCircles(true);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		this.circleListView = (ListView) this
				.findViewById(R.id.listview_circle_guide);
		this.confirmButton = (Button) this
				.findViewById(R.id.btn_circleGuild_confirm);
		this.countText = (TextView) this
				.findViewById(R.id.tv_circleGuild_count);
		this.emptyLayout = (LinearLayout) this
				.findViewById(R.id.layout_circle_guide_empty);
		// The empty layout acts as a retry button, so it is clickable only while it is shown.
		this.emptyLayout.setBackgroundResource(R.color.empty_btn_selector);
		this.circleGuideHelper = new CircleGuideHandler(this);
		initAdapter();
		confirmButton.setOnClickListener(this);
		emptyLayout.setOnClickListener(this);
		emptyLayout.setClickable(false);
		// Confirm stays unclickable until CircleGuideCountListener reports a count above 0.
		confirmButton.setClickable(false);
	}

	private void initAdapter() {
		circleAdapter = new CircleAdapter2(this, circleGroups,
				new CircleGuideCountListener(this));
		circleListView.setAdapter(this.circleAdapter);
	}

	/**
	 * A null vo or a null circle list shows the retry layout instead of the list; an empty but
	 * non-null list still shows the list.
	 */
	public void showCircles(CircleGuideVo vo) {
		List<List<Circle>> resultList = null;
		if(vo!=null){
			resultList = vo.getCircles();
		}
		if (resultList != null) {
			this.emptyLayout.setClickable(false);
			this.circleListView.setVisibility(View.VISIBLE);
			this.emptyLayout.setVisibility(View.GONE);
			// Results are appended to the list the adapter shares, then the adapter is told to
			// redraw.
			this.circleGroups.addAll(resultList);
			this.circleAdapter.notifyDataSetChanged();
		} else {
			this.emptyLayout.setClickable(true);
			this.circleListView.setVisibility(View.GONE);
			this.emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加入圈子
	 */
	private void joinSelected() {
		// The selection is sent as the adapter returns it; confirm is clickable only when the
		// count is above 0.
		List<Circle> list = circleAdapter.getSelected();
		if (NetworkUtil.isNetworkAvailable(this)) {
			this.showProgress();
			// Stored in joinRequest so that a back press on the progress dialog can mark it
			// cancelled.
			joinRequest = new CircleLoadTask(this.circleGuideHelper, list);
			ThreadPool.execute(joinRequest);
		} else {
			ToastUtil.INSTANCE.showToastRes(R.string.network_not_available);
		}
	}

	/**
	 * Entry type 1 continues to MainActivity. Otherwise RESULT_OK is set only when at least one
	 * circle was selected, and the caller gets the default result when none was. In both cases the
	 * activity at the top of ActivityStack is finished.
	 */
	public void finishGuide() {
		if (entryType == 1) {
			startActivity(new Intent(this, MainActivity.class));
		} else {
			if (this.circleAdapter.getSelected() != null
					&& this.circleAdapter.getSelected().size() > 0) {
				setResult(Activity.RESULT_OK);
			}
		}

		ActivityStack.getInstance().finishTop();
	}

	private void showProgress() {
		// The dialog is created once on first use and reused by both the load and the join; its
		// back action goes to CircleGuideDisconnectCallback.
		if (progressDialog == null) {
			progressDialog = DialogUtil.createBackLoadingDialog(this, "",
					new CircleGuideDisconnectCallback(this));
		}
		progressDialog.show();
	}

	/**
	 * 加载圈子
	 */
	private void loadCircles(boolean needProgress) {
		// Online, the list is shown before the request starts. Offline, the clickable retry layout
		// and a toast are shown and no request is made.
		if (NetworkUtil.isNetworkAvailable(this)) {
			this.emptyLayout.setClickable(false);
			this.circleListView.setVisibility(View.VISIBLE);
			this.emptyLayout.setVisibility(View.GONE);
			if (needProgress) {
				this.showProgress();
			}
			// This task is not stored in joinRequest, so a back press during the initial load does
			// not cancel it or dismiss the dialog.
			ThreadPool.execute(new CircleLoadTask(this.circleGuideHelper));
		} else {
			this.emptyLayout.setClickable(true);
			this.circleListView.setVisibility(View.GONE);
			this.emptyLayout.setVisibility(View.VISIBLE);
			ToastUtil.INSTANCE.showToastRes(R.string.network_not_available);
		}
	}

	public void dismissProgressDialog() {
		// Safe to call when no dialog was ever created or it is already hidden.
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// 加载失败
		case R.id.layout_circle_guide_empty:
			this.loadCircles(true);
			break;
		case R.id.btn_circleGuild_confirm:
			this.joinSelected();
			break;
		default:
			break;
		}
	}

}
