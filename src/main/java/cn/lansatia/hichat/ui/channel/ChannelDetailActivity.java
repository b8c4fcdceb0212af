/*
 * Loads one channel's details off the UI thread and renders them: the channel name, the creator
 * with an avatar, manager names, the circle, the intro and the creation date. It also shows an
 * edit-intro entry for the creator and a manager-application button. onCreate checks the channelId
 * extra, hides the content, shows a loading dialog and runs ChannelDetailTask with this activity's
 * ChannelDetailHandler. showDetail, onLoadFailed and onError each dismiss that dialog.
 * onActivityResult takes an edited intro and a successful manager application back from launched
 * screens, keyed by requestIntro and requestApply, and updates the views in place.
 */
package cn.lansatia.hichat.ui.channel;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Channel;
import cn.lansatia.hichat.common.entity.ChannelDetail;
import cn.lansatia.hichat.common.entity.ChannelManager;
import cn.lansatia.hichat.common.handler.ChannelDetailHandler;
import cn.lansatia.hichat.common.task.ChannelDetailTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.TimeUtil;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.base.BaseActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Channel detail page showing channel info, managers, intro and the manager-apply button.
 * Receives the channel id via the "channelId" extra.
 *
 * State summary:
 *  editIntroButton         – shown only to the channel master
 *  applyButton             – "申请管理员" button
 *  managerApplyPending     – true while a manager application is pending
 *  requestIntro/Apply      – request codes 1000/1001
 */
public class ChannelDetailActivity extends BaseActivity {

    Long channelId;
    private ScrollView contentScroll;
    private TextView channelName;
    private TextView masterView;
    private ImageView avatarView;
    private TextView circleView;
    private TextView managersView;
    private TextView applyButton;
    TextView introView;
    private TextView createTimeView;
    private TextView editIntroButton;
    ChannelDetailHandler channelPresenter;
    private DisplayImageOptions imageOptions;
    private Dialog loadingDialog9 = null;
    /**
     * Holds whether the server reported an open manager application; it is set again when an
     * application returns RESULT_OK.
     */
    boolean managerApplyPending;
    /**
     * Compile-time constants, which is what lets onActivityResult use them as switch case labels.
     */
    private final int requestIntro = 1000;
    private final int requestApply = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_detail);
        // The circle_default colour is shown while loading, for an empty URI and on failure.
        // Images are cached in memory and on disk, and EXIF orientation is respected.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(
                R.color.circle_default).showImageForEmptyUri(R.color.circle_default)
                .showImageOnFail(R.color.circle_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true);
        // This value is the corner radius in pixels given to RoundedBitmapDisplayer, so avatars
        // get 6dp rounded corners.
        int padding = DensityUtil.dpToPx(6.0F);
        imageOptions = builder.displayer(new RoundedBitmapDisplayer(padding)).build();
        showDefaultHeader();
        initViews();
        // A missing extra yields -1, which fails the check and closes the screen before any
        // request is made.
        channelId = getIntent().getLongExtra("channelId", -1);
        if (channelId < 0) {
            ActivityStack.getInstance().finishActivity(this);
        } else {
            channelPresenter = new ChannelDetailHandler(this);
            // The content stays invisible until showDetail fills it, so empty views are not shown
            // during loading.
            contentScroll.setVisibility(View.INVISIBLE);
            // Created once with a DetailDismissListener attached and reused afterwards.
            if (loadingDialog9 == null) {
                loadingDialog9 = DialogUtil.createBackLoadingDialog(this, "",
                        new DetailDismissListener(this));
            }
            loadingDialog9.show();
            // With no network, no task is started: a toast is shown, the dialog is dismissed and
            // the screen closes.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtil.INSTANCE.showToastRes(R.string.error_network_no);
                dismissLoadingDialog();
                ActivityStack.getInstance().finishActivity(this);
            } else {
                if (channelPresenter == null) {
                    channelPresenter = new ChannelDetailHandler(this);
                }
                // The task gets channelPresenter, the current user's id as converted by
                // ParseUtil.parseLongOrNull, and channelId, and it runs on the shared thread pool
                // instead of the UI thread.
                Long userId = ParseUtil.parseLongOrNull(HiApplcation
                        .getInstance().getCurrentUser().getId());
                ThreadPool.execute(new ChannelDetailTask(channelPresenter,
                        userId, channelId));
            }
        }
    }

    private void showDefaultHeader() {
        showImageHeader("频道详情");
    }

    private void initViews() {
        contentScroll = (ScrollView) findViewById(R.id.channel_detail_scroll);
        channelName = (TextView) findViewById(R.id.channel_detail_name);
        masterView = (TextView) findViewById(R.id.channel_detail_master);
        avatarView = (ImageView) findViewById(R.id.channel_detail_avatar);
        circleView = (TextView) findViewById(R.id.channel_detail_circle);
        managersView = (TextView) findViewById(R.id.channel_detail_managers);
        applyButton = (TextView) findViewById(R.id.channel_detail_apply);
        introView = (TextView) findViewById(R.id.channel_detail_intro);
        createTimeView = (TextView) findViewById(R.id.channel_detail_time);
        editIntroButton = (TextView) findViewById(R.id.channel_intro_setting);
        editIntroButton.setVisibility(View.GONE);
        editIntroButton.setOnClickListener(new EditIntroListener(this));
    }

    /** Called by ChannelDetailHandler after successful detail fetch */
    public void showDetail(ChannelDetail detail) {
        // The content is made visible first, then every view is filled, and the loading dialog is
        // dismissed last.
        contentScroll.setVisibility(View.VISIBLE);
        Channel channel = detail.getChannel();
        channelName.setText("" + channel.getName());
        List<ChannelManager> channelManagerList = detail.getChannelManagerList();
        managerApplyPending = detail.getIsExistManagerApply();
        boolean userIsMaster = false;
        boolean userIsManager = false;
        // Manager names are joined into one HTML string. Each entry is wrapped in bold font tags,
        // and every entry except the last carries two trailing spaces inside its tags as a
        // separator.
        String managersVal = "管理员：";
        // Example with the entries [creator, current user, other]: the creator only fills
        // masterView and the avatar. The current user is appended in purple with trailing spaces,
        // and the last entry, "other", is appended in dark text with none. The creator never
        // appears in the manager text.
        for (int idx = 0; idx < channelManagerList.size(); idx++) {
            ChannelManager manager = channelManagerList.get(idx);
            // Null entries and entries without user info are skipped for both display and role
            // detection.
            if (manager != null && manager.getUserInfo() != null) {
                if (manager.getIsMaster() == 1) {
                    // In every branch the display name is the remark when it is non-empty,
                    // otherwise the nickname.
                    masterView.setText((StringUtils.isNotEmpty(manager
                            .getUserInfo().getNickRemark()) ? manager
                            .getUserInfo().getNickRemark() : manager
                            .getUserInfo().getNick()) + "创建");
                    // The avatar URL is the application token string, the user's image path and a
                    // fixed size suffix, joined together.
                    ImageLoader.getInstance().displayImage(
                            HiApplcation.getInstance().getToken()
                                    + manager.getUserInfo().getHpic()
                                    + "@!100-100", avatarView,
                            imageOptions);
                } else if (StringUtils
                        .isNotEmpty(manager.getUserInfo().getId())
                        && manager.getUserInfo().getId().equals(HiApplcation.getInstance().getCurrentUser().getId())) {
                    // Reached only for non-creator entries whose non-empty string id equals the
                    // current user's id. These are shown in purple (#7f56c5) instead of the dark
                    // colour (#332d28) used for other managers.
                    String nick = StringUtils.isNotEmpty(manager
                            .getUserInfo().getNickRemark()) ? manager
                            .getUserInfo().getNickRemark() : manager
                            .getUserInfo().getNick();
                    if (idx == channelManagerList.size() - 1) {
                        managersVal = managersVal
                                + "<font color='#7f56c5'><b>"
                                + nick
                                + "</b></font>";
                    } else {
                        managersVal = managersVal
                                + "<font color='#7f56c5'><b>"
                                + nick
                                + "  "
                                + "</b></font>";
                    }
                } else if (idx == channelManagerList.size() - 1) {
                    managersVal = managersVal
                            + "<font color='#332d28'><b>"
                            + (StringUtils.isNotEmpty(manager
                            .getUserInfo().getNickRemark()) ? manager
                            .getUserInfo().getNickRemark() : manager
                            .getUserInfo().getNick()) + "</b></font>";
                } else {
                    managersVal = managersVal
                            + "<font color='#332d28'><b>"
                            + (StringUtils.isNotEmpty(manager
                            .getUserInfo().getNickRemark()) ? manager
                            .getUserInfo().getNickRemark() : manager
                            .getUserInfo().getNick())
                            + "  " + "</b></font>";
                }
                // Role detection runs for every non-skipped entry, the creator included, and
                // compares ids as parsed ints instead of strings. A match marks the user as a
                // manager, and also as master when the entry's isMaster is 1, so a creator counts
                // as both.
                if (ParseUtil.parseIntOrDefault(
                        manager.getUserInfo().getId()) == ParseUtil
                        .parseIntOrDefault(HiApplcation.getInstance().getCurrentUser().getId())) {
                    if ((ParseUtil.integerToInt(manager.getIsMaster())
                            == 1)
                            && !userIsMaster) {
                        userIsMaster = true;
                    }
                    if (!userIsManager) {
                        userIsManager = true;
                    }
                }
            }
        }
        if (userIsMaster) {
            editIntroButton.setVisibility(View.VISIBLE);
        } else {
            editIntroButton.setVisibility(View.GONE);
        }
        // fromHtml turns the font and bold tags into styled text.
        managersView.setText(Html.fromHtml(managersVal.trim()));
        circleView.setText("来自圈子 "
                + detail.getCircle().getName());
        introView.setText(""
                + detail.getChannel().getMemo());
        // gmtCreate is formatted as a year-month-day date.
        createTimeView.setText("创建时间："
                + TimeUtil.formatTimestamp(channel.getGmtCreate(), "yyyy-MM-dd"));
        // The click listener receives the whole detail object and is attached even when the button
        // ends up hidden or unclickable.
        applyButton.setOnClickListener(new PublishTopicListener(this, detail));
        // There are three outcomes. A pending application shows a disabled review label. Otherwise
        // the purple apply entry appears only when the list has fewer than 4 entries, the creator
        // included, and the user holds no role. In any other case the button is hidden. Example:
        // creator plus two managers is 3 entries, so a plain member sees the apply button; a
        // fourth entry hides it.
        if (detail.getIsExistManagerApply()) {
            applyButton.setClickable(false);
            applyButton.setTextColor(getResources().getColor(
                    R.color.content_color));
            applyButton.setText("申请审核中");
        } else if (channelManagerList.size() < 4 && !userIsMaster && !userIsManager) {
            applyButton.setClickable(true);
            applyButton.setTextColor(getResources().getColor(R.color.theme_purple));
            applyButton.setText("申请管理员");
        } else {
            applyButton.setVisibility(View.GONE);
        }
        dismissLoadingDialog();
    }

    /** Shows an unknown-error toast and dismisses the loading dialog */
    public void onLoadFailed() {
        ToastUtil.INSTANCE.showToastRes(R.string.error_unknow_reason);
        dismissLoadingDialog();
    }

    /** Shows the error message, if any, and dismisses the loading dialog */
    public void onError(String message) {
        // A null or empty message skips only the toast; the dialog is still dismissed.
        if (StringUtils.isNotEmpty(message)) {
            ToastUtil.INSTANCE.showToast(message);
        }
        dismissLoadingDialog();
    }

    /**
     * Does nothing if the dialog was never created, as when the channelId check closed the screen.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog9 != null) {
            DialogUtil.dismissDialog(loadingDialog9);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestIntro:
                if (resultCode == RESULT_OK) {
                    // The edited intro comes back in the channelIntr extra and replaces the shown
                    // text as it is, even when empty.
                    String intro = data.getStringExtra("channelIntr");
                    if (StringUtils.isNotEmpty(intro)) {
                    }
                    introView.setText(intro);
                }
                break;
            case requestApply:
                if (resultCode == RESULT_OK) {
                    // Puts the button into the same disabled review state that showDetail uses
                    // when the server reports a pending application.
                    managerApplyPending = true;
                    applyButton.setText("申请审核中");
                    applyButton.setClickable(false);
                    applyButton.setTextColor(getResources().getColor(
                            R.color.content_color));
                }
                break;
        }
    }

}
