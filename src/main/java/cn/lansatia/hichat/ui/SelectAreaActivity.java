/*
 * Walks the user down a province, city and district hierarchy in one list and returns the chosen
 * names to the caller as an Activity result. The field level (0, 1 or 2) records which tier is
 * shown: onAreaSelected advances it, while goBack and onAreaLoadFailed step it back. The on*Loaded
 * callbacks ignore data whose tier no longer matches level. Province and city data are fetched by
 * LoadAreaTask on ThreadPool and delivered through SelectAreaHandler, and a bottom popup with a
 * frame animation covers the list during loads. provinceListVo and cityListVo keep the last
 * responses so a revisited tier is shown again without a reload, and district lists are read out
 * of cityListVo.
 */
package cn.lansatia.hichat.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Area;
import cn.lansatia.hichat.common.entity.AreaList;
import cn.lansatia.hichat.common.entity.vo.CityListVo;
import cn.lansatia.hichat.common.entity.vo.ProvinceListVo;
import cn.lansatia.hichat.common.handler.SelectAreaHandler;
import cn.lansatia.hichat.common.task.LoadAreaTask;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.adapter.AreaAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市界面
 */
public class SelectAreaActivity extends BaseActivity {
    private View progressView;
	private TextView areaText;
	private ListView areaListView;
	private AreaAdapter areaAdapter;
	TextView locationButton;
	private LinearLayout popupAnchor;
	/**
	 * Current tier: 0 provinces, 1 cities, 2 districts; results arriving for another tier are
	 * dropped by comparing against this.
	 */
	private int level = 0;
	private List<Area> areaList;
	private SelectAreaHandler handler;
	PopupWindow areaPopup;
	private AnimationDrawable loadingAnimation;
	/**
	 * These names are concatenated into the breadcrumb text and put into the result Intent; an
	 * empty provinceName also tells loadProvinces that nothing has been chosen yet.
	 */
	String provinceName = "";
	String cityName = "";
	private String districtName = "";
	private ProvinceListVo provinceListVo;
	private CityListVo cityListVo;
	public LocationClient locationClient = null;
	/**
	 * Read from the "locationTag" extra; when it equals LocationType.User the location button and
	 * client are enabled, and choosing a city ends the flow without a district tier.
	 */
	private int locationTag;
	public SelectAreaLocationReceiver locationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_select_area);
		initHeader();
		handler = new SelectAreaHandler(this);
		initViews();
		initAdapter();
	}

	private void initHeader() {
		this.showImageHeader(getResources().getString(R.string.select_area_title));
        this.showImageHeaderWithListener(getResources().getString(R.string.select_area_title),
            new SelectAreaBackListener(this));
	}

	private void initViews() {
		popupAnchor = (LinearLayout) findViewById(R.id.group_listview);
		areaListView = (ListView) findViewById(R.id.area_listview);
		progressView = (View) findViewById(R.id.popup_progress_bar);
		locationButton = (TextView) findViewById(R.id.area_location_button);
		areaText = (TextView) findViewById(R.id.breadcrumb_view);
		locationButton.setOnClickListener(new SelectAreaConfirmListener(this));
		locationTag = getIntent().getIntExtra("locationTag", 0);
		// Only the User case shows the button and starts the location client; the listener is
		// registered before start() so updates from the first request reach
		// SelectAreaLocationReceiver.
		if (locationTag == LocationType.User.getValue()) {
			locationButton.setVisibility(View.VISIBLE);
			locationClient = new LocationClient(this);
			configureLocation();
			locationListener = new SelectAreaLocationReceiver(this);
			locationClient.registerLocationListener(locationListener);
			locationClient.start();
		} else {
			locationButton.setVisibility(View.GONE);
		}
		hideBreadcrumb();
	}

	private void configureLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setIsNeedAddress(true);
		option.setCoorType("all");
		option.setCoorType("gcj02");
		// Location is requested again every 5000 ms until onDestroy stops the client.
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
	}

	/**
	 * Built lazily by showPopup; its height is screenHeight minus the status bar and 50 dp, e.g. a
	 * 1920 px screen with a 60 px status bar and 50 dp converting to 150 px gives a 1710 px popup.
	 */
	private void createPopup() {
		final View popupLayoutView = getLayoutInflater().inflate(R.layout.popup_progress,
						null);
        int popupOffset = HiApplcation.getInstance().getStatusBarHeight()
            + DensityUtil.dpToPx(50.0F);
        int popupHeight = screenHeight - popupOffset;
		areaPopup = new PopupWindow(popupLayoutView, ViewGroup.LayoutParams.FILL_PARENT,
                popupHeight, false);
		final ImageView loadingAnim = (ImageView) popupLayoutView
				.findViewById(R.id.progress_image);
		// The progress image's background must be an AnimationDrawable; showPopup and
		// dismissAreaPopup start and stop it.
		loadingAnimation = (AnimationDrawable) loadingAnim.getBackground();
	}

	private void initAdapter() {
		level = 0;
		areaList = new ArrayList<Area>();
		areaAdapter = new AreaAdapter(this, areaList);
		areaListView.setAdapter(areaAdapter);
	}

	@Override
	public void onWindowFocusChanged(boolean focus) {
		super.onWindowFocusChanged(focus);
        if (!focus) {
            return;
        }
		level = 0;
		loadProvinces();
	}

	/**
	 * Handler callback for provinces; a null result or one arriving after the user left tier 0
	 * only hides the popup. Storing a new result also clears cityListVo, so the next province
	 * choice fetches its cities.
	 */
	public void onProvincesLoaded(ProvinceListVo provinceListVo) {
		if (level != 0 || provinceListVo == null) {
			dismissAreaPopup();
			return;
		}
		this.provinceListVo = provinceListVo;
		cityListVo = null;
		if (!areaList.isEmpty()) {
			areaList.clear();
		}
		List<Area> provinceList = provinceListVo.getContent();
        // An empty province list shows the error toast and then finishes at once, returning
        // whatever names are currently set.
        if (provinceList == null || provinceList.size() <= 0) {
            onAreaLoadFailed();
            returnResult();
            return;
        }
		areaList.addAll(provinceListVo.getContent());
		areaAdapter.notifyDataSetChanged();
        dismissAreaPopup();
	}

	private void loadProvinces() {
		// An empty provinceName means no province was chosen yet, so provinces are fetched;
		// otherwise the kept provinceListVo is shown again.
		if (StringUtils.isEmpty(provinceName)) {
			showPopup();
			ThreadPool.execute(new LoadAreaTask(handler, level));
		} else {
			onProvincesLoaded(provinceListVo);
		}
	}

	/**
	 * Reuses cityListVo when present; otherwise shows the popup and queues LoadAreaTask with the
	 * tapped province.
	 */
	private void loadCities(Area province) {
		if (cityListVo == null) {
			showPopup();
			ThreadPool.execute(new LoadAreaTask(handler, level, province));
		} else {
			onCitiesLoaded(cityListVo);
		}
	}

	/**
	 * Handler callback for cities; a tier mismatch or null result drops level back to 0. Each
	 * AreaList entry becomes a plain Area with the same id and name, and an empty list finishes
	 * with only the province name set.
	 */
	public void onCitiesLoaded(CityListVo cityListVo) {
		if (level != 1 || cityListVo == null) {
			level = 0;
			dismissAreaPopup();
			return;
		}
		this.cityListVo = cityListVo;
		if (!areaList.isEmpty()) {
			areaList.clear();
		}
		List<AreaList> cityLists = cityListVo.getCityList();
		if (cityLists == null || cityLists.size() == 0) {
			returnResult();
			return;
		}
		for (int i = 0; i < cityLists.size(); i++) {
            Area city = new Area(cityLists.get(i).getId(),
                cityLists.get(i).getName());
			areaList.add(city);
		}
		areaAdapter.notifyDataSetChanged();
        dismissAreaPopup();
	}

	/**
	 * Builds the district tier from the kept city data without a request: it finds the entry whose
	 * id matches the tapped city and shows its area list. An empty area list finishes with
	 * province and city only; with no match the list stays as onAreaSelected cleared it.
	 */
	private void loadAreas(Area city) {
		if (level != 2 || cityListVo == null) {
			level = 0;
			dismissAreaPopup();
			return;
		}
		Long cityId = city.getId();
		List<AreaList> areaLists = cityListVo.getCityList();
		if (areaLists == null || areaLists.size() == 0) {
			returnResult();
			return;
		}
		for (int i = 0; i < areaLists.size(); i++) {
			if (cityId == areaLists.get(i).getId()) {
				if (!areaList.isEmpty()) {
                    areaList.clear();
                }
				List<Area> areas = areaLists.get(i).getAreaList();
                if (areas == null || areas.size() <= 0) {
                    returnResult();
                    return;
                }
                areaList.addAll(areas);
                areaAdapter.notifyDataSetChanged();
                break;
			}
		}
	}

	/**
	 * Row tap handler, interpreted by the current tier: a province sets the breadcrumb and loads
	 * cities, a city finishes at once in the User case or else shows districts, and a district
	 * finishes. Example: tapping "A" then "B" with a non-User tag leaves level 2 and the
	 * breadcrumb "AB".
	 */
	public void onAreaSelected(Area area) {
		areaList.clear();
        areaAdapter.notifyDataSetChanged();
		if (level == 0) { 
			locationButton.setVisibility(View.GONE);
			showBreadcrumb();
			provinceName = area.getName();
			areaText.setText(provinceName);
			level = 1;
			loadCities(area);
		} else if (level == 1) { 
			locationButton.setVisibility(View.GONE);
			showBreadcrumb();
			cityName = area.getName();
			areaText.setText(provinceName + cityName);
			level = 2;
            if (locationTag == LocationType.User.getValue()) {
                returnResult();
            } else {
                loadAreas(area);
            }
		} else if (level == 2) { 
			locationButton.setVisibility(View.GONE);
			showBreadcrumb();
			districtName = area.getName();
			areaText.setText(provinceName + cityName + districtName);
			returnResult();
		}
	}

	/**
	 * All three extras are always put, even when empty; a User-case pick returns an empty "area".
	 */
	final void returnResult() {
		Intent result = new Intent();
		result.putExtra("province", provinceName);
		result.putExtra("city", cityName);
		result.putExtra("area", districtName);
		setResult(Activity.RESULT_OK, result);
		finish();
	}

	@Override
	public void onBackPressed() {
		// The popup is hidden first so a back press during loading also ends the loading state;
		// the default back behavior runs only when goBack reports tier 0.
		if (areaPopup != null && areaPopup.isShowing()) {
			dismissAreaPopup();
		}
		if (!goBack()) {
			super.onBackPressed();
		}
	}

    /**
     * Allows the user to step back through their history.
     *
     * @return true if the user was able to move to an earlier page,
     * otherwise false if the user is already at the first page
     */
	final boolean goBack() {
		// Re-shows the kept parent tier rather than refetching: from districts it redisplays
		// cityListVo, and from cities it restores the location button for the User case and
		// redisplays provinceListVo.
		areaList.clear();
		areaAdapter.notifyDataSetChanged();
		dismissAreaPopup();
		if (level == 2) {
			showBreadcrumb();
			areaText.setText(provinceName);
			level = 1;
			onCitiesLoaded(cityListVo);
		} else if (level == 1) {
			if (locationTag == LocationType.User.getValue()) {
				locationButton.setVisibility(View.VISIBLE);
			} else {
				locationButton.setVisibility(View.GONE);
			}
            hideBreadcrumb();
			areaText.setText("");
			level = 0;
			onProvincesLoaded(provinceListVo);
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Rolls level back one tier so it matches the list again after a failed fetch; at tier 0 it
	 * stays 0.
	 */
	public void onAreaLoadFailed() {
		if (level == 1) {
			level = 0;
		} else if (level == 2) {
			level = 1;
		}
		ToastUtil.INSTANCE.showToastRes(R.string.error_common);
		dismissAreaPopup();
	}

	private void showPopup() {
		// Creates the popup on first use and shows it only if hidden, so overlapping loads neither
		// stack it nor restart the animation.
		if (areaPopup == null) {
			createPopup();
		}
		if (!areaPopup.isShowing()) {
			areaPopup.showAtLocation(popupAnchor, Gravity.BOTTOM, 0, 0);
			loadingAnimation.start();
		}
	}

	public void dismissAreaPopup() {
		if (areaPopup != null && areaPopup.isShowing()) {
			areaPopup.dismiss();
			loadingAnimation.stop();
		}
	}

	private void showBreadcrumb() {
		// The breadcrumb text and progressView are shown and hidden together.
		progressView.setVisibility(View.VISIBLE);
		areaText.setVisibility(View.VISIBLE);
	}

	private void hideBreadcrumb() {
		progressView.setVisibility(View.GONE);
		areaText.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending handler messages are removed so no load callback touches this Activity after
		// destruction.
		handler.removeCallbacksAndMessages(null);
		if (areaList != null) {
            areaList.clear();
        }
		if (locationClient != null) {
			// Stops the repeating location updates started in initViews.
			locationClient.stop();
		}
		handler = null;
	}
}
