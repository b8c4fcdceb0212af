/*
 * Shows the signed-in user's profile in a pull-to-refresh list whose only content is an inflated
 * header view. Taps on the header's entries open other screens, and the fragment also drives a
 * daily sign-in with a Monday-to-Sunday calendar strip. The user object is read once in onCreate
 * and shared by every render method, and onActivityCreated must run initViews before anything
 * touches the view fields. Sign-in, points refresh and avatar upload are handed to SignInTask on
 * ThreadPool together with the SignInHandler made in onCreate, and the public refresh and success
 * methods redraw the header from that same user object. The week strip is rebuilt by
 * updateSignInWeek through renderWeekDay and hidden by a height animator that is built on first
 * use.
 */
package cn.lansatia.hichat.ui.discover2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.SignInRecordCache;
import cn.lansatia.hichat.common.entity.SignInRecord;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.handler.SignInHandler;
import cn.lansatia.hichat.common.task.SignInTask;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.listener.VoicePlayListener;
import cn.lansatia.hichat.ui.GalleryActivity;
import cn.lansatia.hichat.ui.WebViewActivity;
import cn.lansatia.hichat.ui.activity.MyActivityListActivity;
import cn.lansatia.hichat.ui.base.BaseFragment;
import cn.lansatia.hichat.ui.me.HControlActivity;
import cn.lansatia.hichat.ui.me.MyTopicActivity;
import cn.lansatia.hichat.ui.me.MyWalletActivity;
import cn.lansatia.hichat.ui.me.UserinfoMyCareActivity;
import cn.lansatia.hichat.ui.me.UserinfoSetActivity;
import cn.lansatia.hichat.ui.pointsmall.MyOrdersActivity;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Profile Tab
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Found through findView on the fragment layout, unlike the other text fields, which are
     * looked up inside headerView.
     */
    private TextView nickText;
    private XListView listView;
    private ImageView sexImg, hImg, avatorImg;
    /**
     * Read once in onCreate and never reassigned here, so every render and every task call uses
     * this one instance; if the application later swaps in a different user object, this fragment
     * does not see it.
     */
    private User user;

    private TextView descText;
    private TextView sexText;
    private TextView topicCountText;
    private TextView attentionCountText;
    private TextView activityCountText;
    private TextView pointsText;
    private TextView orderCountText;
    private TextView signInText;

    private LinearLayout topicLayout;
    private LinearLayout careLayout;
    private LinearLayout helpLayout;

    private RelativeLayout controlLayout;
    private RelativeLayout activityLayout;
    private RelativeLayout walletLayout;
    private RelativeLayout ordersLayout;

    /**
     * Package-private, unlike most fields, so classes in the same package can reach it; its height
     * at the first collapse becomes the collapse animation's start value.
     */
    LinearLayout signInCalendarLayout;
    private LinearLayout mondayLayout;
    private LinearLayout tuesdayLayout;
    private LinearLayout wednesdayLayout;
    private LinearLayout thursdayLayout;
    private LinearLayout fridayLayout;
    private LinearLayout saturdayLayout;
    private LinearLayout sundayLayout;

    private View headerView;
    private RelativeLayout settingsLayout;
    private DisplayImageOptions options;
    /**
     * Id stored by markNeedsRefresh when it last redrew; after the first load, a redraw happens
     * only when the current id differs from this one.
     */
    private String lastUserId;
    /**
     * Created in initViews; playback is stopped on pause and when the fragment is hidden, and the
     * player is released in onDestroyView.
     */
    private VoicePlayListener voicePlayer;
    // Sign-in
    SignInHandler presenter;
    /**
     * Null until the first collapse, then reused for every later collapse.
     */
    private ValueAnimator collapseAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so tasks started later can already be given the handler.
        presenter = new SignInHandler(this);
        // Only refreshUserInfo checks this for null; onActivityCreated, refreshPoints,
        // markNeedsRefresh and the click and result handlers call user.getId() directly, so they
        // need a logged-in user.
        user = HiApplcation.getInstance().getCurrentUser();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops only active playback; the player object is kept until onDestroyView releases it.
        if (voicePlayer != null && voicePlayer.playing) {
            voicePlayer.stopPlaying();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initViews assigns every view field and the list, and refreshUserInfo then
        // fills those fields with data.
        initViews();
        refreshUserInfo();
        // Sign in state
        int lastSignedIn = UserPrefs.getInstance(getActivity()).getInt("lastSignedIn");
        Date date = new Date();
        if (lastSignedIn != date.getDate()) {
            // Week records for the current user are taken from the local cache for the week
            // containing the current time; no network call is made here.
            List<SignInRecord> records = SignInRecordCache.INSTANCE.getWeekSignInRecords(user.getId(), System.currentTimeMillis());
            // Date.getDay() gives 0 for Sunday through 6 for Saturday, the numbering renderWeekDay
            // expects for its today argument.
            updateSignInWeek(true, date.getDay(), records);
        }
    }

    /**
     * Refresh points
     */
    public void refreshPoints() {
        if (user.getPoints() != null) {
            // Shows the cached points with the same fixed suffix refreshUserInfo uses, before any
            // network result arrives.
            pointsText.setText(user.getPoints() + "积分");
        }
        // loadedOnce comes from BaseFragment; while it is false, only the cached value is shown
        // and no task is started.
        if (loadedOnce) {
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                // Takes the id from the application's current user, not from the user field.
                // Putting the handler first and the id second selects a different SignInTask
                // constructor from the one used for day taps.
                ThreadPool.execute(new SignInTask(presenter, HiApplcation.getInstance().getCurrentUser().getId()));
            } else {
                ToastUtil.INSTANCE.showToastRes(R.string.no_netowrk);
            }
        }
    }

    @Override
    public void markNeedsRefresh() {
        // The superclass runs its own bookkeeping first, before the redraw decision below.
        super.markNeedsRefresh();
        String id = user.getId();
        // Before the first load, this always redraws; afterwards it redraws only when the id
        // changed. Example: lastUserId "a" and id "a" does nothing; id "b" redraws and stores "b".
        if (!loadedOnce) {
            lastUserId = id;
            refreshUserInfo();
            refreshPoints();
        } else if (lastUserId == null || !lastUserId.equals(id)) {
            lastUserId = id;
            refreshUserInfo();
            refreshPoints();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stops playback only when the fragment becomes hidden; showing it again does not resume
        // playback.
        if (hidden && voicePlayer != null && voicePlayer.playing) {
            voicePlayer.stopPlaying();
        }
    }

    @Override
    public void onClick(View v) {
        // Only views given this listener reach here: the header entries and avatar wired in
        // initViews, and the day cell that renderWeekDay draws as today.
        switch (v.getId()) {
        case R.id.me_avator:
            openGallery();
            break;
        case R.id.me_list_water_control:
            startActivity(new Intent(getActivity(), HControlActivity.class));
            break;
        case R.id.me_list_my_activity:
            startActivity(new Intent(getActivity(), MyActivityListActivity.class));
            break;
        case R.id.me_list_settings:
            startActivity(new Intent(getActivity(), UserinfoSetActivity.class));
            break;
        case R.id.me_attention:
            startActivity(new Intent(getActivity(), UserinfoMyCareActivity.class));
            break;
        case R.id.me_topic:
            startActivity(new Intent(getActivity(), MyTopicActivity.class));
            break;
        case R.id.me_help:
            // The help page address is the configured web base URL joined with a path from string
            // resources; the page title travels as a second extra.
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", AppConfig.getWebBaseUrl() + getString(R.string.user_help_url));
            intent.putExtra("title", getString(R.string.user_help));
            startActivity(intent);
            break;
        // All seven day ids share this branch, but renderWeekDay attaches the listener only to the
        // cell it draws as today.
        case R.id.monday:
        case R.id.tuesday:
        case R.id.wednesday:
        case R.id.thursday:
        case R.id.friday:
        case R.id.saturday:
        case R.id.sunday:
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                // Putting the id first and the handler second selects the constructor used for the
                // daily sign-in; each tap starts a new task, and nothing here blocks a repeated
                // tap.
                ThreadPool.execute(new SignInTask(user.getId(), presenter));
            } else {
                ToastUtil.INSTANCE.showToastRes(R.string.no_netowrk);
            }
            break;
        case R.id.me_wallet:
            startActivity(new Intent(getActivity(), MyWalletActivity.class));
            break;
        case R.id.me_order:
            startActivity(new Intent(getActivity(), MyOrdersActivity.class));
            break;
        }
    }

    private ValueAnimator getCollapseAnimator() {
        // The animator is built once; later collapses reuse it with its original start value, even
        // if the calendar's height has changed since.
        if (collapseAnimator == null) {
            // This is the ValueAnimator factory that takes values only, so no view property is
            // targeted; it produces ints from the calendar's current height down to 0, and any
            // visible effect comes from the attached listeners.
            collapseAnimator = ObjectAnimator.ofInt(signInCalendarLayout.getHeight(), 0);
            collapseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            collapseAnimator.setRepeatCount(0);
            // One 500 ms run with ease-in and ease-out and no repeats.
            collapseAnimator.setDuration(500);
            // Both listeners get this fragment: one is added as an update listener for each new
            // value, the other as a listener for start, end, cancel and repeat events.
            collapseAnimator.addUpdateListener(new HeightAnimatorListener(this));
            collapseAnimator.addListener(new HideOnAnimationEndListener(this));
        }
        return collapseAnimator;
    }

    @Override
    public void onDestroyView() {
        if (voicePlayer != null) {
            // Releases the player created in initViews; onPause or onHiddenChanged may already
            // have stopped it.
            voicePlayer.release();
        }
        // Drops the handler created in onCreate, before the superclass tears down the view.
        presenter = null;
        super.onDestroyView();
    }

    /**
     * Initialize views
     */
    private void initViews() {
        // Inflated without a parent so it can be added to the list as a header; every view below
        // except the nickname is looked up inside it.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_profile_header, null);
        voicePlayer = new VoicePlayListener(getActivity());

        // Shared by every avatar load: a gray rounded placeholder for an empty URI and on failure,
        // memory and disk caching, corners rounded to 6 dp converted to pixels, EXIF orientation
        // applied, and exact scaling to the view.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_image_round_gray)
                .showImageOnFail(R.drawable.default_image_round_gray).cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6.0F)))
                .considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).build();
        nickText = (TextView) findView(R.id.me_usernick);
        sexImg = (ImageView) headerView.findViewById(R.id.me_sex_img);
        hImg = (ImageView) headerView.findViewById(R.id.me_h_img);
        avatorImg = (ImageView) headerView.findViewById(R.id.me_avator);
        settingsLayout = (RelativeLayout) headerView.findViewById(R.id.me_list_settings);
        controlLayout = (RelativeLayout) headerView.findViewById(R.id.me_list_water_control);
        activityLayout = (RelativeLayout) headerView.findViewById(R.id.me_list_my_activity);
        walletLayout = (RelativeLayout) headerView.findViewById(R.id.me_wallet);
        ordersLayout = (RelativeLayout) headerView.findViewById(R.id.me_order);

        descText = (TextView) headerView.findViewById(R.id.me_usersign);
        sexText = (TextView) headerView.findViewById(R.id.me_usersex);
        topicCountText = (TextView) headerView.findViewById(R.id.me_topic_tv);
        attentionCountText = (TextView) headerView.findViewById(R.id.me_attention_tv);
        signInText = (TextView) headerView.findViewById(R.id.me_sign_picture_tv);
        activityCountText = (TextView) headerView.findViewById(R.id.me_activity_tv);
        pointsText = (TextView) headerView.findViewById(R.id.me_order_tv);
        orderCountText = (TextView) headerView.findViewById(R.id.me_order_num_tv);

        topicLayout = (LinearLayout) headerView.findViewById(R.id.me_topic);
        careLayout = (LinearLayout) headerView.findViewById(R.id.me_attention);
        helpLayout = (LinearLayout) headerView.findViewById(R.id.me_help);

        // The seven day cells get no click listener here; renderWeekDay attaches one only to
        // today's cell.
        signInCalendarLayout = (LinearLayout) headerView.findViewById(R.id.sign_in_calendar);
        mondayLayout = (LinearLayout) headerView.findViewById(R.id.monday);
        tuesdayLayout = (LinearLayout) headerView.findViewById(R.id.tuesday);
        wednesdayLayout = (LinearLayout) headerView.findViewById(R.id.wednesday);
        thursdayLayout = (LinearLayout) headerView.findViewById(R.id.thursday);
        fridayLayout = (LinearLayout) headerView.findViewById(R.id.friday);
        saturdayLayout = (LinearLayout) headerView.findViewById(R.id.saturday);
        sundayLayout = (LinearLayout) headerView.findViewById(R.id.sunday);

        // initListView assigns listView, so it must run before the header is added.
        initListView();
        listView.addHeaderView(headerView);

        // Every header entry and the avatar route to onClick, which dispatches on the view id.
        topicLayout.setOnClickListener(this);
        careLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        activityLayout.setOnClickListener(this);
        controlLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        ordersLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        avatorImg.setOnClickListener(this);
    }

    /**
     * Refresh user information display
     */
    private void refreshUserInfo() {
        // When there is no user, the whole redraw is skipped and the views keep their layout
        // defaults.
        if (user != null) {
            nickText.setText(user.getNick());
            // A non-null value of 0 or more is printed as a number, for example 25 becomes "25";
            // null or a negative value shows a string resource instead.
            if (user.getSexVal() != null && user.getSexVal() >= 0) {
                sexText.setText(user.getSexVal() + "");
            } else {
                sexText.setText(getString(R.string.sex_tag_age));
            }
            sexImg.setVisibility(View.VISIBLE);
            // A sex matching neither the man nor the woman value hides the icon altogether rather
            // than leaving the previous one.
            if (User.Sex.Man.getVal().equals(user.getSex())) {
                sexImg.setImageResource(R.drawable.topic_male_icon);
            } else if (User.Sex.Woman.getVal().equals(user.getSex())) {
                sexImg.setImageResource(R.drawable.boy_border_f_icon);
            } else {
                sexImg.setVisibility(View.GONE);
            }
            // Only a flag of exactly 1 shows the icon; null or any other value hides it.
            if (user.gethFlag() != null && user.gethFlag() == 1) {
                hImg.setVisibility(View.VISIBLE);
            } else {
                hImg.setVisibility(View.GONE);
            }
            // An empty description clears the text so that the hint resource shows in its place.
            if (StringUtils.isNotEmpty(user.getDesc())) {
                descText.setText(user.getDesc());
            } else {
                descText.setText("");
                descText.setHint(R.string.me_personal_sign_hint);
            }
            // The counts are turned into text by string concatenation and set without any checks.
            activityCountText.setText(user.getCountActivity() + "");
            attentionCountText.setText(user.getCountAttention() + "");
            orderCountText.setText(user.getCountOrder() + "");
            topicCountText.setText(user.getCountTopic() + "");
            if (user.getPoints() != null) {
                pointsText.setText(user.getPoints() + "积分");
            }
            // Continuous sign in day and point tips
            signInText.setText(String.format(getString(R.string.sign_in_tips), user.getContinuousSignInDay(),
                                             user.getContinuousSignInPoint()));
            // The avatar URL is the application token, then the user's hpic, then a fixed suffix;
            // refreshAvatar and refreshAvatarAndToast build the same string.
            ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + user.getHpic() + "@!100-100",
                              avatorImg, options);
        }
    }

    /**
     * Initialize list controls
     */
    private void initListView() {

        listView = (XListView) findView(R.id.me_lv);
        // Pull-to-refresh is on and load-more is off, because the list holds no rows of its own.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setAutoLoad(false, 3);
        listView.setHeaderColors(R.color.textColorWhite6, R.color.red_normal, R.drawable.theme_action_bar_background);
        // The adapter starts with an empty list, so the header is the only visible content;
        // XListLoadListener gets this fragment for the refresh callbacks.
        listView.setAdapter(new PlaceholderAdapter(this,getActivity(), new ArrayList<>()));
        listView.setXListViewListener(new XListLoadListener(this));
        // Starts the list at its top, where the header sits.
        listView.setSelection(0);
    }

    private void openGallery() {
        Intent intent = new Intent(getActivity(), GalleryActivity.class);
        // Asks the gallery for one image and not for registration.
        intent.putExtra("isRegister", false);
        intent.putExtra("image_num", 1);
        // The same 1004 serves as the image_type extra and as the request code that
        // onActivityResult matches.
        intent.putExtra("image_type", 1004);
        startActivityForResult(intent, 1004);
    }

    public void scrollToTop() {
        // listView stays null until initViews runs, so a call made before then does nothing.
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    public void stopListRefresh() {
        // Has no null check, so it needs initViews to have run first.
        listView.stopRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the gallery request is handled; results for other request codes are ignored, and
        // the superclass method is not called.
        switch (requestCode) {
        case 1004:
            if ((resultCode == Activity.RESULT_OK) && data != null && data != null) {
                // The picked file's path comes back in the "imagePath" extra.
                String picPath = data.getStringExtra("imagePath");

                if (StringUtils.isNotEmpty(picPath)) {
                    ImageLoader.getInstance().displayImage("file://" + picPath, avatorImg, options,
                                      null);
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                        // The three-argument constructor carries the picked file's path; with no
                        // network, the user sees a toast and the upload is skipped, but the local
                        // preview stays shown.
                        ThreadPool.execute(new SignInTask(presenter, user.getId(), picPath));
                    } else {
                        ToastUtil.INSTANCE.showToastRes(R.string.no_netowrk);
                    }
                }
            }
            break;
        }
    }

    /**
     * Save user information to local cache
     */
    public void saveUserAndRefresh() {
        // Saves the shared user object first, then redraws the header from it.
        UserPrefs.getInstance(getActivity()).saveUser(user);
        refreshUserInfo();
    }

    /**
     * Sign in successfully
     *
     * @param tips Prompt about received points
     */
    public void onSignInSuccess(String tips) {
        // Saves the user, with the sign-in numbers it now holds, before the text is redrawn from
        // it.
        UserPrefs.getInstance(getActivity()).saveUser(user);
        signInText.setText(String.format(getString(R.string.sign_in_tips), user.getContinuousSignInDay(),
                                         user.getContinuousSignInPoint()));
        // A non-empty tip is put into the points message format; a null or empty tip falls back to
        // the fixed success text.
        if (StringUtils.isNotEmpty(tips)) {
            ToastUtil.INSTANCE.showToast(String.format(getString(R.string.water_product_dialog_tip_get_point), tips));
        } else {
            ToastUtil.INSTANCE.showToast("打卡成功");
        }
    }

    /**
     * Display sign in text
     */
    public void refreshSignInText() {
        // Redraws only the streak text from the user's current numbers, without saving anything.
        signInText.setText(String.format(getString(R.string.sign_in_tips), user.getContinuousSignInDay(),
                                        user.getContinuousSignInPoint()));
    }

    /**
     * Refresh avatar
     */
    public void refreshAvatarAndToast() {
        // Reloads the avatar from the same URL expression as refreshUserInfo, then shows the
        // success toast.
        ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + user.getHpic() + "@!100-100",
                          avatorImg, options);
        ToastUtil.INSTANCE.showToast(getString(R.string.modify_success));
    }

    /**
     * Refresh avatar
     */
    public void refreshAvatar() {
        ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + user.getHpic() + "@!100-100",
                          avatorImg, options);
    }

    /**
     * Refresh sign in weekly records
     *
     * @param update   true to show the week, false to collapse it
     * @param today    Today
     * @param records  Sign in records
     */
    public void updateSignInWeek(boolean update, int today, List<SignInRecord> records) {
        // Example: today is Wednesday (3), with records on Monday and Wednesday. The first pass
        // draws Monday and Tuesday dark, Wednesday as today, and Thursday to Sunday as future. The
        // second pass redraws Monday as bright, and the Wednesday record goes through the today
        // branch, where registered is ignored.
        if (update) {
            // All seven days are first reset to not signed in; index 0 turns into Sunday through
            // the mapping in renderWeekDay.
            for (int index = 0; index < 7; index++) {
                renderWeekDay(index, today, false);
            }
            // With null records, every past day stays in the dark, not-signed-in state.
            if (records != null) {
                for (int index = 0; index < records.size(); index++) {
                    // Each record's weekday comes from its timestamp in the device's default time
                    // zone; a record on a future weekday is drawn the same as an unsigned future
                    // day.
                    renderWeekDay(new Date(records.get(index).getTime()).getDay(), today, true);
                }
            }
            signInCalendarLayout.setVisibility(View.VISIBLE);
            // Resets the height to WRAP_CONTENT, so any fixed height set on the layout earlier is
            // replaced.
            ViewGroup.LayoutParams params = signInCalendarLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            signInCalendarLayout.setLayoutParams(params);
        } else {
            // Collapsing ignores today and records, and runs the shared animator from the height
            // captured when it was first built.
            getCollapseAnimator().start();
        }
    }

    /**
     * Draws one day cell in one of three states: today, a past day (bright if registered,
     * otherwise dark), or a future day.
     */
    private void renderWeekDay(int day, int today, boolean registered) {
        // Sunday value is 0, but is mapped to 8 so it comes after the other days of the week
        if (day == 0) {
            day = 8;
        }
        // today is mapped the same way, so the comparisons below use a Monday-first order.
        if (today == 0) {
            today = 8;
        }
        // Case 7 is never reached, and any value outside 1 to 6 and 8 changes nothing.
        switch (day) {
            case 1:
                // Every day cell reuses the same child ids; each lookup is scoped to its own day
                // layout, so the ids do not clash.
                TextView mondayTv = (TextView) mondayLayout.findViewById(R.id.monday_date_tv);
                TextView mondayTodayTv = (TextView) mondayLayout.findViewById(R.id.monday_today_tv);
                ImageView mondayImage = (ImageView) mondayLayout.findViewById(R.id.monday_iamge);
                LinearLayout mondayBgView = (LinearLayout) mondayLayout.findViewById(R.id.monday_bg);
                mondayTv.setText("周一");
                if (today == day) {
                    // Today
                    mondayBgView.setVisibility(View.VISIBLE);
                    mondayImage.setVisibility(View.GONE);
                    mondayTodayTv.setVisibility(View.VISIBLE);
                    mondayLayout.setBackgroundResource(R.drawable.sign_in_current_bg);
                    // A listener attached here is never removed by this method, so a cell drawn as
                    // today on an earlier call keeps it.
                    mondayLayout.setOnClickListener(this);
                } else if (day < today) {
                    // Before today
                    mondayBgView.setVisibility(View.GONE);
                    mondayImage.setVisibility(View.VISIBLE);
                    mondayTodayTv.setVisibility(View.GONE);
                    // registered matters only for past days; the today and future branches ignore
                    // it.
                    if (registered) {
                        mondayLayout.setBackgroundResource(R.drawable.sign_in_light_bg);
                        mondayImage.setImageResource(R.drawable.date_bright_sign_in_icon);
                    } else {
                        mondayLayout.setBackgroundResource(R.drawable.sign_in_dark_bg);
                        mondayImage.setImageResource(R.drawable.date_dark_sign_in_icon);
                    }
                } else {
                    // After today
                    mondayBgView.setVisibility(View.GONE);
                    // Future days get the light background and the dark date image whatever
                    // registered says.
                    mondayLayout.setBackgroundResource(R.drawable.sign_in_light_bg);
                    mondayImage.setImageResource(R.drawable.date_dark_bg);
                    mondayImage.setVisibility(View.VISIBLE);
                    mondayTodayTv.setVisibility(View.GONE);
                }
                break;
            case 2:
                TextView tuesdayTv = (TextView) tuesdayLayout.findViewById(R.id.monday_date_tv);
                TextView tuesdayTodayTv = (TextView) tuesdayLayout.findViewById(R.id.monday_today_tv);
                ImageView tuesdayImage = (ImageView) tuesdayLayout.findViewById(R.id.monday_iamge);
                LinearLayout tuesdayBgView = (LinearLayout) tuesdayLayout.findViewById(R.id.monday_bg);
                tuesdayTv.setText("周二");
                if (today == day) {
                    // Today
                    tuesdayBgView.setVisibility(View.VISIBLE);
                    tuesdayImage.setVisibility(View.GONE);
                    tuesdayTodayTv.setVisibility(View.VISIBLE);
                    tuesdayLayout.setBackgroundResource(R.drawable.sign_in_current_bg);
                    tuesdayLayout.setOnClickListener(this);
                } else if (day < today) {
                    // Before today
                    tuesdayBgView.setVisibility(View.GONE);
                    tuesdayImage.setVisibility(View.VISIBLE);
                    tuesdayTodayTv.setVisibility(View.GONE);
                    if (registered) {
                        tuesdayLayout.setBackgroundResource(R.drawable.sign_in_light_bg);
                        tuesdayImage.setImageResource(R.drawable.date_bright_sign_in_icon);
                    } else {
                        tuesdayLayout.setBackgroundResource(R.drawable.sign_in_dark_bg);
                        tuesdayImage.setImageResource(R.drawable.date_dark_sign_in_icon);
                    }
                } else {
                    // After today
                    tuesdayBgView.setVisibility(View.GONE);
                    tuesdayLayout.setBackgroundResource(R.drawable.sign_in_light_bg);
                    tuesdayImage.setImageResource(R.drawable.date_dark_bg);
                    tuesdayImage.setVisibility(View.VISIBLE);
                    tuesdayTodayTv.setVisibility(View.GONE);
                }
                break;
            case 3:
                TextView wednesdayTv = (TextView) wednesdayLayout.findViewById(R.id.monday_date_tv);
                TextView wednesdayTodayTv = (TextView) wednesdayLayout.findViewById(R.id.monday_today_tv);
                ImageView wednesdayImage = (ImageView) wednesdayLayout.findViewById(R.id.monday_iamge);
                LinearLayout wedBgView = (LinearLayout) wednesdayLayout.findViewById(R.id.monday_bg);
                wednesdayTv.setText("周三");
                if (today == day) {
                    // Today
                    wedBgView.setVisibility(View.VISIBLE);
                    wednesdayImage.setVisibility(View.GONE);
                    wednesdayTodayTv.setVisibility(View.VISIBLE);
                    wednesdayLayout.setBackgroundResource(R.drawable.sign_in_current_bg);
                    wednesdayLayout.setOnClickListener(this);
                } else if (day < today) {
                    // Before today
                    wedBgView.setVisibility(View.GONE);
                    wednesdayImage.setVisibility(View.VISIBLE);
                    wednesdayTodayTv.setVisibility(View.GONE);
                    if (registered) {
                        wednesdayLayout.setBackgroundResource(R.drawable.sign_in_light_bg);
                        wednesdayImage.setImageResource(R.drawable.date_bright_sign_in_icon);
                    } else {
                        wednesdayLayout.setBackgroundResource(R.drawable.sign_in_dark_bg);
                        wednesdayImage.setImageResource(R.drawable.date_dark_sign_in_icon);
                    }
                } else {
                    // After today
                    wedBgView.setVisibility(View.GONE);
                    wednesdayLayout.setBackgroundResource(R.drawable.sign_in_light_bg);
                    wednesdayImage.setImageResource(R.drawable.date_dark_bg);
                    wednesdayImage.setVisibility(View.VISIBLE);
                    wednesdayTodayTv.setVisibility(View.GONE);
                }
                break;
            case 4:
                TextView thursdayTv = (TextView) thursdayLayout.findViewById(R.id.monday_date_tv);
                TextView thursdayTodayTv = (TextView) thursdayLayout.findViewById(R.id.monday_today_tv);
                ImageView thursdayImage = (ImageView) thursdayLayout.findViewById(R.id.monday_iamge);
                LinearLayout thrBgView = (LinearLayout) thursdayLayout.findViewById(R.id.monday_bg);
                thursdayTv.setText("周四");
                if (today == day) {
                    // Today
                    thrBgView.setVisibility(View.VISIBLE);
                    thursdayImage.setVisibility(View.GONE);
                    thursdayTodayTv.setVisibility(View.VISIBLE);
                    thursdayLayout.setBackgroundResource(R.drawable.sign_in_current_bg);
                    thursdayLayout.setOnClickListener(this);
                } else if (day < today) {
                    // Before today
                    thrBgView.setVisibility(View.GONE);
                    thursdayImage.setVisibility(View.VISIBLE);
                    thursdayTodayTv.setVisibility(View.GONE);
                    if (registered) {
                        thursdayLayout.setBackgroundResource(R.drawable.sign_in_light_bg);
                        thursdayImage.setImageResource(R.drawable.date_bright_sign_in_icon);
                    } else {
                        thursdayLayout.setBackgroundResource(R.drawable.sign_in_dark_bg);
                        thursdayImage.setImageResource(R.drawable.date_dark_sign_in_icon);
                    }
                } else {
                    // After today
                    thrBgView.setVisibility(View.GONE);
                    thursdayLayout.setBackgroundResource(R.drawable.sign_in_light_bg);
                    thursdayImage.setImageResource(R.drawable.date_dark_bg);
                    thursdayImage.setVisibility(View.VISIBLE);
                    thursdayTodayTv.setVisibility(View.GONE);
                }
                break;
            case 5:
                TextView fridayTv = (TextView) fridayLayout.findViewById(R.id.monday_date_tv);
                TextView fridayTodayTv = (TextView) fridayLayout.findViewById(R.id.monday_today_tv);
                ImageView fridayImage = (ImageView) fridayLayout.findViewById(R.id.monday_iamge);
                LinearLayout fidBgView = (LinearLayout) fridayLayout.findViewById(R.id.monday_bg);
                fridayTv.setText("周五");
                if (today == day) {
                    // Today
                    fidBgView.setVisibility(View.VISIBLE);
                    fridayImage.setVisibility(View.GONE);
                    fridayTodayTv.setVisibility(View.VISIBLE);
                    fridayLayout.setBackgroundResource(R.drawable.sign_in_current_bg);
                    fridayLayout.setOnClickListener(this);
                } else if (day < today) {
                    // Before today
                    fidBgView.setVisibility(View.GONE);
                    fridayImage.setVisibility(View.VISIBLE);
                    fridayTodayTv.setVisibility(View.GONE);
                    if (registered) {
                        fridayLayout.setBackgroundResource(R.drawable.sign_in_light_bg);
                        fridayImage.setImageResource(R.drawable.date_bright_sign_in_icon);
                    } else {
                        fridayLayout.setBackgroundResource(R.drawable.sign_in_dark_bg);
                        fridayImage.setImageResource(R.drawable.date_dark_sign_in_icon);
                    }
                } else {
                    // After today
                    fidBgView.setVisibility(View.GONE);
                    fridayLayout.setBackgroundResource(R.drawable.sign_in_light_bg);
                    fridayImage.setImageResource(R.drawable.date_dark_bg);
                    fridayImage.setVisibility(View.VISIBLE);
                    fridayTodayTv.setVisibility(View.GONE);
                }
                break;
            case 6:
                TextView saturdayTv = (TextView) saturdayLayout.findViewById(R.id.monday_date_tv);
                TextView saturdayTodayTv = (TextView) saturdayLayout.findViewById(R.id.monday_today_tv);
                ImageView saturdayImage = (ImageView) saturdayLayout.findViewById(R.id.monday_iamge);
                LinearLayout satBgView = (LinearLayout) saturdayLayout.findViewById(R.id.monday_bg);
                saturdayTv.setText("周六");
                if (today == day) {
                    // Today
                    satBgView.setVisibility(View.VISIBLE);
                    saturdayImage.setVisibility(View.GONE);
                    saturdayTodayTv.setVisibility(View.VISIBLE);
                    saturdayLayout.setBackgroundResource(R.drawable.sign_in_current_bg);
                    saturdayLayout.setOnClickListener(this);
                } else if (day < today) {
                    // Before today
                    satBgView.setVisibility(View.GONE);
                    saturdayImage.setVisibility(View.VISIBLE);
                    saturdayTodayTv.setVisibility(View.GONE);
                    if (registered) {
                        saturdayLayout.setBackgroundResource(R.drawable.sign_in_light_bg);
                        saturdayImage.setImageResource(R.drawable.date_bright_sign_in_icon);
                    } else {
                        saturdayLayout.setBackgroundResource(R.drawable.sign_in_dark_bg);
                        saturdayImage.setImageResource(R.drawable.date_dark_sign_in_icon);
                    }
                } else {
                    // After today
                    satBgView.setVisibility(View.GONE);
                    saturdayLayout.setBackgroundResource(R.drawable.sign_in_light_bg);
                    saturdayImage.setImageResource(R.drawable.date_dark_bg);
                    saturdayImage.setVisibility(View.VISIBLE);
                    saturdayTodayTv.setVisibility(View.GONE);
                }
                break;
            // Sunday arrives here as 8 because of the mapping at the top.
            case 8:
                TextView sundayTv = (TextView) sundayLayout.findViewById(R.id.monday_date_tv);
                TextView sundayTodayTv = (TextView) sundayLayout.findViewById(R.id.monday_today_tv);
                ImageView sundayImage = (ImageView) sundayLayout.findViewById(R.id.monday_iamge);
                LinearLayout sunBgView = (LinearLayout) sundayLayout.findViewById(R.id.monday_bg);
                sundayTv.setText("周日");
                if (today == day) {
                    // Today
                    sunBgView.setVisibility(View.VISIBLE);
                    sundayImage.setVisibility(View.GONE);
                    sundayTodayTv.setVisibility(View.VISIBLE);
                    sundayLayout.setBackgroundResource(R.drawable.sign_in_current_bg);
                    sundayLayout.setOnClickListener(this);
                } else if (day < today) {
                    // Before today
                    sunBgView.setVisibility(View.GONE);
                    sundayImage.setVisibility(View.VISIBLE);
                    sundayTodayTv.setVisibility(View.GONE);
                    if (registered) {
                        sundayLayout.setBackgroundResource(R.drawable.sign_in_light_bg);
                        sundayImage.setImageResource(R.drawable.date_bright_sign_in_icon);
                    } else {
                        sundayLayout.setBackgroundResource(R.drawable.sign_in_dark_bg);
                        sundayImage.setImageResource(R.drawable.date_dark_sign_in_icon);
                    }
                } else {
                    // After today
                    sunBgView.setVisibility(View.GONE);
                    sundayLayout.setBackgroundResource(R.drawable.sign_in_light_bg);
                    sundayImage.setImageResource(R.drawable.date_dark_bg);
                    sundayImage.setVisibility(View.VISIBLE);
                    sundayTodayTv.setVisibility(View.GONE);
                }
        }
    }
}
