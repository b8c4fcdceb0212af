/*
 * Lists activities in a pull-to-refresh list, either across all areas, for a chosen province and
 * city, or inside one circle. The type field picks the mode. Only mode 0 gets a header button that
 * opens area selection with OpenAreaSelectListener. Area results return through onActivityResult,
 * which updates type, province and city and starts a refresh. Load results arrive through
 * onActionsLoaded, the two onLoadFailed overloads and onLoadMessage. onSaveInstanceState stores a
 * non-empty list with TempDataBundle, and onCreate reuses a non-empty list it reads back from the
 * saved state, skipping the first refresh.
 */
package cn.lansatia.hichat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.ActivityListHandler;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.entity.ProvinceCity;
import cn.lansatia.hichat.ui.adapter.ActionAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表
 *
 */
public class ActivityListActivity extends BaseActivity {

	XListView listView;
	
	private TextView rightTextView;
	
	private ActionAdapter adapter;
	
	List<Action> actions = new ArrayList<Action>();
	
	/**
	 * onActivityResult acts only on results returned with this request code.
	 */
	private final int areaRequestCode = 1000;
	
	ActivityListHandler activityListRequest;
	
	/**
	 * 0表示全部地区的活动
	 * 1表示按地区筛选的活动
	 * 2表示圈内活动
	 */
	int type = 0;
	/**
	 * Required when type is 2. Its name also becomes part of the header title.
	 */
	Circle circle;
	
	String province;
	String city;
	String title;
	
	/**
	 * Set from the area screen's result, with true as the default when the extra is missing.
	 */
	boolean isAllArea = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_layout);
		type = getIntent().getIntExtra("type", 0);
		// A circle list without a Circle extra closes the screen. With no return here, the setup
		// below still runs.
		if(type == 2){
			circle = (Circle) getIntent().getSerializableExtra("circle");
			if(circle == null){
				ToastUtil.INSTANCE.showToastRes(R.string.network_error);
				ActivityStack.getInstance().finishActivity(this);
			}
		}
		activityListRequest = new ActivityListHandler(this);
		if(savedInstanceState != null){
			// The restored list replaces actions before initListView creates the adapter, so the
			// adapter wraps the restored list.
			List<Action> actionsTemporary = (List<Action>) TempDataBundle.getTemporary(savedInstanceState, "mActions");
			if(actionsTemporary != null && actionsTemporary.size() > 0 ){
				actions = actionsTemporary;
			}
		}
		initHeader();
		initListView();
	}
	
	private void initHeader(){
		if(type == 0){
			title = getResources().getString(R.string.activity_display);
			showRightTextImageHeader(title,"全部",new OpenAreaSelectListener(this));
			// Kept so that onActivityResult can show the picked city or "全部". It stays null for
			// types 1 and 2.
			rightTextView = getHeader().getmRightTextView();
		}else{
			// A null circle gives the plain title "活动". Otherwise the title is the circle name
			// followed by "·活动".
			title = circle == null? "活动":circle.getName()+"·活动";
			showImageHeader(title);
		}
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.content_lv);
		listView.addHeaderLayout(null);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAutoLoad(true, 3);
		adapter = new ActionAdapter(this, actions, screenWidth);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new ActionListListener(this));
		// The first refresh starts only when nothing was restored.
		if(actions == null || actions.size() == 0){
			listView.setSelection(0);
			listView.startRefresh();
		}
	}
	
	/**
	 * A null list is ignored. An empty refresh clears the rows and shows an empty footer at the
	 * list's height. An empty next page turns auto-load off and shows a toast. Non-empty data
	 * replaces the rows on refresh (removing the empty footer) or is appended for a page.
	 */
	public void onActionsLoaded(boolean clear,List<Action> actionsTemp){
		if(actionsTemp != null){
			if(actionsTemp.size() <= 0){
				if(clear){
					stopLoading(clear);
					actions.clear();
					adapter.notifyDataSetChanged();
					/** 没有消息 */
					if(actions.size() == 0){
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
				if(clear){
					listView.removeCustomFooter();
					actions.clear();
					actions.addAll(actionsTemp);
					adapter.notifyDataSetChanged();
				}else{
					actions.addAll(actionsTemp);
					adapter.notifyDataSetChanged();
				}
				stopLoading(clear);
			}
		}
	}

	/**
	 * This overload stops only the indicator matching the request kind. The no-argument one stops
	 * both and adds the fail footer when no rows are showing.
	 */
	public void onLoadFailed(boolean clear){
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
	public void onLoadFailed(){
		listView.stopRefresh();
		listView.resetFooterState();
		if (actions.size() == 0) 
			listView.setFooterLayout(R.layout.list_footer_fail);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For all areas, type goes back to 0 and province and city are cleared. Otherwise the
		// ProvinceCity extra sets them and type becomes 1. For example, picking a city sets type
		// 1, shows that city in the header and refreshes. A missing ProvinceCity breaks out
		// without refreshing.
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case areaRequestCode:
				isAllArea = data.getBooleanExtra("is_all_area", true);
				if(isAllArea){
					if(rightTextView != null)
						rightTextView.setText("全部");
					type = 0;
					province = "";
					city = "";
				}else{
					ProvinceCity selectedProvinceCity = (ProvinceCity) data.getSerializableExtra("province_city");
					if(selectedProvinceCity == null)
						break;
					province = selectedProvinceCity.getProvince();
					city = selectedProvinceCity.getCity();
					type = 1;
					if(rightTextView != null)
						rightTextView.setText(selectedProvinceCity.getCity());
				}
				listView.startRefresh();
				break;
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// An empty list is not saved, so a recreated screen just loads again.
		if(actions != null && actions.size() > 0) {
			TempDataBundle.putTemporary(outState, actions);	
		}
		super.onSaveInstanceState(outState);
	}
}
