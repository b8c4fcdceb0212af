/*
 * Shows one channel's topic list. It fills the list first from the local ChatDatabase and then
 * refreshes it from the network through TopicTask jobs run on ThreadPool. Results come back
 * through TopicActivityHandler into public methods such as onTopicsLoaded, setActions,
 * setChannelState, setChannel, onCollectResult and finishLoading. Hot topics are kept both in
 * hotTopics and at the head of topics, so a newly published topic is inserted right after them.
 * The channel type from the Intent picks the publish control: hold-to-record voice for type 3, a
 * picture button for type 1, otherwise an add button. Many fields are package-private, which
 * leaves them reachable from the helper listener and runnable classes that receive this activity.
 */
package cn.lansatia.hichat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.HiConfig;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.broadcast.EventReceiver;
import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.constants.ActivityClassName;
import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.constants.ShareChannel;
import cn.lansatia.hichat.common.constants.UsedState;
import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.common.entity.Channel;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.vo.TopicVo;
import cn.lansatia.hichat.common.handler.TopicActivityHandler;
import cn.lansatia.hichat.common.task.TopicTask;
import cn.lansatia.hichat.common.task.TopicTaskType;
import cn.lansatia.hichat.common.util.AppPrefs;
import cn.lansatia.hichat.common.util.CacheUtil;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.ListViewUtils;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ShareUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.VoiceRecorder;
import cn.lansatia.hichat.listener.VoicePlayListener;
import cn.lansatia.hichat.ui.adapter.ActionListAdapter2;
import cn.lansatia.hichat.ui.adapter.TopicListAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.VoiceChartSurfaceView;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity {

    /**
     * Pull-to-refresh list of topics; pull-to-load is turned off and auto-load is used instead,
     * and that auto-load is switched off after a failed load-more.
     */
    XListView listView;
    TopicListAdapter topicAdapter;
    /**
     * Backing list of topicAdapter; after a network refresh the hot topics occupy its first
     * hotTopics.size() positions.
     */
    List<Topic> topics = new ArrayList<Topic>();
    boolean loading = false;
    private View footerView = null;
    private Channel channel = null;
    /**
     * Collected state of the channel; it can be set by setChannelState before initFromIntent reads
     * the database copy, and is flipped only by a successful onCollectResult.
     */
    private boolean collected;
    boolean refreshable = true;
    /**
     * Starts at the INIT sentinel so that AppPrefs is read only on the first showPublishGuide
     * call.
     */
    private int guideState = UsedState.INIT.getValue();
    View popupView;
    private List<Topic> hotTopics = new ArrayList<Topic>();// 热门话题对象
    private LinearLayout headerLayout;
    private LinearLayout contentLayout;
    TopicActivityHandler handler;
    TranslateAnimation showAnimation;
    /**
     * Built lazily on the first dismiss and then reused, so its slide distance stays the
     * popupContent height measured at that first dismiss.
     */
    private TranslateAnimation hideAnimation;
    String channelId;
    String channelName;
    private boolean channelNotFirst;
    /**
     * Defaults to true until a stored channel or setChannelState supplies the real value.
     */
    private boolean pushTopic = true;
    boolean loadingMore = false;
    LinearLayout tipLayout;
    private TextView tipText;
    private String tipMessage;
    private boolean locked;
    /**
     * Custom text for the locked toast; when empty, checkNotLocked falls back to the
     * tip_channel_locked string.
     */
    private String lockedMessage;


    /**
     * Read from the Intent with default 0; 3 selects voice publishing, 1 picture publishing, any
     * other value the add button.
     */
    Integer channelType;
    PopupWindow morePopup, guidePopup;
    LinearLayout voiceRecordLayout, popupContent;
    TextView voiceTimeText, voiceStatusText;
    ImageView recordButton, addButton, pictureButton;
    /**
     * Length of the last recording, forwarded to PublishTopicActivity as recordTime.
     */
    int recordTime;
    VoicePlayListener voicePlayListener;
    VoiceRecorder voiceRecorder;
    /**
     * True while the popup slide-out animation runs; it stops dismissMorePopup from starting a
     * second hide or reopening the popup mid-animation.
     */
    boolean dismissing = false;
    LinearLayout voiceLayout;

    VoiceChartSurfaceView voiceChart;
    long lastTopicTime, lastRefreshTime, lastLoadTime;

    /**
     * Calls dismissMorePopup only when the channel is not locked; because dismissMorePopup opens
     * the popup when it is not showing, running this task toggles the popup.
     */
    Runnable hideTipTask = new Runnable() {
        @Override
        public void run() {
            if (checkNotLocked())
                dismissMorePopup();
        }
    };

    /**
     * Starts at 0, the value of AbsListView's idle scroll state constant.
     */
    int scrollState = 0;
    Runnable updateTask = new TopicVoiceTimerRunnable(this);
    Runnable recordTask = new TopicVoiceRecordRunnable(this);

    /**
     * Order matters here: the handler and voicePlayListener must exist before initViews, because
     * initListView hands both to TopicTask and TopicListAdapter. channelNotFirst must be read
     * before showTipIfNeeded runs inside initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);

        handler = new TopicActivityHandler(TopicActivity.this);
        voicePlayListener = new VoicePlayListener(this);
        channelName = getIntent().getStringExtra("channelName");
        channelId = getIntent().getStringExtra("channelId");
        channelType = getIntent().getIntExtra("channelType", 0);
        locked = getIntent().getBooleanExtra("isLocked", false);
        // The first-visit flag is stored per channel under the key "ChannelNotFirst" followed by
        // the channel id.
        channelNotFirst = UserPrefs.getInstance(TopicActivity.this).getBoolean("ChannelNotFirst"
                + channelId);

        initViews();
        // Posts message 3 to the handler after 500 ms; onDestroy clears it if the activity ends
        // first.
        handler.sendEmptyMessageDelayed(3, 500);
        // Runs after initViews because it calls setChannel on topicAdapter, which initListView
        // creates.
        initFromIntent();
    }

    /**
     * Loads the stored channel for the current user. The adapter receives the result even when it
     * is null; collected and pushTopic are taken from it only when a row exists.
     */
    private void initFromIntent() {
        if (StringUtils.isNotEmpty(channelId)) {
            channel = ChatDatabase.INSTANCE.findChannel(channelId, HiApplcation.getInstance().getCurrentUser().getId());
            topicAdapter.setChannel(channel);
            if (channel != null) {
                // A true value already set by setChannelState is kept; only a false value is
                // replaced by the stored one.
                if (!collected)
                    collected = channel.isCollect();
                pushTopic = channel.isPushTopic();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending message and posted runnable, such as the delayed message 3, so none
        // of them reaches this activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);

        // The recorder comes from VoiceRecorder.getInstance, so an unfinished recording is stopped
        // here rather than left running past this screen.
        if (voiceRecorder != null && voiceRecorder.isRecording())
            voiceRecorder.stopAndGetSeconds();

        if (topics != null)
            topics.clear();

        voicePlayListener.release();

        handler = null;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only voice channels check playback here; onPause already stops playback for every
        // channel type.
        if (channelType == 3 && voicePlayListener != null) {
            if (voicePlayListener.playing)
                voicePlayListener.stopPlaying();
        }
    }

    private ActionListAdapter2 actionAdapter;
    private View actionHeaderView;
    private ListView actionListView;
    private List<Action> actions = new ArrayList<Action>();

    /**
     * A null or empty list is ignored, so the previous actions stay on screen. Otherwise the list
     * is replaced, and the nested action ListView is resized by ListViewUtils because it sits
     * inside the topic list as a header.
     */
    public void setActions(List<Action> actions) {
        if (actions != null && actions.size() > 0) {
            this.actions.clear();
            this.actions.addAll(actions);
            ListViewUtils.setListViewHeightBasedOnChildren(actionListView, actionAdapter);
            actionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * createHeader needs listView for its Context, so the lookup comes first, and the spacer
     * header is added before setAdapter. Local topics are loaded at once; with a network, a
     * refresh TopicTask and an actions query run if local data exists, otherwise startRefresh
     * triggers the load. Offline with no local data, the empty layout is shown.
     */
    private void initListView() {
        listView = (XListView) findViewById(R.id.topicListView);
        createHeader();
        listView.addHeaderLayout(headerLayout);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setAutoLoad(true, 3);
        listView.setDividerHeight(0);

        topicAdapter = new TopicListAdapter(TopicActivity.this, topics, ActivityPageType.DEFAULT
                .getValue(), ActivityClassName.TOPICACTIVITY.getActivityName(), voicePlayListener,
                screenWidth, screenHeight);
        // The adapter gets the hot topic list separately from the combined topics list given to
        // its constructor.
        topicAdapter.setTopics(hotTopics);
        listView.setAdapter(topicAdapter);

        listView.setOnTouchListener(new TopicScrollTouchListener(TopicActivity.this));

        // Fills topics synchronously from the database, so the size check below sees local data.
        resetTopicsIfSingle();
        listView.setXListViewListener(new TopicLoadListener(TopicActivity.this));

        if (NetworkUtil.isNetworkAvailable(TopicActivity.this)) {
            if (topics != null && topics.size() > 0) {
                // Marks the next database load and the TopicTask as a refresh, which clears the
                // lists when results arrive.
                isRefresh = true;
                listView.setAutoLoad(true, 3);
                listView.setRefreshing(true);
                ThreadPool.execute(new TopicTask(topics, channelId, isRefresh, handler));
                ThreadPool.execute(new TopicTask(channelId, handler, TopicTaskType.QUERY_ACTIONS));
            } else
                listView.startRefresh();
        } else
            showEmptyIfNeeded();

        listView.setOnScrollToHideListener(new TopicScrollHideListener(TopicActivity.this));

        // The actions header is inflated with no parent and added after the adapter is set;
        // setActions later fills and sizes it.
        actionHeaderView = getLayoutInflater().inflate(R.layout.actions_list_layout, null);
        actionListView = (ListView) actionHeaderView.findViewById(R.id.action_listview);
        actionAdapter = new ActionListAdapter2(TopicActivity.this, actions, screenWidth);
        actionListView.setAdapter(actionAdapter);
        listView.addHeaderView(actionHeaderView);
    }

    /**
     * Runs at most once per channel. With no tipMessage yet, as on the first call from initViews,
     * the tip layout is hidden. When setChannelState later supplies a message, the tip is shown,
     * the per-channel flag is set and saved, and a delayed fade is scheduled. Example: the first
     * visit with a message shows the tip and saves true, so the next visit skips the whole block.
     */
    private void showTipIfNeeded() {
        if (!channelNotFirst) {
            tipLayout = (LinearLayout) findViewById(R.id.tip_layout);
            tipText = (TextView) this.findViewById(R.id.join_tip_result);
            if (StringUtils.isNotEmpty(tipMessage)) {
                tipLayout.setVisibility(View.VISIBLE);
                tipText.setText(tipMessage);
                channelNotFirst = true;
                UserPrefs.getInstance(TopicActivity.this).putBoolean(
                        "ChannelNotFirst" + channelId, true);
                hideTipLater();
            } else {
                tipLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fades the tip from fully opaque to invisible over 500 ms after a 3000 ms start offset.
     * setAnimation attaches the animation so that it runs when the layout is next drawn.
     */
    private void hideTipLater() {
        AlphaAnimation mHiddenAction = new AlphaAnimation(1.0f, 0.0f);
        mHiddenAction.setDuration(500);
        mHiddenAction.setStartOffset(3000);
        tipLayout.setAnimation(mHiddenAction);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The alpha animation does not keep its end state, so the view is set to GONE to
                // stop the tip from reappearing once the fade ends.
                tipLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so data is only read when the result is OK.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            // Request 1000 returns picked image paths in selectPic. They are forwarded to
            // PublishTopicActivity under request 1001, whose result comes back to the next case.
            case 1000:
                Intent imageIntent = new Intent(TopicActivity.this, PublishTopicActivity.class);

                imageIntent.putExtra("type", 1);
                imageIntent.putExtra("selectPic", data.getStringArrayExtra("selectPic"));
                imageIntent.putExtra("image_type", 1001);
                imageIntent.putExtra("channelId", channelId);
                imageIntent.putExtra("channelType", channelType);
                imageIntent.putExtra("channelName", channelName);
                startActivityForResult(imageIntent, 1001);
                break;
            case 1001:
                // Request 1001 returns the published Topic in the content extra; a missing topic
                // leaves the list unchanged.
                Topic topic = (Topic) data.getSerializableExtra("content");
                if (topic != null) {

                    if (footerView != null) {
                        listView.removeHeaderView(footerView);
                        footerView = null;
                    }
                    // The new topic goes right after the hot topics at the head of the list; with
                    // 2 hot topics it is inserted at index 2.
                    if (this.hotTopics != null)
                        topics.add(hotTopics.size(), topic);
                    else
                        topics.add(0, topic);

                    topicAdapter.notifyDataSetChanged();
                    // Scrolls back to the top so the inserted topic is in view.
                    listView.setSelection(0);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Returns true when the channel is not locked. When locked, it shows lockedMessage, or the
     * default locked string if that message is empty, and returns false.
     */
    final synchronized boolean checkNotLocked() {
        boolean notLocked = !locked;

        if (locked) {
            String info = this.lockedMessage;
            if (!StringUtils.isNotEmpty(this.lockedMessage))
                info = getResources().getString(R.string.tip_channel_locked);
            ToastUtil.INSTANCE.showToast(info);
        }
        return notLocked;
    }

    private void initViews() {
        // Sets the title bar with the channel name and two click listeners, one for sharing and
        // one for the dialog.
        showDoubleImageHeaderWithListeners(channelName, R.drawable.channel,
                new TopicShareDialogClickListener(TopicActivity.this),
                new TopicDialogClickListener(TopicActivity.this));
        contentLayout = (LinearLayout) findViewById(R.id.content_lay);
        contentLayout.setOnTouchListener(new TopicDoubleTapTouchListener(TopicActivity.this));

        // The publish buttons are set up before the list, and the tip check runs last, after the
        // list exists.
        initTypeButtons();

        initListView();
        showTipIfNeeded();
    }

    private void initTypeButtons() {
        // Only the views for the current channel type are looked up and made visible; the others
        // stay untouched, so their fields remain null.
        if (channelType == 3) {
            recordButton = (ImageView) findViewById(R.id.voice_publish_button);
            recordButton.setVisibility(View.VISIBLE);

            voiceLayout = (LinearLayout) findViewById(R.id.voice_layout);
            voiceRecordLayout = (LinearLayout) findViewById(R.id.voice_status_layout);
            voiceTimeText = (TextView) findViewById(R.id.voice_time_text);
            voiceChart = (VoiceChartSurfaceView) findViewById(R.id.voice_chart);

            voiceChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            voiceStatusText = (TextView) findViewById(R.id.voice_status_text);

            // The recorder is shared through getInstance, and its listener is replaced each time a
            // voice channel screen is created.
            voiceRecorder = VoiceRecorder.getInstance(TopicActivity.this);
            voiceRecorder.setListener(new TopicRecordListener(TopicActivity.this));

            voiceChart.setChartWidth(screenWidth);

            recordButton.setOnTouchListener(new TopicVoiceButtonTouchListener(TopicActivity.this));
        } else if (channelType == 1) {
            pictureButton = (ImageView) findViewById(R.id.pic_publish_button);
            pictureButton.setVisibility(View.VISIBLE);
            pictureButton.setOnClickListener(new TopicPublishClickListener(TopicActivity.this));
        } else {
            addButton = (ImageView) findViewById(R.id.add_button);
            addButton.setVisibility(View.VISIBLE);
            addButton.setOnClickListener(new TopicGalleryClickListener(TopicActivity.this));
        }
    }

    /**
     * A list holding exactly one topic is cleared before reloading, together with any footer view.
     * It then always loads from the database.
     */
    private void resetTopicsIfSingle() {
        if (topics.size() == 1) {
            topics.clear();
            if (footerView != null) {
                listView.removeHeaderView(footerView);
                footerView = null;
            }
        }
        loadTopics();
    }

    /**
     * Chooses between replacing the list and appending an older page, both in loadTopics and in
     * the TopicTask results.
     */
    boolean isRefresh = true;

    /**
     * On refresh, or when only one topic is held, the list is emptied first, so loadTopics starts
     * from the newest page instead of paging after the last topic.
     */
    final void refreshTopics() {
        if (isRefresh || topics.size() == 1) {
            topics.clear();
            if (footerView != null) {
                listView.removeHeaderView(footerView);
                footerView = null;
            }
        }

        loadTopics();
    }

    /**
     * Pages local topics 20 at a time. On refresh, or with an empty list, time stays null and the
     * first page is read; otherwise the last topic's gmtCreate is the paging point. Example: with
     * 20 topics loaded and the last created at time T, the next call asks the database for 20
     * topics relative to T and appends them. The adapter is notified even when nothing is added.
     */
    private void loadTopics() {
        try {
            Long time = null;
            if (!isRefresh && topics.size() > 0) {
                Topic last = topics.get(topics.size() - 1);
                time = last.getGmtCreate();
            }

            // channelId must be numeric; parseLong throws NumberFormatException otherwise.
            List<Topic> newTopics = ChatDatabase.INSTANCE.listTopicsByChannel(Long
                    .parseLong(channelId), time, 20);
            if (newTopics != null && newTopics.size() != 0)
                topics.addAll(newTopics);

        } catch (com.c.a.c.b_2 e) {
            // Exceptions of this type are only printed, and the adapter is still notified below.
            e.printStackTrace();
        }

        topicAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true and sets the empty footer layout only when topics is non-null and empty; a null
     * list returns false.
     */
    final boolean showEmptyIfNeeded() {
        boolean needEmpty = false;
        if (topics != null && topics.size() == 0) {
            needEmpty = true;
            setListPosition(R.layout.include_empty_layout);
        }
        return needEmpty;
    }

    /**
     * Sends the current collected state to a background TopicTask; the flip happens later in
     * onCollectResult. Without a network, only an error toast is shown.
     */
    final void toggleCollect() {
        if (collected) {
            if (NetworkUtil.isNetworkAvailable(TopicActivity.this)) {
                ThreadPool
                        .execute(new TopicTask(channelId, collected, TopicActivity.this.handler));
            } else
                ToastUtil.INSTANCE.showToast(getString(R.string.network_error));
        } else {
            if (NetworkUtil.isNetworkAvailable(TopicActivity.this)) {
                ThreadPool
                        .execute(new TopicTask(channelId, collected, TopicActivity.this.handler));
            } else
                ToastUtil.INSTANCE.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Overwrites the lock, push, collect and tip state, then re-checks the first-visit tip, which
     * may now have a message to show.
     */
    public void setChannelState(String tipMessage, boolean collect, boolean locked,
            String lockedMessage, boolean pushTopic) {
        this.locked = locked;
        this.lockedMessage = lockedMessage;
        this.pushTopic = pushTopic;
        this.collected = collect;
        this.tipMessage = tipMessage;
        showTipIfNeeded();
    }

    int loadCount = 0;

    @Override
    protected void onResume() {
        super.onResume();

        if (topicAdapter != null)
            topicAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops playback for every channel type whenever the activity leaves the foreground.
        if (voicePlayListener != null && voicePlayListener.playing) {
            voicePlayListener.stopPlaying();
        }
    }

    /**
     * Ends the pull-refresh indicator and resets the footer, so the list can accept the next
     * refresh or auto-load.
     */
    public void stopListLoading() {
        listView.stopRefresh();
        listView.resetFooterState();
    }

    private void sendEventBroadcast() {
        // The event type extra carries flashCircleType from EventReceiver.
        Intent intent = new Intent("cn.lansatia.hichat.broadcast.event");
        intent.putExtra(EventReceiver.eventTypeKey, EventReceiver.flashCircleType);
        // Only receivers holding the "cn.lansatia.hichat.msg" permission get this event.
        sendBroadcast(intent, "cn.lansatia.hichat.msg");
    }

    /**
     * On success, collected is flipped, the matching toast is shown, the stored channel is updated
     * for the current user and an event broadcast is sent. On failure, only a failure toast
     * appears and the state stays as it was.
     */
    public void onCollectResult(boolean success) {
        if (success) {
            collected = !collected;
            if (collected)
                ToastUtil.INSTANCE.showToast(getResources().getString(R.string.tip_collected));
            else
                ToastUtil.INSTANCE.showToast(getResources().getString(R.string.tip_uncollected));
            if (channel != null) {
                channel.setCollect(collected);
                ChatDatabase.INSTANCE.saveChannel(channel, HiApplcation.getInstance().getCurrentUser()
                        .getId());
            }

            sendEventBroadcast();

        } else {
            ToastUtil.INSTANCE.showToast("操作失败！");
        }
    }

    /**
     * On refresh, both lists are cleared even if the load failed. A failed load-more turns
     * auto-load off; otherwise normal topics are appended and hot topics are inserted at the head
     * and mirrored in hotTopics. Example: a refresh with 3 hot and 10 normal topics leaves topics
     * holding the 3 hot ones followed by the 10 others. The adapter is not notified here;
     * finishLoading does that.
     */
    public void onTopicsLoaded(boolean success, TopicVo topicVo, boolean isRefresh) {
        if (isRefresh) {
            topics.clear();
            hotTopics.clear();
        }
        if (!success && !isRefresh)
            listView.setAutoLoad(false, 5);
        else {

            if (topicVo != null && topicVo.getTopicList() != null && topicVo.getTopicList().size() > 0)
                topics.addAll(topicVo.getTopicList());
            if (topicVo != null && topicVo.getHotTopicList() != null && topicVo.getHotTopicList().size() > 0) {
                topics.addAll(0, topicVo.getHotTopicList());
                hotTopics.addAll(topicVo.getHotTopicList());
            }

        }
    }

    /**
     * A null channel is ignored; otherwise it replaces the current one, goes to the adapter and is
     * saved for the current user.
     */
    public void setChannel(Channel channel) {
        if (channel != null) {
            this.channel = channel;
            topicAdapter.setChannel(this.channel);
            ChatDatabase.INSTANCE
                    .saveChannel(this.channel, HiApplcation.getInstance().getCurrentUser().getId());
        }
    }

    /**
     * Lays the list out again, refreshes the rows and then stops the loading indicators.
     */
    public void finishLoading() {
        listView.requestLayout();
        topicAdapter.notifyDataSetChanged();
        stopListLoading();
    }

    /**
     * Resolves the recording path under the topic directory's voice folder. It continues only when
     * that path is non-empty and CacheUtil reports a size above zero; otherwise a too-small toast
     * is shown. Publishing uses request 1001, so the new topic comes back through
     * onActivityResult.
     */
    final void publishVoice() {
        String voicePath = voiceRecorder.resolveOutputPath(HiConfig.topicDir + File.separator
                + "voice");
        if (!StringUtils.isEmpty(voicePath) && CacheUtil.getPathSize(voicePath) > 0) {
            Intent intent = new Intent(this, PublishTopicActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("channelId", channelId);
            intent.putExtra("channelType", 3);
            intent.putExtra("voicePath", voicePath);
            intent.putExtra("recordTime", recordTime);
            intent.putExtra("channelName", channelName);
            startActivityForResult(intent, 1001);
        } else {
            ToastUtil.INSTANCE.showToastRes(R.string.tip_voice_toosmall);
        }
    }

    public void setListPosition(int layoutId) {
        listView.setFooterLayout(layoutId);
    }

    /**
     * 隐藏顶部bar
     */
    final void hideTitleBar() {
        // Slides the header up by its own height, so it moves fully out of view, accelerating with
        // factor 2.
        ViewPropertyAnimator mViewPropertyAnimator = getHeader().animate();
        mViewPropertyAnimator.cancel();// 停止当前的动画，防止动画冲突。达到用户体验。
        mViewPropertyAnimator.translationY(-getHeader().getHeight()).setInterpolator(
                new AccelerateInterpolator(2)).start();
    }

    /**
     * 显示顶部bar
     */
    final void showTitleBar() {
        getHeader().animate().cancel();// 停止当前的动画，防止动画冲突。达到用户体验。
        // Slides the header back to its resting position, decelerating with factor 2.
        getHeader().animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    /**
     * Builds an empty header 48 dp tall and as wide as the list; initListView adds it as the
     * list's first header.
     */
    private void createHeader() {
        headerLayout = new LinearLayout(listView.getContext());
        android.widget.AbsListView.LayoutParams layoutParams = new android.widget.AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(48));
        headerLayout.setLayoutParams(layoutParams);
    }

    /**
     * Builds a fresh focusable, full-screen popup on every call and shows it at the bottom. The
     * collect label reflects collected at the moment of opening, and a global layout listener on
     * the popup view is registered after showAtLocation.
     */
    protected void showMorePopup() {
        popupView = getLayoutInflater().inflate(R.layout.activity_share_layout, null, false);

        morePopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);

        popupContent = (LinearLayout) popupView.findViewById(R.id.layout);
        // 关闭按钮事件
        Button dismissBtn = (Button) popupView.findViewById(R.id.close);
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissMorePopup();
            }
        });

        // 分享微信相关设置
        popupView.findViewById(R.id.share_to_friend).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareChannel(ShareChannel.WECHAT.getKey());
            }
        });

        popupView.findViewById(R.id.share_to_moment).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareChannel(ShareChannel.WECHATMOMENTS.getKey());
            }
        });

        // 分享空间相关设置
        popupView.findViewById(R.id.share_to_space).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareChannel(ShareChannel.QZONE.getKey());
            }
        });

        // 分享新浪相关设置
        popupView.findViewById(R.id.share_to_sina).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareChannel(ShareChannel.SINAWEIBO.getKey());
            }
        });

        // 分享腾讯微博相关设置
        popupView.findViewById(R.id.share_to_qq).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareChannel(ShareChannel.QQ.getKey());
            }
        });

        // The full-screen popup view gets its own touch listener, which also receives this
        // activity.
        popupView.setOnTouchListener(new TopicVoiceTouchListener(TopicActivity.this));

        TextView collectText = (TextView) popupView.findViewById(R.id.collect_text);
        if (collected)
            collectText.setText("取消收藏");
        else
            collectText.setText("收藏频道");
        collectText.setOnClickListener(new TopicActionClickListener(TopicActivity.this));
        popupView.findViewById(R.id.channel_open_layout).setOnClickListener(
                new TopicChannelOpenClickListener(TopicActivity.this));

        morePopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        popupView.getViewTreeObserver().addOnGlobalLayoutListener(
                new TopicAnimationLayoutListener(TopicActivity.this));
    }

    /**
     * Toggles the popup. If it is showing and not already closing, the content slides down by its
     * height over 300 ms, and the popup is dismissed and nulled when the slide ends. If it is not
     * showing and no slide is running, it opens. During a slide the call does nothing.
     */
    final void dismissMorePopup() {
        if (morePopup != null && morePopup.isShowing() && !dismissing) {
            if (hideAnimation == null) {
                hideAnimation = new TranslateAnimation(0, 0, 0, popupContent.getHeight());
                hideAnimation.setRepeatCount(0);
                hideAnimation.setDuration(300);
            }
            popupContent.startAnimation(hideAnimation);
            // The listener is attached after startAnimation, which is in time because the
            // animation only starts when the view is next drawn.
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    dismissing = true;
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    morePopup.dismiss();
                    morePopup = null;
                    dismissing = false;
                }
            });
        } else if (!dismissing)
            showMorePopup();
    }

    /**
     * Reads the stored guide state only while the field still holds INIT; later calls reuse the
     * cached value.
     */
    public void showPublishGuide() {
        if (guideState == UsedState.INIT.getValue())
            guideState = AppPrefs.getInstance(TopicActivity.this).getInt("topic_publish_guid");
        showGuideOnce();
    }

    /**
     * Shows the guide only when no guide popup exists and the state is not Used. It marks the
     * state Used and saves it right after showing, so later calls, and later screens reading
     * AppPrefs, skip it.
     */
    private void showGuideOnce() {
        if (guidePopup == null && guideState != UsedState.Used.getValue()) {
            View view = LayoutInflater.from(TopicActivity.this).inflate(
                    R.layout.topic_publish_guide_layout, null, false);

            guidePopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);
            view.setOnClickListener(new TopicDialogDismissClickListener(TopicActivity.this));
            guidePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            guidePopup.update();

            guideState = UsedState.Used.getValue();
            AppPrefs.getInstance(TopicActivity.this).putInt("topic_publish_guid", guideState);
        }
    }

    /**
     * Needs a non-empty key and a loaded channel; otherwise a failure toast is shown. The image
     * URL stays null when the channel has no picture. The link is the policy URL plus
     * "/channel/share/" and the channel id, or nothing when the id is null.
     */
    void shareChannel(String key) {
        if (!StringUtils.isEmpty(key) && channel != null) {
            String url = null;
            if (StringUtils.isNotEmpty(channel.getPicture()))
                url = HiApplcation.getInstance().getToken() + channel.getPicture()
                        + "@!200-200";
            // The SINAWEIBO key gets an empty title with the title text put in front of the body,
            // plus a different result listener; all other keys get the title and a formatted body
            // text.
            if (key == ShareChannel.SINAWEIBO.getKey()) {
                ShareUtil.share(
                        TopicActivity.this,
                        key,
                        "",
                        getResources().getString(R.string.share_channel_title) + ":["
                                + channel.getName() + "]" + channel.getDescription(), url,
                        AppConfig.getPolicyUrl() + "/channel/share/"
                                + (channel.getId() == null ? "" : channel.getId()),
                        new TopicShareResultListener(this));
            } else {
                ShareUtil.share(
                        TopicActivity.this,
                        key,
                        getResources().getString(R.string.share_channel_title),
                        String.format(getResources().getString(R.string.share_channel_text), ""
                                + channel.getName(), "" + channel.getDescription()),
                        url,
                        AppConfig.getPolicyUrl() + "/channel/share/"
                                + (channel.getId() == null ? "" : channel.getId()),
                        new TopicShareStatusListener(this));
            }

        } else
            ToastUtil.INSTANCE.showToast(getString(R.string.channel_share_failed));
    }

}
