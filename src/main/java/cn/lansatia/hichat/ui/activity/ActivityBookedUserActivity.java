/*
 * Shows the users who signed up for one activity in a pull-to-refresh list. onCreate reads
 * activityId and bookedNum from the intent, puts the count in the header, and calls startRefresh
 * so the list's BookedUserListListener starts the first load. Results come back through
 * onUsersLoaded, onNetworkError, onLoadMessage and onLoadFailed. The clear flag picks between a
 * refresh (stop the header spinner) and a next page (reset the footer), which stopLoading maps to
 * the matching indicator.
 */
package cn.lansatia.hichat.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.ActivityBookedUserHandler;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.entity.ActivityBookedUser;
import cn.lansatia.hichat.ui.adapter.ActivityBookedUserAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已报名的用户列表
 *
 */
public class ActivityBookedUserActivity extends BaseActivity {

	XListView listView;
	
	Long activityId;
	
	private int bookedNum;
	
	private ActivityBookedUserAdapter adapter;
	
	ActivityBookedUserHandler bookedUserRequest;
	
	/**
	 * The adapter holds this same list, which is changed in place and never reassigned, so
	 * notifyDataSetChanged sees every update.
	 */
	List<ActivityBookedUser> bookedUsers = new ArrayList<ActivityBookedUser>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_booked_user_layout);
		activityId = getIntent().getLongExtra("activityId", -1);
		bookedNum = getIntent().getIntExtra("bookedNum", 0);
		// A missing id reads as -1 and closes the screen. Because there is no return here, the
		// setup below still runs.
		if(activityId == -1){
			ToastUtil.INSTANCE.showToastRes(R.string.network_error);
			ActivityStack.getInstance().finishActivity(this);
		}
		bookedUserRequest = new ActivityBookedUserHandler(this);
		initHeader();
		initListView();
	}
	
	private void initHeader() {
		// The count shown comes from the intent extra, defaulting to 0, not from the number of
		// loaded rows.
		showImageHeader("已有"+bookedNum+"人报名");
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.content_lv);
		listView.addHeaderLayout(null);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAutoLoad(true, 3);
		adapter = new ActivityBookedUserAdapter(this, bookedUsers);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new BookedUserListListener(this));
		listView.setSelection(0);
		listView.startRefresh();
	}
	
	public void onUsersLoaded(boolean clear, List<ActivityBookedUser> usersTemp) {
		// A null list changes nothing, not even the loading indicators.
		if(usersTemp != null){
			if(usersTemp.size() <= 0){
				// An empty refresh clears the list and shows the empty footer. An empty
				// load-more page turns auto-load off.
				if(clear){
					// An empty refresh clears the rows and puts up an empty-state footer sized to
					// the list's current height.
					stopLoading(clear);
					bookedUsers.clear();
					adapter.notifyDataSetChanged();
					/** 没有消息 */
					if(bookedUsers.size() == 0){
						View mFooterView = LayoutInflater.from(this).inflate(
								R.layout.list_footer_empty, null);
						((TextView)mFooterView.findViewById(R.id.show_msg)).setText("空空如也");
						listView.setCustomFooter(mFooterView, listView.getHeight());
					}
				}else{
					stopLoading(clear);
					listView.setAutoLoad(false, 3);
					ToastUtil.INSTANCE.showToast(getString(R.string.no_more_chat_data));
				}
			}else{
				// A refresh replaces all rows and removes any empty footer. A further page is
				// appended to the existing rows.
				if(clear){
					listView.removeCustomFooter();
					bookedUsers.clear();
					bookedUsers.addAll(usersTemp);
					adapter.notifyDataSetChanged();
				}else{
					bookedUsers.addAll(usersTemp);
					adapter.notifyDataSetChanged();
				}
				stopLoading(clear);
			}
		}
	}

	public void onNetworkError(boolean clear){
		ToastUtil.INSTANCE.showToast(getString(R.string.network_error));
		stopLoading(clear);
	}
	
	public void onLoadMessage(boolean clear,String msg){
		if(StringUtils.isNotEmpty(msg))
			ToastUtil.INSTANCE.showToast(msg);
		stopLoading(clear);
	}
	
	private void stopLoading(boolean clear){
		if(clear){
			listView.stopRefresh();
		}else{
			listView.resetFooterState();
		}
	}
	/**
	 * Stops both indicators because the failing request could be either kind. The fail footer
	 * appears only when no rows are showing.
	 */
	public void onLoadFailed(){
		listView.stopRefresh();
		listView.resetFooterState();
		if (bookedUsers.size() == 0) 
			listView.setFooterLayout(R.layout.list_footer_fail);
	}
}
