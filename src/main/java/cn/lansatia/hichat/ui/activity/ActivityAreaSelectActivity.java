/*
 * Shows a list of cities so the user can pick the area for activities. onCreate reads the
 * preselected city, province and all-area flag from the intent and builds the header and views.
 * When the network is up, it shows a cancelable loading dialog and runs a ProvinceCityTask on the
 * thread pool with the activity's handler. The handler then calls showCities, onLoadFailed or
 * onLoadError, and each of these closes the dialog. The listeners built here receive the activity
 * itself. The current choice lives in selectedView, selectedProvinceCity and allArea.
 */
package cn.lansatia.hichat.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.ActivityAreaSelectHandler;
import cn.lansatia.hichat.common.task.ProvinceCityTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.entity.ProvinceCity;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.CustomViewGroup;

import java.util.List;

public class ActivityAreaSelectActivity extends BaseActivity {

	private CustomViewGroup cityListGroup;
	
	private LayoutInflater inflater;
	
	private String title;
	
	private String selectedCity;
	
	private String selectedProvince;
	
	/**
	 * Current choice. It is built from the intent extras when both a city and a province arrive,
	 * and showCities replaces it with the matching loaded entry. It stays null for an all-area
	 * choice.
	 */
	ProvinceCity selectedProvinceCity = null;
	
	ActivityAreaSelectHandler cityRequest;
	
	private Dialog loadingDialog6 = null;

	TextView selectedCityView;
	
	TextView allAreaButton;
	
	TextView selectedView;
	
	boolean allArea = false;
	
	/**
	 * True when the intent carried either the all-area flag or both a city and a province.
	 * initViews and showCities check it before marking a preselection.
	 */
	private boolean hasLocation = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_select_layout);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// These three fields are never null; a missing title becomes the text "null", and a
		// missing city or province becomes empty.
		title = getIntent().getStringExtra("title")+"";
		selectedCity = getIntent().getStringExtra("city") != null ? getIntent().getStringExtra("city") : "";
		selectedProvince = getIntent().getStringExtra("province") != null ? getIntent().getStringExtra("province") : "";
		allArea = getIntent().getBooleanExtra("isAllArea", false);
		// A city alone is not enough. For example, city "A" with an empty province leaves
		// hasLocation false, so nothing is highlighted later.
		if(allArea || (StringUtils.isNotEmpty(selectedCity) && StringUtils.isNotEmpty(selectedProvince))){
			hasLocation = true;
			if(!allArea){
				selectedProvinceCity = new ProvinceCity(selectedProvince,selectedCity);
			}
		}else{
			hasLocation = false;
		}
		cityRequest = new ActivityAreaSelectHandler(this);
		initHeader();
		initViews();
		// Offline, the screen closes right away without ever creating the loading dialog or
		// starting a load.
		if(!NetworkUtil.isNetworkAvailable(this)){
			ToastUtil.INSTANCE.showToastRes(R.string.network_unavailable);
			ActivityStack.getInstance().finishActivity(this);
		}else{
			// The dialog is created once. Pressing back while it shows goes to
			// AreaSelectBackCallback.
			if(loadingDialog6 == null){
				loadingDialog6 = DialogUtil.createBackLoadingDialog(this, getString(R.string.loading), new AreaSelectBackCallback(this));
				loadingDialog6.setCancelable(true);
			}
			loadingDialog6.show();
			// cityRequest was already set a few lines above, so this normally reuses that handler
			// rather than making a second one.
			ActivityAreaSelectHandler handler;
			if(cityRequest == null){
				handler = new ActivityAreaSelectHandler(this);
				cityRequest = handler;
			}else{
				handler = cityRequest;
			}
			// An empty user id becomes null. A non-empty id goes through Long.valueOf, which
			// throws NumberFormatException if it is not a number.
			Long userId = StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())?Long.valueOf(HiApplcation.getInstance().getCurrentUser().getId()):null;
			ThreadPool.execute(new ProvinceCityTask(handler,userId));
		}
	}
	
	private void initHeader() {
		showDoubleImageButtonHeader(title,R.drawable.icon_geographic_info, new AreaSelectConfirmListener(this));
	}

	private void initViews() {
		selectedCityView = (TextView) findViewById(R.id.selected_city_btn);
		cityListGroup = (CustomViewGroup) findViewById(R.id.city_list_group);
		allAreaButton = (TextView) findViewById(R.id.all_area_btn);
		if(hasLocation){
			if(allArea){
				allAreaButton.setTextColor(getResources().getColor(R.color.main_green));
				selectedCityView.setText("全部");
			}
		}
		allAreaButton.setOnClickListener(new AreaSelectResetListener(this));
		
	}
	
	
	
	/**
	 * Inflates one row per loaded city and appends it to the group, so an empty list adds nothing
	 * and only closes the dialog. Matching is by city name alone. If two entries share the
	 * selected name, each is colored and the last one ends up as selectedView and
	 * selectedProvinceCity.
	 */
	public void showCities(List<ProvinceCity> cities){
		TextView cityView;
		
		for(int i=0;i<cities.size();i++){
			LinearLayout cityLayout = (LinearLayout) inflater.inflate(R.layout.item_city, null);
			cityView = (TextView) cityLayout.findViewById(R.id.selected_city_btn);
			if(hasLocation && !allArea){
				if(selectedCity.equals(cities.get(i).getCity())){
					cityView.setTextColor(getResources().getColor(R.color.main_green));
					selectedView = cityView;
					selectedProvinceCity = cities.get(i);
					allArea = false;
					selectedCityView.setText(cities.get(i).getCity());
				}
			}
			cityView.setText(cities.get(i).getCity());
			// The row's tag carries its full ProvinceCity entry, province included, not just the
			// displayed name.
			cityLayout.setTag(cities.get(i));
			final String cityName = cities.get(i).getCity();
			cityLayout.setOnClickListener(new AreaOptionSelectListener(this, cityView, cityName, cityLayout));
			cityListGroup.addView(cityLayout);
		}
		dismissLoadingDialog();
	}

	/**
	 * Load failures only show a toast and close the dialog, so the screen stays open with an empty
	 * list.
	 */
	public void onLoadFailed(){
		ToastUtil.INSTANCE.showToastRes(R.string.network_error);
		dismissLoadingDialog();
	}
	
	/**
	 * The handler's message is shown only when it is non-empty. The dialog closes either way.
	 */
	public void onLoadError(String msg){
		if(StringUtils.isNotEmpty(msg))
			ToastUtil.INSTANCE.showToast(msg);
		dismissLoadingDialog();
	}
	
	final void dismissLoadingDialog(){
		DialogUtil.dismissDialog(loadingDialog6);
	}
}
