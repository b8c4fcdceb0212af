/*
 * Shows a pull-to-refresh list of topics near the device, with a bottom popup that picks how the
 * list is sorted. NearbyListListener starts a refresh. When no coordinates are cached, it starts
 * the Baidu location client, and NearbyLocationListener stores the fix in location and queues a
 * TopicListTask. Later refreshes and page loads reuse that string with the shared pageIndex and
 * sortType. Results are merged into topics, which the adapter displays, and the animating flag
 * gates opening and closing the popup.
 */
package cn.lansatia.hichat.ui.discover;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ActivityClassName;
import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.handler.DiscoverNearbyHandler;
import cn.lansatia.hichat.common.task.TopicListTask;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.vo.TopicVo;
import cn.lansatia.hichat.listener.VoicePlayListener;
import cn.lansatia.hichat.ui.adapter.TopicListAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

public class DiscoverNearbyActivity extends BaseActivity implements View.OnClickListener {

    private UserPrefs preferences;
    public LocationClient locationClient = null;
    public NearbyLocationListener locationListener;
    private Button cancelButton;

    private LinearLayout filterOptionZero;
    private LinearLayout filterOptionOne;
    private LinearLayout filterOptionTwo;
    private LinearLayout locationLayout;
    private ImageView filterIcon;
    private ImageButton refreshButton;
    private TranslateAnimation exitAnimation;

    /**
     * Shared with the adapter and changed in place by clear and addAll, so every change must be
     * followed by notifyDataSetChanged.
     */
    private List<Topic> topics = new ArrayList<Topic>();
    private VoicePlayListener voicePlayer;

    XListView listView;

    DiscoverNearbyHandler handler = new DiscoverNearbyHandler(this);
    /**
     * Sort order sent with each request: 0 after the time option, 1 after the hot option, null
     * when no sort option is chosen.
     */
    Integer sortType;
    TopicListAdapter adapter;
    /**
     * Next page to request. It is reset to 1 on a filter change or an online refresh, and goes up
     * after every networked result, even an empty one.
     */
    int pageIndex = 1;
    LinearLayout headerView;
    /**
     * Null until a location fix arrives, then holds it as latitude and longitude joined by a
     * comma, e.g. 31.2,121.5.
     */
    String location; // 纬度，经度
    PopupWindow popupWindow;

    LinearLayout popupContent;
    private Dialog loadingDialog12 = null;
    TranslateAnimation enterAnimation;
    View popupView;
    /**
     * True while the popup exit animation runs; togglePopup ignores calls meanwhile, so the popup
     * is neither rebuilt nor closed twice.
     */
    boolean animating = false;
    private LinearLayout topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);

        preferences = UserPrefs.getInstance(this);

        initScreen();

        // Offline, a task is queued at once with no sort or location; online, the stored filter
        // drives the first refresh.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ThreadPool.execute(new TopicListTask(handler, false, 0));
        } else {
            // Any stored value other than the two option ids lands in selectFilter's no-sort
            // branch.
            selectFilter(preferences.getInt("nearby"));
        }
        preferences.remove("isNormal");

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop a playing voice clip once the screen is no longer in front.
        if (voicePlayer != null && voicePlayer.playing) {
            voicePlayer.stopPlaying();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (voicePlayer != null && voicePlayer.playing) {
            voicePlayer.stopPlaying();
        }
    }

    @Override
    public void onDestroy() {
        // Unregister and stop location updates so no fix reaches the activity during or after
        // teardown.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        // Drop queued messages so pending task results are not handled once the views are gone.
        handler.removeCallbacksAndMessages(null);
        if (voicePlayer != null) {
            voicePlayer.release();
        }
        handler = null;
        super.onDestroy();
    }

    private void initScreen() {
        voicePlayer = new VoicePlayListener(this);
        initViews();
        initListView();
    }

    private void initViews() {
        topBar = (LinearLayout) findViewById(R.id.topBar);
        locationLayout = (LinearLayout) findViewById(R.id.locationLayout);
        locationLayout.setOnClickListener(new ShareClickListener(this));
        refreshButton = (ImageButton) findViewById(R.id.add);
        refreshButton.setOnClickListener(new PopupToggleClickListener(this));
        filterIcon = (ImageView) findViewById(R.id.filter_icon);
    }

    private void initListView() {
        // Created here but not started; NearbyListListener starts it on a refresh that has no
        // cached location.
        locationClient = new LocationClient(this);
        configureLocationClient();
        locationListener = new NearbyLocationListener(this);
        locationClient.registerLocationListener(locationListener); // 注册监听函数
        listView = (XListView) findViewById(R.id.list);
        createHeaderView();
        listView.addHeaderLayout(headerView);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setAutoLoad(true, 5);
        listView.setOnScrollToHideListener(new ScrollToHideListener(this));
        listView.setXListViewListener(new NearbyListListener(this));
        listView.setDividerHeight(0);
        adapter = new TopicListAdapter(this, topics, ActivityPageType.DISCOVER.getValue(),
                ActivityClassName.DISCOVERACTIVITY.getActivityName(), voicePlayer, screenWidth, screenHeight);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new ListTouchListener(this));
    }

    /**
     * Ends the refresh indicator and resets the footer; called from showEmptyState and when no
     * usable location fix arrives.
     */
    final void stopListRefreshing() {
        listView.stopRefresh();
        listView.resetFooterState();
    }

    final void configureLocationClient() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        option.setCoorType("all");
        option.setCoorType("gcj02");
        locationClient.setLocOption(option);
    }

    /**
     * When the popup is showing, the content slides down by its own height over 300 ms and
     * PopupAnimationListener dismisses the window at the end. Otherwise a fresh popup is built.
     * Both branches do nothing while animating is true. The exit animation is created once, so it
     * keeps the height measured on the first close.
     */
    final void togglePopup() {
        if (popupWindow != null && popupWindow.isShowing() && !animating) {
            if (exitAnimation == null) {
                exitAnimation = new TranslateAnimation(0, 0, 0, popupContent.getHeight());
                exitAnimation.setRepeatCount(0);
                exitAnimation.setDuration(300);
            }
            popupContent.startAnimation(exitAnimation);
            exitAnimation.setAnimationListener(new PopupAnimationListener(this));
        } else if (!animating) {
            initFilterPopup();
        }
    }

    /**
     * Builds a new full-screen, focusable popup on every open and routes its three options and its
     * cancel button to onClick.
     */
    protected void initFilterPopup() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        popupView = layoutInflater.inflate(R.layout.popup_nearby, null, false);
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupContent = (LinearLayout) popupView.findViewById(R.id.popupContent);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        cancelButton = (Button) popupView.findViewById(R.id.cancel);
        filterOptionTwo = (LinearLayout) popupView.findViewById(R.id.option_two);
        filterOptionTwo.setOnClickListener(this);
        filterOptionOne = (LinearLayout) popupView.findViewById(R.id.option_one);
        filterOptionOne.setOnClickListener(this);
        filterOptionZero = (LinearLayout) popupView.findViewById(R.id.option_zero);
        filterOptionZero.setOnClickListener(this);

        cancelButton.setOnClickListener(this);
        popupView.setOnTouchListener(new PopupTouchListener(this));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        // The enter animation needs popupContent's measured height, which is zero before layout,
        // so it starts from a one-shot layout listener.
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new PopupLayoutListener(this));
    }

    /**
     * Offline, auto-load is turned off, the list is cleared only on a first load, and pageIndex is
     * unchanged. Online, any custom footer is removed, and the list is cleared on a first load or
     * when it holds exactly one topic. pageIndex then advances and any non-empty page is appended.
     * Example: a refresh at page 1 returns 20 topics, pageIndex becomes 2, and the next auto-load
     * asks for page 2.
     */
    public void onTopicsLoaded(boolean hasNetwork, TopicVo topicVo, boolean firstLoad) {
        if (!hasNetwork) {
            listView.setAutoLoad(false, 5);
            if (firstLoad) {
                topics.clear();
            }
        } else {
            listView.removeCustomFooter();
            if (firstLoad || topics.size() == 1) {
                topics.clear();
            }
            pageIndex++;
            if (topicVo != null && topicVo.getTopicList() != null && topicVo.getTopicList().size() > 0) {
                topics.addAll(topicVo.getTopicList());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only an empty list gets a footer sized to the list height: the empty layout when online, the
     * no-network layout otherwise. If the footer cannot be set, a toast gives the same message.
     * Layout, adapter refresh and stopListRefreshing run in every case.
     */
    public void showEmptyState(boolean hasNetwork) {
        if (topics.size() == 0) {
            if (hasNetwork) {
                boolean ok = listView.setFooterLayoutWithHeight(R.layout.custom_grid_empty, listView.getHeight());
                if (!ok) {
                    ToastUtil.INSTANCE.showToast(getString(R.string.empty_text));
                }
            } else {
                boolean ok = listView.setFooterLayoutWithHeight(R.layout.custom_noresult_info, listView.getHeight());
                if (!ok) {
                    ToastUtil.INSTANCE.showToast(getString(R.string.error_network_not_available));
                }
            }
        }
        listView.requestLayout();
        adapter.notifyDataSetChanged();
        stopListRefreshing();
    }

    /**
     * Each sort option applies its filter and then closes the popup, which is showing at this
     * point; cancel only closes it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.option_two:
                selectFilter(R.id.option_two);
                togglePopup();
                break;
            case R.id.option_one:
                selectFilter(R.id.option_one);
                togglePopup();
                break;
            case R.id.option_zero:
                selectFilter(R.id.option_zero);
                togglePopup();
                break;
            case R.id.cancel: // 取消
                togglePopup();
                break;
        }
    }

    /**
     * Saves the chosen option id under "nearby" so the next onCreate applies it again; any other
     * id clears the key and hides the icon. The list is emptied and paging restarts at 1 before
     * the refresh begins.
     */
    private void selectFilter(int id) {
        topics.clear();
        adapter.notifyDataSetChanged();
        if (id == R.id.option_zero) {
            preferences.putInt("nearby", id);
            sortType = 0;
            filterIcon.setVisibility(View.VISIBLE);
            filterIcon.setBackgroundResource(R.drawable.img_filter_time);
        } else if (id == R.id.option_one) {
            preferences.putInt("nearby", id);
            sortType = 1;
            filterIcon.setVisibility(View.VISIBLE);
            filterIcon.setBackgroundResource(R.drawable.img_filter_hot);
        } else {
            preferences.remove("nearby");
            sortType = null;
            filterIcon.setVisibility(View.GONE);
            filterIcon.setBackgroundDrawable(null);
        }
        pageIndex = 1;
        listView.startRefresh();
        listView.setAutoLoad(true, 5);
    }

    /**
     * Fills the list with the failure layout, or shows a toast when that footer cannot be set;
     * NearbyLocationListener calls it when no usable fix arrives.
     */
    public void showLoadFailedFooter() {
        boolean ok = listView.setFooterLayoutWithHeight(R.layout.custom_grid_fail, listView.getHeight());
        if (!ok) {
            ToastUtil.INSTANCE.showToast(getString(R.string.error_internal_error));
        }
    }

    /**
     * Does nothing when title or text is empty or ctx is null; otherwise the dialog goes through
     * runOnUiThread, so a background thread can call this.
     */
    public void showMessageDialog(Context ctx, String title, String text, boolean shouldShowButton,
            boolean shouldCancelable) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text) && ctx != null) {
            runOnUiThread(new ErrorDialogRunnable(this, ctx, title, text, shouldShowButton, shouldCancelable));
        }
    }

    /**
     * Slides the bar up by its full height. The running animation is cancelled first so a show and
     * a hide never overlap.
     */
    final void hideTopBar() {
        ViewPropertyAnimator animator = topBar.animate();
        animator.cancel();
        animator.translationY(-topBar.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    final void showTopBar() {
        topBar.animate().cancel();
        topBar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    /**
     * Blank 48 dp header that leaves empty space above the first row.
     */
    private void createHeaderView() {
        headerView = new LinearLayout(listView.getContext());
        LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(48));
        headerView.setLayoutParams(params);
    }
}
