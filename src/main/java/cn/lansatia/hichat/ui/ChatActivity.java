/*
 * Runs one conversation screen. It loads stored history for the chat named in the launch intent
 * and shows it through ChatMessageAdapter2, which shares messageList. Text, voice and image
 * messages are built from the signed-in user and chatRecent, then handed to a ChatTask on
 * ThreadPool. A second flow, tracked in hiState with HingConnectState values, pairs two users: the
 * requesting side scans for a Bluetooth LE device, sends HREQUEST and waits, while the answering
 * side accepts or rejects and then sends chart values back as HRATE messages. All delayed work
 * runs on uiHandler, which onDestroy clears. The screen also keeps drafts, a one-time image guide,
 * an image preview that a received picture cannot reopen once read, and a reward popup for RedBag
 * messages.
 */
package cn.lansatia.hichat.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.bluetooth.BluetoothHelper;
import cn.lansatia.hichat.common.constants.GreetStage;
import cn.lansatia.hichat.common.constants.HingConnectState;
import cn.lansatia.hichat.common.constants.MessageType;
import cn.lansatia.hichat.common.constants.RewardStatus;
import cn.lansatia.hichat.common.constants.SystemSender;
import cn.lansatia.hichat.common.constants.UsedState;
import cn.lansatia.hichat.common.chat.ChatManager;
import cn.lansatia.hichat.common.chat.UserCardCache;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.ChatMessageResource;
import cn.lansatia.hichat.common.entity.ChatProductResource;
import cn.lansatia.hichat.common.entity.FaceText;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.entity.RedBag;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.entity.vo.ChatMessageVo;
import cn.lansatia.hichat.common.handler.ChatHandler;
import cn.lansatia.hichat.common.task.ChatTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.AppPrefs;
import cn.lansatia.hichat.common.util.CacheUtil;
import cn.lansatia.hichat.common.util.ChatListManager;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.EventListener;
import cn.lansatia.hichat.common.util.GreetNotifier;
import cn.lansatia.hichat.common.util.LogUtil;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.SpannableUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.util.VoiceRecorder;
import cn.lansatia.hichat.listener.VoicePlayListener;
import cn.lansatia.hichat.service.ChatMessageHelper;
import cn.lansatia.hichat.ui.adapter.ChatItemCallback;
import cn.lansatia.hichat.ui.adapter.ChatMessageCallback;
import cn.lansatia.hichat.ui.adapter.ChatMessageAdapter2;
import cn.lansatia.hichat.ui.adapter.FaceAdapter;
import cn.lansatia.hichat.ui.adapter.ViewListPagerAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.EmoticonsEditText;
import cn.lansatia.hichat.ui.view.HControlChart;
import cn.lansatia.hichat.ui.view.HeaderLayout;
import cn.lansatia.hichat.ui.view.OnValueChangeListener;
import cn.lansatia.hichat.ui.view.ViewTapAnimation;
import cn.lansatia.hichat.ui.view.dialog.MessageDialog;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Most fields are package-private, so the listener and runnable classes in this package, each
 * built with this activity, can reach them; changing their visibility or type affects those
 * classes as well as this one.
 */
@SuppressLint("NewApi")
public class ChatActivity extends BaseActivity implements View.OnClickListener, OnValueChangeListener, PullCallback {

    XListView messageListView;
    EmoticonsEditText inputEditText;
    LinearLayout inputPanel;
    private LinearLayout emoticonPanel;
    LinearLayout morePanel;
    private ImageButton emoticonButton;
    private ImageButton textSwitchButton;
    private ImageButton voiceSwitchButton;
    /**
     * Label that starts voice recording; initHeader attaches VoiceRecordTouchListener to it, so it
     * must already be found by initBottomButtons.
     */
    TextView holdToTalkText;

    ImageButton moreButton;
    ImageButton sendButton;
    boolean hasText = false;

    private LinearLayout galleryButton;
    private LinearLayout hiButton;
    private LinearLayout cameraButton;
    private LinearLayout bottomBar;

    /**
     * Found only by initInputViews; clearChatResource checks it for null because the panel may
     * never have been looked up.
     */
    LinearLayout chatResourcePanel;

    private ViewPager emoticonPager;
    private LinearLayout inputContainer;
    private FrameLayout imagePreviewLayer;

    /**
     * Chart shown during a hi session; makeToast also uses its height to move toasts above it.
     */
    HControlChart hiChart;
    RelativeLayout headerLayout;
    ImageView headerImage;
    TextView headerText;

    /**
     * True between showImagePreview and hideImagePreview; hideImagePreview does its cleanup only
     * while this is set, so a second call does nothing.
     */
    boolean imagePreviewShown = false;

    /**
     * Shared with the adapter for playback; onPause stops it if playing and onDestroy releases it.
     */
    VoicePlayListener voicePlayer;
    ChatMessageAdapter2 messageAdapter;
    /**
     * The same list instance is given to the adapter, so each change here needs
     * notifyDataSetChanged; older pages are inserted at index 0, which keeps the oldest loaded
     * message first.
     */
    List<ChatMessage> messageList = new ArrayList<ChatMessage>();
    /**
     * Chat of a hi request that comes from a conversation other than the one shown;
     * onHiOtherRequest, rejectHiRequest and acceptHiRequest use it in the OTHERANSWER state, while
     * chatRecent stays the chat on screen.
     */
    RecentMessage recentMessage;
    ImageView imagePreview;
    /**
     * Comes from the recent extra and is swapped for the stored copy when ChatManager finds one;
     * every send, load and draft keys off its chat id.
     */
    RecentMessage chatRecent;

    /**
     * The shared VoiceRecorder; onDestroy stops it if a recording is still running.
     */
    VoiceRecorder locationHelper;

    /**
     * Six voice-level images, filled in ascending order by initSignalDrawables.
     */
    Drawable[] signalDrawables;

    /**
     * Set when showExitConfirm opens its dialog; stored under saveStateKey by onSaveInstanceState
     * and read back in onCreate so it survives recreation.
     */
    private boolean exitDialogShown = false;
    private String saveStateKey = "show_chat_flag_tap";

    /**
     * Points at SpannableUtil.faceTexts; the emoticon page copies from it.
     */
    List<FaceText> faceTexts;
    private LinearLayout hiRequestPanel;

    private TextView resourceContentText;
    private ImageView resourcePhotoView;
    private TextView resourceDurationText;
    private ImageView resourceIconView;
    private ChatProductResource chatProductResource;
    /**
     * Read from the recentType extra, GreetStage.DEFAULT if absent; loadChatHistory picks the
     * guide, the greet footer or the notice from it, and the adapter receives it too.
     */
    private int chatType;

    LinearLayout hiPanel;
    private TextView hiStatusText;

    TextView hiRateText;
    private Button hiAcceptButton;
    private Button hiRejectButton;

    private TextView hiRequestText;
    TextView hiRequestSubText;

    /**
     * Status text and spinner for a received image while it loads in the preview; hideImagePreview
     * clears and hides both.
     */
    TextView imageLoadText;
    ProgressBar imageLoadProgress;
    private ImageView resourceCloseView2;
    LinearLayout noticeLayout;
    private TextView noticeText;
    /**
     * Screen height minus the status bar, set in initBottomButtons and used by adjustInputHeight.
     */
    private int screenHeight2;
    /**
     * Last measured keyboard height, kept in AppPrefs under CHAT_INPUT_SOFT_HEIGHT so panels can
     * open at that height; zero means it has not been measured yet.
     */
    private int softInputHeight;

    Toast toast;
    /**
     * Content shared into this chat from the launch intent; it goes with every later send until
     * clearChatResource sets it to null.
     */
    ChatMessageResource chatMessageResource;
    private ChatMessage previewMessage;
    LinearLayout hiGuideLayoutTop;
    private TextView hiGuideTextTop;
    /**
     * Starts at UsedState.INIT so showImageGuide reads the stored flag at most once per screen.
     */
    private int guideState = UsedState.INIT.getValue();
    PopupWindow guidePopup;
    /**
     * Receives results of the ChatTask jobs started here; it is created before any of them.
     */
    ChatHandler handler;
    private DisplayImageOptions resourceOptions;
    /**
     * Preview images bypass memory and disk caches and fall back to a default picture when the URI
     * is empty or loading fails.
     */
    private DisplayImageOptions previewOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.chat_bg_pic_default).showImageOnFail(R.drawable.chat_bg_pic_default).cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).build();
    /**
     * Avatars are cached in memory and on disk and drawn with corners rounded by 6dp.
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_head_square).showImageOnFail(R.drawable.default_head_square).cacheInMemory
            (true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6.0F))).build();
    /**
     * Decides whether hideImagePreview marks a received image read; showImagePreview resets it to
     * false each time it opens one.
     */
    boolean imageReadFlag = false;
    /**
     * Reset to 10 whenever a received image opens in the preview.
     */
    int imageLoadCountdown = 10;
    
    /**
     * Removed from uiHandler first thing in hideImagePreview so it cannot fire after the preview
     * is closed.
     */
    Runnable hideImageRunnable = new ChatCountdownTask(this);

	int progressTick = 0;

    /**
     * hideRunnable is posted 200 ms after panels close or voice mode starts; showRunnable 100 or
     * 200 ms after the emoticon or more panel opens.
     */
    private Runnable hideRunnable = new ChatRefreshTask(this);
	private Runnable showRunnable = new ChatUpdateTask(this);

    ChatConnectionCallback hiConnectCallback = new ChatConnectionCallback(this);
    ControlMessageReceiver hiReceiver;
    /**
     * Holds a HingConnectState value; DEFAULT means idle, and both onBackPressed and the hi button
     * refuse to act while it is anything else.
     */
    Integer hiState = HingConnectState.DEFAULT.getValue();
    long hiStartTime;
    /**
     * Updated to the current time by every onHiConnected call.
     */
    long hiLastTime;
    /**
     * Countdown start values; resetHiState, resetHiAnswerState, resetHiRequestPanel and
     * showHiConnecting put the first three back to 30.
     */
    int hiCountdown = 30;
    int hiAnswerCountdown = 30;
    int hiConnectCountdown = 30;
    int hiMaxCountdown = 60;
    int hiRetryCount = 10;
    int hiRateCounter = 0;
    /**
     * True on the answering side: startHiAnswer and onHiOtherRequest set it, startHiRequestFlow
     * clears it. It picks which reset runs, and it splits the rate flow so only the answering side
     * sends chart values and only the requesting side applies them.
     */
    boolean isHiRequest = false;
    /**
     * Lets onHiConnected move to HING once per session; set back to true whenever a new request or
     * answer starts.
     */
    private boolean hiFirstConnect = true;
    /**
     * Filled by createLeScanCallback before initHiConnector reads it, and cleared by
     * stopHiConnection, so each new request builds a fresh one.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = null;
    String connectedDeviceAddress;
    /**
     * Set by startHiRequestFlow and cleared by stopHiConnection; onHiRequestEnded opens the option
     * popup only while it is false.
     */
    boolean hiRequestSent = false;
    private BluetoothAdapter bluetoothAdapter;
    PopupWindow scanPopup;
    private View hiOptionView;
    BluetoothHelper hiConnector;
    /**
     * Delay for scanTimeoutRunnable, 30000 ms or 30 seconds after a scan starts;
     * startHiRequestFlow and stopHiConnection cancel it.
     */
    final int scanTimeoutMillis = 30000;
    Runnable scanTimeoutRunnable = new ChatRefreshRunnable(this);
    Runnable hiStatusRunnable = new CountdownTicker(this);
    Runnable hiAnswerRunnable = new AnsweringTicker(this);
    Dialog redBagDialog;

    /**
     * Finishes at once unless the intent carries a recent chat with a non-empty id. Order matters:
     * handler exists before any ChatTask runs, chatRecent is replaced by its stored copy before
     * the user card and views read it, and initViews runs before the hi extras, which touch hi
     * panels found there. With isHAgree the state is set to ANSWERING first so acceptHiRequest
     * takes its answering branch.
     */
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        chatRecent = (RecentMessage) getIntent().getSerializableExtra("recent");
        if (chatRecent != null && !StringUtils.isEmpty(chatRecent.getChatId())) {
            handler = new ChatHandler(this);
            if (savedInstanceState != null) {
                exitDialogShown = savedInstanceState.getBoolean(saveStateKey, false);
            }
            voicePlayer = new VoicePlayListener(this);
            chatType = getIntent().getIntExtra("recentType", GreetStage.DEFAULT.getValue());

            // The stored entry carries the saved draft and other fields the bare intent copy may
            // lack.
            RecentMessage recentChat = ChatManager.INSTANCE.findRecentByChatId(chatRecent);
            if (recentChat != null) {
                chatRecent = recentChat;
            }

            chatUserCard = UserCardCache.INSTANCE.getUserCard(chatRecent.getChatId(), HiApplcation.getInstance().getCurrentUser().getId());

            chatMessageResource = (ChatMessageResource) getIntent().getSerializableExtra("chatMessageResource");
            // The shared resource is sent at once. It stays attached to later sends until
            // clearChatResource clears it.
            if (chatMessageResource != null) {
                ChatTask ch2 = new ChatTask(chatMessageResource, handler);
                ThreadPool.execute(ch2);
            }

            // The product resource is likewise sent at once and goes with later sends until
            // clearChatProduct clears it.
            chatProductResource = (ChatProductResource) getIntent().getSerializableExtra("chatProductResource");

            if (chatProductResource != null) {

                ChatTask ch2 = new ChatTask(chatProductResource, handler);
                ThreadPool.execute(ch2);
            }
            initViews();

            if (getIntent().getBooleanExtra("isHRequest", false)) {

                isHiRequest = true;

                if (getIntent().getBooleanExtra("isHAgree", false)) {
                    hiState = HingConnectState.ANSWERING.getValue();
                    acceptHiRequest();

                } else {
                    startHiAnswer();
                }
            }

            // Opening the greet chat clears its pending notifications.
            if (isGreetChatFlag()) {
                GreetNotifier.INSTANCE.clear();
            }

            connectionListener = new ChatMessageListener(this);

            ChatListManager.INSTANCE.addListener(chatRecent.getChatId(), connectionListener);

            // Only non-greet chats get the layout listener; greet chats already have their bottom
            // bar hidden by initViews.
            if (!isGreetChatFlag()) {

                messageListView.getViewTreeObserver().addOnGlobalLayoutListener(new ChatLayoutListener(this));
            }
        } else {
            ActivityStack.getInstance().finishActivity(this);
        }
    }

    /**
     * Shows the image guide only while the stored flag is not Used. The flag is read from AppPrefs
     * while guideState is still INIT, and once the guide shows, Used is written back so later
     * screens skip it. The popup fills the screen, since -1 is MATCH_PARENT, and a tap on its view
     * goes to ChatDialogDismissListener.
     */
    final void showImageGuide() {

        if (guideState == UsedState.INIT.getValue()) {
            guideState = AppPrefs.getInstance(this).getInt("chat_normal_image_guide");
        }

        if (guideState != UsedState.Used.getValue()) {

            View view = getLayoutInflater().inflate(R.layout.chat_popup_guide, null, false);

            @SuppressWarnings("deprecation")
			PopupWindow pw = guidePopup = new PopupWindow(view, -1, -1, true);

            view.setOnClickListener(new ChatDialogDismissListener(this));

            guideState = UsedState.Used.getValue();
			pw.showAtLocation(messageListView, 0, 0, 0);
            AppPrefs.getInstance(this).putInt("chat_normal_image_guide", guideState);

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(saveStateKey, exitDialogShown);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Items may have changed while the screen was hidden, so the list is redrawn and the
        // keyboard hidden on every return.
        messageAdapter.notifyDataSetChanged();
        hideSoftInput();

        if (isGreetChatFlag()) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving here keeps the draft however the user leaves the screen.
        saveDraftIfChanged();
    }

    /**
     * draftDirty is set when a draft is restored and after each send; greetToDefaultPending is set
     * by loadChatHistory for a greet-to-default chat and cleared after the first send that carries
     * it.
     */
    boolean draftDirty = false;
    boolean greetToDefaultPending = false;

    /**
     * Does nothing unless draftDirty is set. A non-empty box is stored as the chat's draft; an
     * empty one makes the recent entry show the last message instead, or null when the list is
     * empty. The flag is then cleared so repeated stops do no extra work.
     */
    synchronized protected void saveDraftIfChanged() {

        if (draftDirty) {

            String draft = inputEditText.getText().toString();

            if (StringUtils.isNotEmpty(draft)) {

                chatRecent.setDraft(draft);

                ChatManager.INSTANCE.saveDraft(chatRecent);

            } else {

                ChatManager.INSTANCE.updateRecentPreview(chatRecent, messageList.size() > 0 ? messageList.get(messageList.size() - 1) : null);

            }

            draftDirty = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (voicePlayer != null && voicePlayer.playing) {
            voicePlayer.stopPlaying();
        }
    }

    /**
     * Steps run in order inside one try; if one throws, the later steps in the block are skipped,
     * while the recorder stop below it still runs. uiHandler is set to null here, so nothing may
     * post to it after this point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {

            ChatListManager.INSTANCE.removeListener(chatRecent.getChatId());
            voicePlayer.release();

            if (hiReceiver != null) {
                unregisterReceiver(hiReceiver);
            }

            stopHiConnection();
            removeHiCallbacks();

            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;

        } catch (Exception ex) {

        }

        if (locationHelper != null && locationHelper.isRecording()) {
            locationHelper.stopAndGetSeconds();
        }
    }

    /**
     * Shows the top hi guide fading from full to zero alpha over 5 s; HiGuideAnimationListener
     * gets its end.
     */
    private void showHiGuide() {

        hiGuideLayoutTop.setVisibility(View.VISIBLE);

        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(5000);
        hiGuideLayoutTop.setAnimation(animation);
        animation.setAnimationListener(new HiGuideAnimationListener(this));

    }

    /**
     * Cancels running fades on both the guide and the notice bar before hiding them.
     */
    private void hideHiGuide() {

        if (hiGuideLayoutTop.getAnimation() != null) {
            hiGuideLayoutTop.clearAnimation();
        }

        hiGuideLayoutTop.setVisibility(View.GONE);

        if (noticeLayout.getAnimation() != null) {
            noticeLayout.clearAnimation();
        }
        noticeLayout.setVisibility(View.GONE);

    }

    /**
     * Same 5 s fade as the hi guide, on the notice bar with the given text.
     */
    private void showNotice(String content) {

        noticeText.setText(content);

        noticeLayout.setVisibility(View.VISIBLE);

        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(5000);
        noticeLayout.setAnimation(animation);
        animation.setAnimationListener(new NoticeAnimationListener(this));

    }

    /**
     * Call order matters: initMessageList builds the adapter with voicePlayer, which onCreate has
     * already made, and initBottomButtons must run before initHeader because initHeader attaches
     * the recording listener to holdToTalkText, found in initBottomButtons.
     */
    private void initViews() {
        hiGuideLayoutTop = (LinearLayout) findViewById(R.id.chat_guide_layout);
        hiGuideTextTop = (TextView) findViewById(R.id.chat_guide_text);
        noticeLayout = (LinearLayout) findViewById(R.id.chat_notice_layout);
        noticeText = (TextView) findViewById(R.id.chat_notice);

        hiGuideTextTop.setText(getResources().getString(R.string.chat_hi_guide));

        imagePreviewLayer = (FrameLayout) findViewById(R.id.chat_image_preview_layer);
        inputContainer = (LinearLayout) findViewById(R.id.chat_content);
        imageLoadText = (TextView) findViewById(R.id.chat_image_status);
        imageLoadProgress = (ProgressBar) findViewById(R.id.chat_image_progress_bar);

        bottomBar = (LinearLayout) findViewById(R.id.chat_bottom_bar);

        // Greet chats have no input bar.
        if (isGreetChatFlag()) {

            bottomBar.setVisibility(View.GONE);
        }

        inputContainer.setOnTouchListener(new RecordModeToggleTouchListener(this));

        imagePreview = (ImageView) findViewById(R.id.chat_image_preview);
        header = (HeaderLayout) findViewById(R.id.header);
        messageListView = (XListView) findViewById(R.id.chat_list);
        messageListView.addHeaderLayout(null);

        hiChart = (HControlChart) findViewById(R.id.chat_hichart);

        // Greet chats get the clear-messages header; other chats take the title from the user card
        // remark, then the nick, else an empty string.
        if (isGreetChatFlag()) {

            showRightTextHeaderWithListeners(StringUtils.isNotEmpty(chatRecent.getChatNick()) ? chatRecent.getChatNick() :
                    "", getString(R.string.chat_clear_msg), new EndHChatClickListener(this), new ClearSevenDaysMessagesClickListener(this));
        } else {
            String text = "";

            if (chatUserCard != null && StringUtils.isNotEmpty(chatUserCard.getNickRemark())) {
                text = chatUserCard.getNickRemark();
            } else {
                if (StringUtils.isNotEmpty(chatRecent.getChatNick())) {
                    text = chatRecent.getChatNick();
                }
            }

            // Inside this branch isGreetChatFlag is false, so the second label is always the one
            // used.
            showRightTextHeaderWithListeners(text, isGreetChatFlag() ? "更多" : "TA的资料", new StopHChatClickListener(this), new ChatUserCardClickListener(this));
        }

        initMessageList();
        initBottomButtons();

        initHeader();
        initHiViews();
    }

    /**
     * Shows the resource panel only when an attached chatMessageResource has a content type. Type
     * 3 shows an icon and, when known, the media length capped at 60, so 75 shows as 60 and 42
     * stays 42; type 2 loads the content photo from the token-prefixed URL with a size suffix.
     * Other types show only the text.
     */
    public void initInputViews() {

        if (chatMessageResource != null) {

            resourceOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head_square).showImageForEmptyUri(R.drawable.default_head_square).showImageOnFail(R.drawable.default_head_square).cacheInMemory(false).cacheOnDisk(true).displayer
                    (new RoundedBitmapDisplayer(5)).considerExifParams(true).build();
            chatResourcePanel = (LinearLayout) findViewById(R.id.chat_text_resource_panel);
            resourceDurationText = (TextView) findViewById(R.id.chat_resource_duration);
            resourceContentText = (TextView) findViewById(R.id.chat_resource_content);
            resourceIconView = (ImageView) findViewById(R.id.chat_resource_icon);
            resourcePhotoView = (ImageView) findViewById(R.id.chat_resource_photo);
            resourceCloseView2 = (ImageView) findViewById(R.id.chat_resource_close_2);

            if (chatMessageResource.getContentType() != null) {

                chatResourcePanel.setVisibility(View.VISIBLE);

                resourceContentText.setVisibility(View.VISIBLE);
                resourceContentText.setText(StringUtils.isNotEmpty(chatMessageResource.getContentStr()) ? chatMessageResource.getContentStr() : "");

                if (chatMessageResource.getContentType().intValue() == 3) {

                    resourceIconView.setVisibility(View.VISIBLE);

                    if (chatMessageResource.getMediaLength() != null) {

                        resourceDurationText.setVisibility(View.VISIBLE);
                        resourceDurationText.setText("˝" + (chatMessageResource.getMediaLength() <= 60 ? ("" + chatMessageResource.getMediaLength()) : "60"));
                    }

                } else if (chatMessageResource.getContentType().intValue() == 2) {

                    if (StringUtils.isNotEmpty(chatMessageResource.getContentPhoto())) {
                        resourcePhotoView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + chatMessageResource.getContentPhoto() +
                                "@!100-100", resourcePhotoView, resourceOptions);
                    }
                }

                resourceCloseView2.setOnClickListener(new ChatHideEmojiListener(this));
            }
        }
    }

    /**
     * After this, later sends pass a null resource to ChatTask and the panel is hidden if it was
     * ever found.
     */
    public void clearChatResource() {

        if (chatMessageResource != null) {
            chatMessageResource = null;

            if (chatResourcePanel != null) {
                chatResourcePanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Later sends then pass a null product to ChatTask.
     */
    public void clearChatProduct() {
        if (chatProductResource != null) {
            chatProductResource = null;
        }
    }

    /**
     * Finds the input controls and sizes the input panel from a stored keyboard height, if any. A
     * saved draft is put back, the send button replaces more, and draftDirty is set so onStop
     * saves again, or refreshes the preview if the user empties the box.
     */
    private void initBottomButtons() {

        moreButton = (ImageButton) findViewById(R.id.chat_tab_more);
        emoticonButton = (ImageButton) findViewById(R.id.chat_tab_emoticon);
        moreButton.setOnClickListener(this);
        emoticonButton.setOnClickListener(this);
        textSwitchButton = (ImageButton) findViewById(R.id.chat_text_input_button);
        voiceSwitchButton = (ImageButton) findViewById(R.id.chat_voice_input_button);
        voiceSwitchButton.setOnClickListener(this);
        textSwitchButton.setOnClickListener(this);

        sendButton = (ImageButton) findViewById(R.id.chat_send_bt);
        sendButton.setOnClickListener(this);

        inputPanel = (LinearLayout) findViewById(R.id.chat_input_panel);
        emoticonPanel = (LinearLayout) findViewById(R.id.chat_emoticon_panel);
        morePanel = (LinearLayout) findViewById(R.id.chat_more_panel);

        screenHeight2 = screenHeight - HiApplcation.getInstance().getStatusBarHeight();

        softInputHeight = AppPrefs.getInstance(this).getInt("CHAT_INPUT_SOFT_HEIGHT");

        if (softInputHeight > 0) {
            inputPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, softInputHeight));
        }

        initGalleryButtons();
        initEmoticonPager();

        holdToTalkText = (TextView) findViewById(R.id.chat_voice_playing);
        inputEditText = (EmoticonsEditText) findViewById(R.id.chat_text_content);

        if (StringUtils.isNotEmpty(chatRecent.getDraft())) {
            inputEditText.setText(chatRecent.getDraft());
            sendButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
            draftDirty = true;
        }

        inputEditText.setOnTouchListener(new ChatTouchListener(this));

        hideSoftInput();

        inputEditText.addTextChangedListener(new ChatTextWatcher(this));
    }

    private void initGalleryButtons() {
        galleryButton = (LinearLayout) findViewById(R.id.chat_gallery_button);
        hiButton = (LinearLayout) findViewById(R.id.chat_hi_button);
        cameraButton = (LinearLayout) findViewById(R.id.chat_camera_button);

        galleryButton.setOnClickListener(this);
        hiButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
    }

    /**
     * All faces go on a single page; the pager gets a list with one view.
     */
    private void initEmoticonPager() {
        emoticonPager = (ViewPager) findViewById(R.id.chat_face_pager);

        faceTexts = SpannableUtil.faceTexts;

        List<View> pageViews = new ArrayList<View>();
        View nullView1 = buildEmoticonPage(0);
        pageViews.add(nullView1);

        emoticonPager.setAdapter(new ViewListPagerAdapter(pageViews));
    }

    /**
     * Only index 0 is filled with the whole face list; any other index gives an empty grid.
     */
    private View buildEmoticonPage(int index) {
        View view = View.inflate(this, R.layout.view_emotion_gridview, null);
        GridView view2 = (GridView) view.findViewById(R.id.gridview);

        List<FaceText> faceList = new ArrayList<FaceText>();
        if (index == 0) {
            faceList.addAll(faceTexts.subList(0, faceTexts.size()));
        }
        FaceAdapter faceAdapter = new FaceAdapter(this, faceList);
        view2.setAdapter(faceAdapter);
        view2.setOnItemClickListener(new EmojiItemClickListener(this, faceAdapter));
        return view;
    }

    /**
     * Only pull-to-refresh is on, which leads to onRefreshStart paging older messages; loading at
     * the bottom is off. The adapter gets chatType, the voice player and the reward-detail
     * callback, and loadChatHistory fills the list afterwards.
     */
    private void initMessageList() {

        messageListView.setPullLoadEnable(false);
        messageListView.setPullRefreshEnable(true);
        messageListView.setAutoLoad(false, 0);

        messageListView.setXListViewListener(this);
        messageAdapter = new ChatMessageAdapter2(this, messageList, chatType, voicePlayer, new ChatAdapterCallback(this), scanCallbackListener);
        messageListView.setAdapter(messageAdapter);
        messageListView.setSelection(messageAdapter.getCount());

        loadChatHistory();

        messageListView.setOnTouchListener(new ChatTouchHandler(this));

        messageAdapter.setChildClickListener(R.id.chat_thumbnail_action, new ChatItemActionListener(this));
    }

    /**
     * A received image already marked read only gets a toast and does not open. Own images load
     * from the local file; received ones load from the token-prefixed content URL with the
     * progress view shown and imageLoadCountdown back at 10, and ChatImageLoadListener follows
     * that load. imageReadFlag starts false, so closing before it is set leaves the message
     * unread.
     */
    private void showImagePreview(ChatMessage msg) {

        if (!msg.isSend() && msg.isRead()) {
            ToastUtil.INSTANCE.showToast("图片已焚毁!");
        } else {

            hideSoftInput();
            previewMessage = msg;
            imagePreviewLayer.setVisibility(View.VISIBLE);
            imagePreviewShown = true;
            imageReadFlag = false;

            if (msg.isSend()) {
                ImageLoader.getInstance().displayImage("file://" + msg.getLocalPath(), imagePreview, previewOptions);
            } else {

                imageLoadCountdown = 10;
                imageLoadText.setVisibility(View.VISIBLE);
                imageLoadProgress.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + msg.getContent(), imagePreview, previewOptions, new ChatImageLoadListener(this));
            }
        }
    }

    /**
     * Cancels the pending hide task and any image load, then marks a received image read, saves it
     * and refreshes the list only when imageReadFlag is set, so showImagePreview refuses it next
     * time. The rest resets the layer and drops the bitmap from the view.
     */
    synchronized final void hideImagePreview() {

        uiHandler.removeCallbacks(hideImageRunnable);

        if (imagePreviewShown) {
            ImageLoader.getInstance().cancelDisplayTask(imagePreview);
            if (!previewMessage.isSend()&&imageReadFlag) {
                previewMessage.setRead(true);
                ChatManager.INSTANCE.saveMessage(previewMessage);
                messageAdapter.notifyDataSetChanged();
            }
            if (imageLoadProgress.isShown()) {
                imageLoadProgress.setVisibility(View.GONE);
            }
            imagePreviewShown = false;
            imagePreviewLayer.setVisibility(View.INVISIBLE);
            imageLoadText.setText("");
            imageLoadText.setVisibility(View.GONE);
            imagePreview.setImageBitmap(null);

        }

    }

    /**
     * Confirm dialog whose positive action goes to ChatDeleteDialogListener with data, the item to
     * act on.
     */
    public void showResendDialog(View v, View event, Object data) {
        MessageDialog dialog = new MessageDialog(this, "确定重发该消息", "取消", "确定", true);
        dialog.setPositiveListener(new ChatDeleteDialogListener(this, data));
        dialog.show();
    }

    private void initHeader() {
        headerLayout = (RelativeLayout) findViewById(R.id.header_other_layout);
        headerText = (TextView) findViewById(R.id.header_other_text);
        headerImage = (ImageView) findViewById(R.id.header_other_image);

        // The recording listener is attached before the recorder is set up below; both are ready
        // before any touch can arrive.
        holdToTalkText.setOnTouchListener(new VoiceRecordTouchListener(this));
        initSignalDrawables();
        initLocationHelper();
    }

    private void initSignalDrawables() {
        signalDrawables = new Drawable[6];
        signalDrawables[0] = getResources().getDrawable(R.drawable.chat_voice_1);
        signalDrawables[1] = getResources().getDrawable(R.drawable.chat_voice_2);
        signalDrawables[2] = getResources().getDrawable(R.drawable.chat_voice_3);
        signalDrawables[3] = getResources().getDrawable(R.drawable.chat_voice_4);
        signalDrawables[4] = getResources().getDrawable(R.drawable.chat_voice_5);
        signalDrawables[5] = getResources().getDrawable(R.drawable.chat_voice_6);
    }

    private void initLocationHelper() {

        // Takes the shared recorder and routes its events to ChatVoiceRecordListener.
        locationHelper = VoiceRecorder.getInstance(this);
        locationHelper.setListener(new ChatVoiceRecordListener(this));

    }

    /**
     * Builds an outgoing message marked sent and read with send state 0, reads only the image
     * bounds (inJustDecodeBounds decodes no pixels), and stores a display size in subContent. The
     * resource, product and greetToDefaultPending go with the task; the flag is then cleared so
     * only the first send after the switch carries it.
     */
    private void sendImageMessage(String filePath, int msgType) {
        ChatMessage msg = new ChatMessage();
        msg.setFhpic(HiApplcation.getInstance().getCurrentUser().getHpic());
        msg.setFid(HiApplcation.getInstance().getCurrentUser().getId());
        msg.setFnick(HiApplcation.getInstance().getCurrentUser().getNick());
        msg.setUid(chatRecent.getChatId());
        msg.setRead(true);
        msg.setSend(true);
        msg.setLocalPath(filePath);
        msg.setTag(2);
        msg.setType(msgType);
        msg.setUnick(chatRecent.getChatNick());
        msg.setSendState(0);
        msg.setBelongId(HiApplcation.getInstance().getCurrentUser().getId());
        msg.setChatId(chatRecent.getChatId());
        msg.setfSex(HiApplcation.getInstance().getCurrentUser().getSex());
        msg.setFhFlag(HiApplcation.getInstance().getCurrentUser().gethFlag());


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(msg.getLocalPath(), options);

        int w = options.outWidth;
        int h = options.outHeight;
        int maxWidth = 200;

        int _data_w;
        int _data_h;

        // The longer side is fitted to 200 keeping the ratio: 800x600 gives 200 and 200*600/800 =
        // 150, so {200,150}; 300x900 gives {66,200}. An image with neither side at 200 or more,
        // such as 120x80, keeps its size.
        if (w >= h && w >= maxWidth) {
            _data_h = maxWidth * h / w;
            _data_w = maxWidth;
        } else if (h >= w && h >= maxWidth) {
            _data_w = maxWidth * w / h;
            _data_h = maxWidth;
        } else {
            _data_w = w;
            _data_h = h;
        }

        int degree = PhotoUtil.getPhotoDegree(msg.getLocalPath());

        // a photo rotated by 90 or 270 degrees reports swapped dimensions
        if (degree / 90 == 1 || degree / 90 == 3) {
            // Swaps the two values without a temporary: with 200 and 150, w becomes 350, h becomes
            // 350-150 = 200, then w becomes 350-200 = 150, giving {150,200}. With integer
            // division, 90 to 179 and 270 to 359 degrees count as rotated.
            _data_w = _data_w + _data_h;
            _data_h = _data_w - _data_h;
            _data_w = _data_w - _data_h;
            msg.setSubContent("{" + _data_w + "," + _data_h + "}");
        } else {
            msg.setSubContent("{" + _data_w + "," + _data_h + "}");
        }

        ChatTask task = new ChatTask(msg, chatMessageResource, chatProductResource, chatRecent, handler, greetToDefaultPending);
        ThreadPool.execute(task);

        if (greetToDefaultPending) {
            greetToDefaultPending = false;
        }
    }

    /**
     * Same steps and the same 200-pixel fit as sendImageMessage; onActivityResult calls it for
     * request 3 with MessageType.NORMALIMAGE, while request 1 goes through sendImageMessage with
     * type 101.
     */
    private void sendPictureMessage(String filePath, int msgType) {
        ChatMessage msg = new ChatMessage();
        msg.setFhpic(HiApplcation.getInstance().getCurrentUser().getHpic());
        msg.setFid(HiApplcation.getInstance().getCurrentUser().getId());
        msg.setFnick(HiApplcation.getInstance().getCurrentUser().getNick());
        msg.setUid(chatRecent.getChatId());
        msg.setRead(true);
        msg.setSend(true);
        msg.setLocalPath(filePath);
        msg.setTag(2);
        msg.setType(msgType);
        msg.setSendState(0);
        msg.setUnick(chatRecent.getChatNick());
        msg.setBelongId(HiApplcation.getInstance().getCurrentUser().getId());
        msg.setChatId(chatRecent.getChatId());
        msg.setfSex(HiApplcation.getInstance().getCurrentUser().getSex());
        msg.setFhFlag(HiApplcation.getInstance().getCurrentUser().gethFlag());

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(msg.getLocalPath(), options);

        int w = options.outWidth;
        int h = options.outHeight;
        int maxWidth = 200;

        int _data_w;
        int _data_h;

        if (w >= h && w >= maxWidth) {
            _data_h = maxWidth * h / w;
            _data_w = maxWidth;
        } else if (h >= w && h >= maxWidth) {
            _data_w = maxWidth * w / h;
            _data_h = maxWidth;
        } else {
            _data_w = w;
            _data_h = h;
        }

        int degree = PhotoUtil.getPhotoDegree(msg.getLocalPath());

        // a photo rotated by 90 or 270 degrees reports swapped dimensions
        if (degree / 90 == 1 || degree / 90 == 3) {
            _data_w = _data_w + _data_h;
            _data_h = _data_w - _data_h;
            _data_w = _data_w - _data_h;
            msg.setSubContent("{" + _data_w + "," + _data_h + "}");
        } else {
            msg.setSubContent("{" + _data_w + "," + _data_h + "}");
        }

        ChatTask task = new ChatTask(msg, chatMessageResource, chatProductResource, chatRecent, handler, greetToDefaultPending);
        ThreadPool.execute(task);

        if (greetToDefaultPending) {
            greetToDefaultPending = false;
        }
    }

    /**
     * A missing or empty file is refused with the too-short toast before anything is built. The
     * length goes into subContent as text, so 7 seconds becomes "7", with type 102, and
     * greetToDefaultPending is passed and cleared as in the other sends.
     */
    final void sendVoiceMessage(String filePath, int secs) {

        if (StringUtils.isEmpty(filePath) || CacheUtil.getPathSize(filePath) <= 0) {
             ToastUtil.INSTANCE.showToastRes(R.string.app_voice_record_too_short);
            return;
        }

        ChatMessage msg = new ChatMessage();
        msg.setFhpic(HiApplcation.getInstance().getCurrentUser().getHpic());
        msg.setFid(HiApplcation.getInstance().getCurrentUser().getId());
        msg.setFnick(HiApplcation.getInstance().getCurrentUser().getNick());
        msg.setUid(chatRecent.getChatId());
        msg.setRead(true);
        msg.setSend(true);
        msg.setUnick(chatRecent.getChatNick());
        msg.setLocalPath(filePath);
        msg.setSubContent("" + secs);
        msg.setTag(2);
        msg.setType(102);
        msg.setSendState(0);
        msg.setBelongId(HiApplcation.getInstance().getCurrentUser().getId());
        msg.setChatId(chatRecent.getChatId());
        msg.setfSex(HiApplcation.getInstance().getCurrentUser().getSex());
        msg.setFhFlag(HiApplcation.getInstance().getCurrentUser().gethFlag());
        ChatTask task = new ChatTask(msg, chatMessageResource, chatProductResource, chatRecent, handler, greetToDefaultPending);
        ThreadPool.execute(task);

        if (greetToDefaultPending) {
            greetToDefaultPending = false;
        }

    }

    /**
     * One Toast is kept and reused but gets a freshly inflated view each call. While the hi chart
     * shows, the toast sits above centre by half the chart's height, so a 400 px chart gives a y
     * offset of -200.
     */
    final Toast makeToast() {

        if (toast == null) {
            toast = new Toast(ChatActivity.this);
        }

        View view = LayoutInflater.from(this).inflate(R.layout.custom_toast, null);
        toast.setView(view);

        if (hiChart.getVisibility() == View.VISIBLE) {
            toast.setGravity(Gravity.CENTER, 0, -hiChart.getHeight() / 2);
        } else {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }

        toast.setDuration(Toast.LENGTH_SHORT);

        return toast;
    }

    /**
     * Only in adjustResize mode does the shrunk content reveal the keyboard height: with
     * screenHeight2 at 1800 and the content 1000 tall, the gap of 800 exceeds 50dp and, if it
     * differs from the stored value, is saved. Then any known height above 50dp fixes the content
     * at 1000 and the input panel at 800, so the panel takes the space the keyboard used.
     */
    private void adjustInputHeight() {

        if (screenHeight2 > 0 && getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
            if (screenHeight2 - inputContainer.getHeight() > DensityUtil.dpToPx(50) && (screenHeight2 - inputContainer.getHeight())
                    != softInputHeight) {
                softInputHeight = screenHeight2 - inputContainer.getHeight();
                AppPrefs.getInstance(this).putInt("CHAT_INPUT_SOFT_HEIGHT", softInputHeight);
            }
        }

        if (softInputHeight != 0 && softInputHeight > DensityUtil.dpToPx(50)) {
            inputContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight2 - softInputHeight));
            inputPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, softInputHeight));
        }
    }

    /**
     * Height 0 with weight 1 lets the content fill the space left, replacing the fixed height set
     * by adjustInputHeight.
     */
    final void expandMessageArea() {
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        inputContainer.setLayoutParams(mParam);
    }

    /**
     * Closes all three panels and brings the keyboard back; hideRunnable follows 200 ms later.
     */
    final void hideInputPanels() {
        inputPanel.setVisibility(View.GONE);
        morePanel.setVisibility(View.GONE);
        emoticonPanel.setVisibility(View.GONE);
        showKeyboard();
        if (hideRunnable != null) {
            uiHandler.postDelayed(hideRunnable, 200);
        }
    }

    /**
     * A synthetic ACTION_CANCEL ends any gesture the list is tracking before the selection jumps
     * to the last row.
     */
    public final void refreshMessageList() {
        if (messageAdapter != null && messageListView != null) {
            messageAdapter.notifyDataSetChanged();
            messageListView.requestLayout();
            messageListView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent
                    .ACTION_CANCEL, 0, 0, 0));
            messageListView.setSelection(messageList.size());
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.chat_more_panel_reject:
                rejectHiRequest();
                break;
            case R.id.chat_more_panel_accept:
                acceptHiRequest();
                break;
            case R.id.chat_gallery_button:
                openGalleryForPhoto();
                break;
            // Only the idle state may start a request. Chat id "5000" or the user's private-chat
            // flag allows it; otherwise the confirm dialog from showExitConfirm opens instead.
            case R.id.chat_hi_button:
                if (hiState.intValue() == HingConnectState.DEFAULT.getValue()) {

                    if ("5000".equals(chatRecent.getChatId()) || HiApplcation.getInstance().getCurrentUser().getIsPrivateChatFlag()) {

                        startHiRequest();
                        hideSoftInput();
                        inputPanel.setVisibility(View.GONE);
                        morePanel.setVisibility(View.GONE);
                        expandMessageArea();

                    } else {

                        showExitConfirm();

                    }

                } else {
                    ToastUtil.INSTANCE.showToast("你正在嗨申请");
                }
                break;
            case R.id.chat_camera_button:
                openCameraForPhoto();
                break;
            // Switches to hold-to-talk: the text box and panels hide, and more replaces send.
            case R.id.chat_voice_input_button:
                inputEditText.setVisibility(View.GONE);
                inputPanel.setVisibility(View.GONE);
                voiceSwitchButton.setVisibility(View.GONE);
                textSwitchButton.setVisibility(View.VISIBLE);
                holdToTalkText.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
                hideSoftInput();

                if (hideRunnable != null) {
                    uiHandler.postDelayed(hideRunnable, 200);
                }

                break;
            // Back to text input: send shows only if the box already has text, then
            // hideInputPanels closes the panels and reopens the keyboard.
            case R.id.chat_text_input_button:

                holdToTalkText.setVisibility(View.GONE);
                inputEditText.setVisibility(View.VISIBLE);
                inputEditText.requestFocus();
                textSwitchButton.setVisibility(View.GONE);
                voiceSwitchButton.setVisibility(View.VISIBLE);
                inputPanel.setVisibility(View.GONE);
                showKeyboard();
                if (!TextUtils.isEmpty(inputEditText.getText())) {
                    moreButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                }
                hideInputPanels();

                break;

            // A second tap while the emoticon panel is open returns to the keyboard. Otherwise the
            // panel is sized from the stored keyboard height, the keyboard is hidden, and voice
            // mode is left for text.
            case R.id.chat_tab_emoticon:

                if (emoticonPanel.getVisibility() == View.VISIBLE && inputPanel.getVisibility() == View.VISIBLE) {

                    hideInputPanels();

                } else {
                    adjustInputHeight();

                    inputEditText.requestFocus();
                    hideSoftInput();
                    inputPanel.setVisibility(View.VISIBLE);

                    if (inputEditText.getVisibility() != View.VISIBLE) {
                        inputEditText.setVisibility(View.VISIBLE);
                        holdToTalkText.setVisibility(View.GONE);
                        textSwitchButton.setVisibility(View.GONE);
                        voiceSwitchButton.setVisibility(View.VISIBLE);
                    }

                    emoticonPanel.setVisibility(View.VISIBLE);
                    morePanel.setVisibility(View.GONE);

                    uiHandler.postDelayed(showRunnable, 100);
                }
                break;
            // Opens the more panel unless it and the input panel are both showing already, in
            // which case the keyboard comes back.
            case R.id.chat_tab_more:

                if (morePanel.getVisibility() == View.GONE || inputPanel.getVisibility() != View.VISIBLE) {

                    adjustInputHeight();

                    hideSoftInput();
                    inputPanel.setVisibility(View.VISIBLE);
                    morePanel.setVisibility(View.VISIBLE);
                    emoticonPanel.setVisibility(View.GONE);

                    uiHandler.postDelayed(showRunnable, 200);
                } else {
                    hideInputPanels();
                }

                break;

            // Blank or whitespace-only text is refused with a toast. SpannableUtil.replaceEmojis
            // converts the raw text before it becomes the type 100 content.
            case R.id.chat_send_bt:

                String editStr = inputEditText.getText().toString();

                if (StringUtils.isEmpty(editStr.trim())) {
                    ToastUtil.INSTANCE.showToast("请输入发送消息!");
                } else {
                    String content = SpannableUtil.replaceEmojis(editStr);
                    ChatMessage msg = new ChatMessage();
                    msg.setFhpic(HiApplcation.getInstance().getCurrentUser().getHpic());
                    msg.setFid(HiApplcation.getInstance().getCurrentUser().getId());
                    msg.setFnick(HiApplcation.getInstance().getCurrentUser().getNick());
                    msg.setUid(chatRecent.getChatId());
                    msg.setRead(true);
                    msg.setSend(true);
                    msg.setUnick(chatRecent.getChatNick());
                    msg.setContent(content.toString());
                    msg.setTag(2);
                    msg.setType(100);
                    msg.setSendState(0);
                    msg.setBelongId(HiApplcation.getInstance().getCurrentUser().getId());
                    msg.setChatId(chatRecent.getChatId());
                    msg.setfSex(HiApplcation.getInstance().getCurrentUser().getSex());
                    msg.setFhFlag(HiApplcation.getInstance().getCurrentUser().gethFlag());
                    // The box is cleared before the draft check, so saveDraftIfChanged takes
                    // the empty branch and refreshes the recent preview instead of saving a draft.
                    inputEditText.setText("");

                    ChatTask task = new ChatTask(msg, chatMessageResource, chatProductResource, chatRecent, handler, greetToDefaultPending);
                    ThreadPool.execute(task);

                    if (greetToDefaultPending) {
                        greetToDefaultPending = false;
                    }

                    // Forcing the flag makes saveDraftIfChanged run now; with the box empty it
                    // refreshes the recent preview.
                    draftDirty = true;
                    saveDraftIfChanged();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Leaving is blocked while any hi state is active; the user has to cancel first.
        if (hiState.intValue() != HingConnectState.DEFAULT.getValue()) {
            ToastUtil.INSTANCE.showToast("请先取消嗨聊!");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Accept and reject go through onClick; a tap anywhere on the hi panel goes to
     * HChatCancelListener.
     */
    private void initHiViews() {
        hiPanel = (LinearLayout) findViewById(R.id.chat_hi_panel);
        hiStatusText = (TextView) findViewById(R.id.chat_hi_status_text);
        hiRateText = (TextView) findViewById(R.id.chat_hi_rate_text);

        hiRequestPanel = (LinearLayout) findViewById(R.id.chat_hi_request_panel);
        hiRequestText = (TextView) findViewById(R.id.chat_hi_request_text);
        hiRequestSubText = (TextView) findViewById(R.id.chat_hi_request_subtext);

        hiAcceptButton = (Button) findViewById(R.id.chat_more_panel_accept);
        hiRejectButton = (Button) findViewById(R.id.chat_more_panel_reject);

        hiAcceptButton.setOnClickListener(this);
        hiRejectButton.setOnClickListener(this);
        hiPanel.setOnClickListener(new HChatCancelListener(this));
    }

    /**
     * Builds the full-screen option popup once and reuses it after that; its three buttons and its
     * view get their own listeners. It is shown only while the activity is not finishing, since a
     * popup needs a live window.
     */
    protected void showHiOptionPopup() {

        hiButton.setClickable(true);

        if (scanPopup == null || hiOptionView == null) {
            hiOptionView = LayoutInflater.from(this).inflate(2130968869, null, false);
            scanPopup = new PopupWindow(hiOptionView, -1, -1, true);
            scanPopup.setAnimationStyle(2131034139);

            Button thirdButton = (Button) hiOptionView.findViewById(2131559586);
            Button firstButton = (Button) hiOptionView.findViewById(2131559584);
            ((Button) hiOptionView.findViewById(2131559585)).setOnClickListener(new ChatWebViewClickListener(this));
            firstButton.setOnClickListener(new ChatMenuClickListener(this));
            thirdButton.setOnClickListener(new ChatPopupDismissListener(this));
            hiOptionView.setOnTouchListener(new ChatPopupTouchListener(this));
            scanPopup.setBackgroundDrawable(new BitmapDrawable());
        }

        if (!isFinishing()) {
            scanPopup.showAtLocation(hiOptionView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Needs hiConnector to be set up. Enabling starts the LE scan together with its timeout;
     * disabling stops the scan and makes the hi button clickable again.
     */
    void setHiConnectorEnabled(boolean enabled) {
        if (enabled) {
            hiConnector.scanLeDevice(true);
            // Without a device ready in time, scanTimeoutRunnable closes the link and scans again.
            uiHandler.postDelayed(scanTimeoutRunnable, scanTimeoutMillis);
        } else {
            hiButton.setClickable(true);
            hiConnector.scanLeDevice(false);
        }
    }

    /**
     * Must follow createLeScanCallback, because the connector is given whatever leScanCallback
     * holds at this moment.
     */
    private void initHiConnector() {
        hiConnector = new BluetoothHelper(this);
        hiConnector.initialize(hiConnectCallback, leScanCallback);
    }

    /**
     * Returns null if creating the callback throws, and startHiRequest then shows a dialog instead
     * of scanning.
     */
    private BluetoothAdapter.LeScanCallback createLeScanCallback() {
        try {
            leScanCallback = new ChatBleScanCallback(this);
        } catch (Throwable ex) {
            // the callback cannot be created where the BLE classes are unavailable
        }
        return leScanCallback;
    }

    private void clearLeScanCallback() {
        if (leScanCallback != null) {
            leScanCallback = null;
        }
    }

    /**
     * Acts only from idle. It moves to TOCONNECTDEVICE, starts the Bluetooth check and scan, locks
     * the hi button and shows the scanning text. The connector is built on first use and kept
     * until stopHiConnection drops it.
     */
    final void startHiRequest() {

        if (hiState.intValue() == HingConnectState.DEFAULT.getValue()) {

            hiPanel.clearAnimation();

            if (createLeScanCallback() == null) {
                showMessageDialog(this, "提示", getString(2131230890));
            } else {

                if (hiConnector == null) {
                    initHiConnector();
                }

                hiState = HingConnectState.TOCONNECTDEVICE.getValue();
                startBluetoothScan();
                hiButton.setClickable(false);
                showHiSearching();
            }
        }
    }

    /**
     * Tears the link down so the next start builds everything again: discovery is cancelled, the
     * scan callback and pending timeout are dropped, the request flag and device address are
     * cleared, and the connector is disconnected, closed and set to null. Exceptions are printed
     * and not thrown.
     */
    public void stopHiConnection() {

        try {

            hiButton.setClickable(true);

            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }

            clearLeScanCallback();

            uiHandler.removeCallbacks(scanTimeoutRunnable);

            hiRequestSent = false;

            connectedDeviceAddress = null;

            if (hiConnector != null) {

                hiConnector.disconnect();
                hiConnector.close();
                hiConnector = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * No adapter brings a not-supported dialog. A disabled adapter starts the system enable
     * request with code 2, and on RESULT_OK onActivityResult calls this method again, which then
     * finds the adapter on and starts the scan with its timeout.
     */
    public void startBluetoothScan() {

        if (getSystemService(BLUETOOTH_SERVICE) instanceof BluetoothManager) {
            bluetoothAdapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        }

        if (bluetoothAdapter == null) {

            showMessageDialogWithFlag(this, "无法支持哟", getString(R.string.bluetooth_not_support_apk), true);

        } else {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 2);
            } else {
                setHiConnectorEnabled(true);
            }
        }
    }

    private void showHiSearching() {

        if (hiGuideLayoutTop.getVisibility() == View.VISIBLE) {
            hideHiGuide();
        }

        hiPanel.setVisibility(View.VISIBLE);
        hiStatusText.setVisibility(View.VISIBLE);
        hiStatusText.setText("正在扫描并连接小H...");
        hiRateText.setText("");
    }

    private void hideHiPanel() {
        hiPanel.setVisibility(View.GONE);
    }

    /**
     * Writes the text on the hi panel and fades the panel out over 3 s; HiStatusAnimationListener
     * gets the end.
     */
    void showTip(String text) {

        if (hiGuideLayoutTop.getVisibility() == View.VISIBLE) {
            hideHiGuide();
        }

        hiPanel.setVisibility(View.VISIBLE);
        hiStatusText.setText(text);
        hiRateText.setText("");
        hiPanel.setVisibility(View.VISIBLE);

        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(3000);
        hiPanel.setAnimation(animation);
        animation.setAnimationListener(new HiStatusAnimationListener(this));
    }

    /**
     * Shows the waiting text with the peer's nick and posts hiStatusRunnable to drive the panel
     * while the request is pending.
     */
    private void showHiRequesting() {

        if (hiGuideLayoutTop.getVisibility() == View.VISIBLE) {
            hideHiGuide();
        }

        hiPanel.setVisibility(View.VISIBLE);
        hiStatusText.setText("你正在申请和[" + chatRecent.getChatNick() + "]嗨，点击取消");

        uiHandler.post(hiStatusRunnable);
    }

    /**
     * Answer-side reset: hides both panels, restores the 30 s answer countdown, returns to idle
     * and stops both tickers.
     */
    final void resetHiAnswerState() {
        hiPanel.setVisibility(View.GONE);
        hiRequestPanel.setVisibility(View.GONE);
        hiAnswerCountdown = 30;
        hiState = HingConnectState.DEFAULT.getValue();
        uiHandler.removeCallbacks(hiAnswerRunnable);
        uiHandler.removeCallbacks(hiStatusRunnable);
    }

    /**
     * Request-side reset: hides the panel, restores the countdown, returns to idle and stops the
     * status ticker, leaving the request panel and answer ticker alone.
     */
    final void resetHiState() {
        hiPanel.setVisibility(View.GONE);
        hiCountdown = 30;
        hiState = HingConnectState.DEFAULT.getValue();
        uiHandler.removeCallbacks(hiStatusRunnable);
    }

    /**
     * The field is nulled after unregistering, so a second call does nothing; errors are printed.
     */
    final void unregisterHiReceiver() {
        try {
            if (hiReceiver != null) {
                unregisterReceiver(hiReceiver);
                hiReceiver = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles a request from the chat in recentMessage while another chat is on screen. When idle
     * it registers the receiver, shows the request panel for that chat and enters OTHERANSWER with
     * the answer ticker; when busy it replies HHIGHING to that chat at once.
     */
    final void onHiOtherRequest() throws com.c.a.c.b_2 {

        if (hiState.intValue() == HingConnectState.DEFAULT.getValue()) {
            hiFirstConnect = true;
            isHiRequest = true;
            registerHiReceiver();
            hiRequestPanel.setVisibility(View.VISIBLE);
            hiRequestText.setText("[" + recentMessage.getChatNick() + "]申请和你嗨");
            hiState = HingConnectState.OTHERANSWER.getValue();
            uiHandler.post(hiAnswerRunnable);
        } else {
            ChatMessageHelper.saveChatMessage(recentMessage.getChatId(), MessageType.HHIGHING.getValue(), null);
        }
    }

    /**
     * Registers at most once, for the h_control_message broadcast action; unregisterHiReceiver and
     * onDestroy undo it.
     */
    private void registerHiReceiver() {
        if (hiReceiver == null) {
            hiReceiver = new ControlMessageReceiver(this);
            IntentFilter filter = new IntentFilter("cn.lansatia.hichat.broadcast.h_control_message");
            registerReceiver(hiReceiver, filter);
        }
    }

    /**
     * Requesting side only: after agreement the request countdown is reset, the state becomes
     * WAITCONNCTION, the connecting panel shows and a heartbeat message is sent.
     */
    void onHiAgreed(ChatMessage msg) {

        if (!isHiRequest) {
            resetHiState();
            hiState = HingConnectState.WAITCONNCTION.getValue();
            showHiConnecting();
            ChatMessageHelper.saveChatMessage(chatRecent.getChatId(), MessageType.HHEARTBEAT.getValue(), null);
        }
    }

    /**
     * Ends the session on this side and stops listening for control messages.
     */
    void onHiClosed(ChatMessage msg) {
        finishHi();
        unregisterHiReceiver();
    }

    /**
     * Resets according to the side, dropping the link on the requesting side, then finishHi hides
     * the chart and returns to idle.
     */
    void onHiCancelled(ChatMessage msg) {
        if (isHiRequest) {
            resetHiAnswerState();
        } else {
            try {
                stopHiConnection();
            } catch (Exception ex) {
                LogUtil.error("hideHing", "mService disconnect");
            }
            resetHiState();
        }
        finishHi();
        unregisterHiReceiver();
    }

    /**
     * Resets the request side, drops the link and stops listening; it does not touch the chart.
     */
    void onHiError(ChatMessage msg) {
        resetHiState();
        try {
            stopHiConnection();
        } catch (Exception ex) {
            LogUtil.error("hideHing", "mService disconnect");
        }
        unregisterHiReceiver();
    }

    /**
     * Only the requesting side, which started the scan, stops the connection here. The chart is
     * hidden, the receiver removed, the status ticker stopped and the state set back to DEFAULT.
     */
    final void finishHi() {

        if (!isHiRequest) {
            try {
                stopHiConnection();
            } catch (Exception ex) {
                LogUtil.error("hideHing", "mService disconnect");
            }
        }
        hideHiChart();
        unregisterHiReceiver();
        hiState = HingConnectState.DEFAULT.getValue();
        uiHandler.removeCallbacks(hiStatusRunnable);
        hiPanel.setVisibility(View.GONE);
        hiPanel.clearAnimation();
    }

    /**
     * Ignored on the answering side; the requesting side unregisters, resets and drops the link.
     */
    final void onHiTimeout(ChatMessage msg) {
        if (!isHiRequest) {
            unregisterHiReceiver();
            resetHiState();
            try {
                stopHiConnection();
            } catch (Exception ex) {
                LogUtil.error("hideHing", "mService disconnect");
            }
            resetHiState();
        }
    }

    /**
     * Every call refreshes hiLastTime, but only the first call in WAITCONNCTION enters HING,
     * zeroes the rate counter and shows the chart; later calls leave the state alone.
     */
    final void onHiConnected(ChatMessage msg) {
        hiLastTime = System.currentTimeMillis();

        if (hiFirstConnect && hiState.intValue() == HingConnectState.WAITCONNCTION.getValue()) {
            hiRateCounter = 0;
            hiFirstConnect = false;
            hiState = HingConnectState.HING.getValue();
            hiStatusText.setText("你正在和[" + chatRecent.getChatNick() + "]嗨，点击取消");
            showHiChart();
        }
    }

    /**
     * Requesting side in HING only. The value is shown on the chart divided by 250, so "125" gives
     * 0.5, and is also passed to the device as an integer; a device error is printed, not thrown.
     */
    final void onHiRateUpdate(ChatMessage msg) {

        if (StringUtils.isNotEmpty(msg.getContent()) && !isHiRequest && hiState.intValue() == HingConnectState.HING.getValue()) {

            hiChart.setProgress(Float.parseFloat(msg.getContent()) / 250f);

            try {
                hiConnector.setRate(Integer.parseInt(msg.getContent()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Chart callback: on the answering side each positive value is sent to the other party as an
     * HRATE message; zero and negative values are dropped.
     */
    @Override
    public void onValue(int value) {

        if (isHiRequest && value > 0) {

            ChatMessageHelper.saveChatMessage(chatRecent.getChatId(), MessageType.HRATE.getValue(), "" + value);
        }
    }

    /**
     * In ANSWERING the reply goes to this chat and a tip shows; in OTHERANSWER it goes to
     * recentMessage. Both clear the request panel and return to idle; other states do nothing.
     */
    private void rejectHiRequest() {

        if (hiState.intValue() == HingConnectState.ANSWERING.getValue()) {
            showTip("你拒绝了对方的H聊申请");
            ChatMessageHelper.saveChatMessage(chatRecent.getChatId(), MessageType.HREJECT.getValue(), null);
            resetHiRequestPanel();
            hiState = HingConnectState.DEFAULT.getValue();
        } else if (hiState.intValue() == HingConnectState.OTHERANSWER.getValue()) {

            ChatMessageHelper.saveChatMessage(recentMessage.getChatId(), MessageType.HREJECT.getValue(), null);
            resetHiRequestPanel();
            hiState = HingConnectState.DEFAULT.getValue();
        }
    }

    /**
     * In ANSWERING it sends HAGREE, clears the request panel, waits in WAITCONNCTION and listens
     * for control messages. In OTHERANSWER it instead closes this screen and opens one for
     * recentMessage with isHRequest and isHAgree, whose onCreate sets ANSWERING and calls this
     * method again, which then takes the first branch.
     */
    private void acceptHiRequest() {

        if (hiState.intValue() == HingConnectState.ANSWERING.getValue()) {
            ChatMessageHelper.saveChatMessage(chatRecent.getChatId(), MessageType.HAGREE.getValue(), null);
            resetHiRequestPanel();
            hiState = HingConnectState.WAITCONNCTION.getValue();
            showHiConnecting();
            registerHiReceiver();
        } else if (hiState.intValue() == HingConnectState.OTHERANSWER.getValue()) {

            Intent intent = new Intent(this, ChatActivity.class);

            intent.putExtra("recent", recentMessage);
            intent.putExtra("isHRequest", true);
            intent.putExtra("isHAgree", true);

            ActivityStack.getInstance().finishActivity(this);

            startActivity(intent);
        }
    }

    /**
     * Restores the 30 s connect countdown and posts the status ticker.
     */
    private void showHiConnecting() {
        hiPanel.setVisibility(View.VISIBLE);
        hiStatusText.setText("嗨模式连接中，点击取消");
        hiConnectCountdown = 30;
        uiHandler.post(hiStatusRunnable);
    }

    /**
     * Runs both resets and drops the link, so it works from either side.
     */
    final void cancelHiByUser() {

        resetHiAnswerState();
        hiState = HingConnectState.DEFAULT.getValue();

        try {
            stopHiConnection();
        } catch (Exception ex) {
            LogUtil.error("hideHing", "mService disconnect");
        }

        resetHiState();

    }

    private void removeHiCallbacks() {
        uiHandler.removeCallbacks(hiStatusRunnable);
    }

    /**
     * What the panel tap means depends on the state: ANSWERING rejects, HING ends the session and
     * sends HSTOP, WAITCONNCTION or REQUEST resets by side and sends HCANCEL; other states only
     * unlock the hi button.
     */
    final void onHiButtonClick() {

        hiButton.setClickable(true);

        if (hiState.intValue() == HingConnectState.ANSWERING.getValue()) {

            rejectHiRequest();

        } else if (hiState.intValue() == HingConnectState.HING.getValue()) {

            finishHi();
            ChatMessageHelper.saveChatMessage(chatRecent.getChatId(), MessageType.HSTOP.getValue(), "");
            unregisterHiReceiver();

        } else if (hiState.intValue() == HingConnectState.WAITCONNCTION.getValue() || hiState.intValue() == HingConnectState.REQUEST.getValue()) {

            if (isHiRequest) {

                resetHiAnswerState();
            } else {
                resetHiState();
            }

            ChatMessageHelper.saveChatMessage(chatRecent.getChatId(), MessageType.HCANCEL.getValue(), "");

        }

    }

    /**
     * Drops any link, hides the request panel, stops the answer ticker and restores its 30 s
     * countdown.
     */
    private void resetHiRequestPanel() {
        try {
            stopHiConnection();
        } catch (Exception ex) {
            LogUtil.error("hideHing", "mService disconnect");
        }
        hiRequestPanel.setVisibility(View.GONE);
        hiRequestText.setText("");
        uiHandler.removeCallbacks(hiAnswerRunnable);
        hiAnswerCountdown = 30;
    }

    /**
     * Answer-side start, used when the screen opens for an incoming request. When idle it listens
     * for control messages, shows the request panel and enters ANSWERING with the ticker; when
     * busy it replies HHIGHING.
     */
    final void startHiAnswer() {

        if (hiState.intValue() == HingConnectState.DEFAULT.getValue()) {
            registerHiReceiver();
            hiFirstConnect = true;
            isHiRequest = true;
            hiRequestPanel.setVisibility(View.VISIBLE);
            hiRequestText.setText("[" + chatRecent.getChatNick() + "]正在申请与你嗨");
            hiState = HingConnectState.ANSWERING.getValue();
            uiHandler.post(hiAnswerRunnable);
        } else {
            ChatMessageHelper.saveChatMessage(chatRecent.getChatId(), MessageType.HHIGHING.getValue(), null);
        }
    }

    /**
     * Unlocks the hi button and runs the reset that matches this side.
     */
    final void onHiStopped() {

        hiButton.setClickable(true);

        if (isHiRequest) {
            resetHiAnswerState();
        } else {
            resetHiState();
        }
    }

    /**
     * Hides every input control except the hold-to-talk label and shows the chart. init gets true
     * on the requesting side and false on the answering side, whose values come back through
     * onValue.
     */
    private void showHiChart() {

        expandMessageArea();
        hideSoftInput();
        inputPanel.setVisibility(View.GONE);
        holdToTalkText.setVisibility(View.VISIBLE);
        morePanel.setVisibility(View.GONE);
        emoticonPanel.setVisibility(View.GONE);
        emoticonButton.setVisibility(View.GONE);
        textSwitchButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        voiceSwitchButton.setVisibility(View.GONE);
        inputEditText.setVisibility(View.GONE);
        hiChart.setVisibility(View.VISIBLE);

        if (isHiRequest) {
            hiChart.init(screenWidth, false, this);
        } else {
            hiChart.init(screenWidth, true, this);
        }

        hiChart.start();
    }

    /**
     * Brings back the emoticon, more and text buttons; the voice button and text box stay hidden
     * until the user switches mode.
     */
    private void hideHiChart() {
        hiChart.stop();
        hiChart.setVisibility(View.GONE);
        emoticonButton.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);
        textSwitchButton.setVisibility(View.VISIBLE);
    }

    /**
     * Pages older messages using the send time of the oldest loaded message as the cursor, or null
     * when nothing is loaded; onHistoryLoaded and refreshAfterLoad finish the refresh.
     */
    @Override
    public void onRefreshStart() {

        Long id = null;

        if (messageList.size() > 0) {
            id = messageList.get(0).getSendTime();
        }

        ChatTask task = new ChatTask(handler, chatRecent.getId(), id, HiApplcation.getInstance().getCurrentUser().getId(), chatRecent.getChatId());
        ThreadPool.execute(task);
    }

    @Override
    public void onRefreshEnd() {

    }

    /**
     * Clears the unread count, reloads up to 20 messages from scratch, reverses the order returned
     * by the store and scrolls to the end. Then chatType decides: an empty normal chat shows the
     * hi guide, an empty greet chat gets a footer the height of the screen minus the status bar
     * and 58dp, and a greet-to-default chat sets greetToDefaultPending for the next send and shows
     * a notice. Errors are printed and leave the list as far as it got.
     */
    public void loadChatHistory() {

        try {

            ChatManager.INSTANCE.clearUnreadById(chatRecent.getId());

            messageList.clear();

            List<ChatMessage> retrieveList = ChatManager.INSTANCE.loadChatHistory(HiApplcation.getInstance().getCurrentUser().getId(), "" +
                    chatRecent.getChatId(), null, 20);

            if (retrieveList != null && retrieveList.size() != 0) {
                Collections.reverse(retrieveList);
                messageList.addAll(0, retrieveList);
            }

            if (messageList != null && messageList.size() <= 20 && messageList.size() > 0) {
                messageListView.setItemChecked(messageList.size(), true);
                messageListView.setSelectionFromTop(messageList.size(), 0);
            }

            messageAdapter.notifyDataSetChanged();
            messageListView.stopRefresh();

            if (chatType == GreetStage.DEFAULT.getValue()) {

                if (messageList != null && messageList.size() == 0) {
                    showHiGuide();
                }
            } else if (chatType == GreetStage.GREET.getValue()) {

                if (messageList != null && messageList.size() == 0) {
                    messageListView.setFooterLayoutWithHeight(R.layout.view_greet_footer, (screenHeight - HiApplcation.getInstance().getStatusBarHeight() - DensityUtil.dpToPx(58)));
                }

            } else if (chatType == GreetStage.GREETTODEFAULT.getValue()) {

                greetToDefaultPending = true;

                showNotice(getString(R.string.chat_greet_notice));

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Null until first asked, then cached; chatRecent's id is settled in onCreate before the first
     * call.
     */
    private Boolean isGreetChat = null;
    /**
     * Card for the chat partner, read in onCreate; initViews prefers its remark as the title.
     */
    private UserCard chatUserCard;

    final boolean isGreetChatFlag() {

        if (isGreetChat == null) {
            isGreetChat = SystemSender.GREET.getCode().equals(chatRecent.getChatId()) ? true : false;
        }

        return isGreetChat;
    }

    /**
     * A new message removes the greet footer in the greet chat and jumps to the end; null only
     * refreshes the list.
     */
    final void appendMessage(ChatMessage msg) {
        if (msg != null) {
            messageList.add(msg);
            if (isGreetChatFlag()) {
                messageListView.removeCustomFooter();
            }

            messageListView.setSelection(messageAdapter.getCount());
            messageAdapter.notifyDataSetChanged();
            messageListView.requestLayout();
        } else {
            messageAdapter.notifyDataSetChanged();
            messageListView.requestLayout();
        }
    }

    /**
     * Appends when msg is not null, then refreshes and scrolls; null only refreshes.
     */
    public void addMessageToList(ChatMessage msg) {
        if (msg != null) {
            messageList.add(msg);
        }
        messageListView.requestLayout();
        messageAdapter.notifyDataSetChanged();
        messageListView.smoothScrollToPosition(messageListView.getBottom(), 0);
    }

    public void refreshMessages() {
        messageListView.requestLayout();
        messageAdapter.notifyDataSetChanged();
    }

    private String localPicPath = "";//本地图片的地址

    /**
     * Both pickers open the same screen for one image; only the request code differs, which
     * decides in onActivityResult whether sendImageMessage or sendPictureMessage sends the result.
     */
    public void openGalleryForPhoto() {

        Intent intent = new Intent(ChatActivity.this, GalleryActivity.class);
        intent.putExtra("image_type", 1002);
        intent.putExtra("image_num", 1);
        startActivityForResult(intent, 1);
    }

    public void openCameraForPhoto() {
        Intent intent = new Intent(ChatActivity.this, GalleryActivity.class);
        intent.putExtra("image_type", 1002);
        intent.putExtra("image_num", 1);
        startActivityForResult(intent, 3);
    }

    /**
     * Acts only on RESULT_OK. For codes 1 and 3 the panels close and the picked image is sent if
     * either PhotoUtil check passes with 0.25, else a too-large toast shows; code 2 follows the
     * Bluetooth enable request and restarts the scan.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Log.i("", "本地图片的地址：" + localPicPath);
                    String picPath = data.getStringExtra("selectPic");

                    hideSoftInput();

                    inputPanel.setVisibility(View.GONE);

                    morePanel.setVisibility(View.GONE);

                    expandMessageArea();

                    if (PhotoUtil.isAspectRatioOk(picPath, 0.25) || PhotoUtil.isFileValid(picPath, 0.25)) {
                        sendImageMessage(picPath, 101);
                    } else {
                        ToastUtil.INSTANCE.showToast("选择的图片过大，暂不支持上传！");
                    }

                    break;
                case 3:

                    String picPathCamera = data.getStringExtra("selectPic");

                    hideSoftInput();
                    inputPanel.setVisibility(View.GONE);
                    morePanel.setVisibility(View.GONE);

                    expandMessageArea();


                    if (PhotoUtil.isAspectRatioOk(picPathCamera, 0.25) || PhotoUtil.isFileValid(picPathCamera, 0.25)) {
                        sendPictureMessage(picPathCamera, MessageType.NORMALIMAGE.getValue());
                    } else {
                        ToastUtil.INSTANCE.showToast("选择的图片过大，暂不支持上传！");
                    }

                    break;
                case 2:

                    startBluetoothScan();

                    break;

                default:

                    break;
            }
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    /**
     * Asks for focus first and shows the keyboard only if some view holds focus afterwards.
     */
    public void showKeyboard() {
        inputEditText.requestFocus();
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputEditText, 0);
        }
    }

    @Override
    public void hideSoftInput() {
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /**
     * Records that the dialog was shown, closes panels and shows a confirm dialog whose positive
     * action is OpenUserinfoSetListener.
     */
    public void showExitConfirm() {
        exitDialogShown = true;
        hideSoftInput();
        inputPanel.setVisibility(View.GONE);
        morePanel.setVisibility(View.GONE);
        expandMessageArea();

        MessageDialog dialog = new MessageDialog(this, getResources().getString(R.string.chat_if_exit_hi), getResources().getString(R.string.cancel), getResources()
                .getString(R.string.ok), true);
        dialog.setPositiveListener(new OpenUserinfoSetListener(this));
        dialog.show();
    }

    /**
     * Keeps the reader's place when older messages are put in front: with the first visible row at
     * 0 and 20 loaded, the list is set to row 21 at the header's height, so the view stays near
     * the message that was on top.
     */
    public void onHistoryLoaded(ChatMessageVo vo) {
        messageListView.stopRefresh();
        int top = messageListView.getFirstVisiblePosition();
        top += vo.getChatMessages().size();
        messageList.addAll(0, vo.getChatMessages());
        messageAdapter.notifyDataSetChanged();
        messageListView.setSelectionFromTop(top + 1, messageListView.getHeadViewHeght());
    }

    public void refreshAfterLoad() {
        messageListView.requestLayout();
        messageAdapter.notifyDataSetChanged();
        messageListView.stopRefresh();
    }

    /**
     * Enters REQUEST on the requesting side, marks the request as sent so onHiRequestEnded leaves
     * the panel alone, cancels the scan timeout, makes sure a recent entry exists for this chat,
     * sends HREQUEST and starts the status ticker.
     */
    public void startHiRequestFlow() {
        hiRequestSent = true;
        isHiRequest = false;
        hiFirstConnect = true;
        hiState = HingConnectState.REQUEST.getValue();
        registerHiReceiver();
        uiHandler.removeCallbacks(scanTimeoutRunnable);

        ChatManager.INSTANCE.ensureRecentForChat(chatRecent, HiApplcation.getInstance().getCurrentUser().getId());
        ChatMessageHelper.saveChatMessage(chatRecent.getChatId(), MessageType.HREQUEST.getValue(), null);

        showHiRequesting();

    }

    /**
     * Unlocks the hi button; if no request went out, it hides the panel, returns to idle and
     * offers the option popup.
     */
    public void onHiRequestEnded() {
        hiButton.setClickable(true);

        if (!hiRequestSent) {
            hideHiPanel();
            hiState = HingConnectState.DEFAULT.getValue();
            showHiOptionPopup();
        }
    }

    /**
     * Dismisses any open reward dialog and forgets the current reward.
     */
    final void dismissRedBagDialog() {
        DialogUtil.dismissDialog(redBagDialog);
        redBag = null;
    }

    private PopupWindow redBagPopup;
    View redBagView;
    private FrameLayout redBagRoot;
    private RelativeLayout redBagPointPanel;
    ChatHandler redBagHandler;

    /**
     * Reward on screen; its status drives which panels buildRedBagPopup shows, and setRedBagStatus
     * updates it.
     */
    RedBag redBag;

    private RelativeLayout redBagStatePanel;

    /**
     * Drops any open dialog first, then builds the popup only if both arguments are present and
     * msg has the same message id as redBagMessage, which must already be set; any other message
     * returns quietly.
     */
    public void showRedBag(RedBag redBag, ChatMessage msg) {

        dismissRedBagDialog();

        if (redBag == null || msg == null) {
            return;
        }

        if (redBagMessage != null && redBagMessage.getMessageId().equals(msg.getMessageId())) {

        } else {
            return;
        }

        this.redBag = redBag;

        buildRedBagPopup();

    }

    private RelativeLayout redBagReceiveButton;

    /**
     * Fills the popup from redBag and redBagMessage. For own rewards the avatar and sex come from
     * the current user, and a reward not refunded shows its points with a claimed or unclaimed
     * label. For received ones they come from the sender: unclaimed shows a claim prompt at 24dp
     * with a receive button, claimed shows points at 36dp. A refund shows the state panel instead
     * of points.
     */
    private void buildRedBagPopup() {

        redBagView = getLayoutInflater().inflate(R.layout.chat_popup_point, null, false);

        redBagPopup = new PopupWindow(redBagView, -1, -1, true);
        redBagPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        redBagPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        redBagPopup.setBackgroundDrawable(new BitmapDrawable());
        redBagRoot = (FrameLayout) redBagView.findViewById(R.id.chat_popup_point_root);

        ImageView headerView = (ImageView) redBagView.findViewById(R.id.chat_red_bag_header);
        ImageView sexView = (ImageView) redBagView.findViewById(R.id.chat_red_bag_sex);
        redBagPointPanel = (RelativeLayout) redBagView.findViewById(R.id.chat_red_bag_point_panel);

        //点击布局关闭弹窗
        (redBagView.findViewById(R.id.chat_red_bag_root)).setOnClickListener(new ChatBackClickListener(this));

        TextView pointText = (TextView) redBagView.findViewById(R.id.chat_red_bag_point);
        TextView pointText2 = (TextView) redBagView.findViewById(R.id.chat_red_bag_point2);

        TextView actionText = (TextView) redBagView.findViewById(R.id.chat_red_bag_action);
        TextView actionText2 = (TextView) redBagView.findViewById(R.id.chat_red_bag_action2);

        TextView userText = (TextView) redBagView.findViewById(R.id.chat_red_bag_sub_action);
        redBagStatePanel = (RelativeLayout) redBagView.findViewById(R.id.chat_red_bag_state_panel);
        TextView redBagStateText = (TextView) redBagView.findViewById(R.id.chat_red_bag_state);

        userText.setText(StringUtils.isNotEmpty(redBag.getRemark()) ? redBag.getRemark() : "表现良好，该赏就赏");

        if (redBagMessage.isSend()) {

            redBagStateText.setText("我发出的打赏");
            actionText2.setText("我发出的打赏");
            ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + HiApplcation.getInstance().getCurrentUser().getHpic(),
                    headerView, avatarOptions);

            if (HiApplcation.getInstance().getCurrentUser().getSex() != null) {
                // Sex 1 and 0 choose an icon; any other value, or null, hides it. The sender
                // branch below uses the same rule.
                if (HiApplcation.getInstance().getCurrentUser().getSex() == 1) { //男

                    sexView.setVisibility(View.VISIBLE);
                    sexView.setImageResource(R.drawable.icon_sex_male);

                } else if (HiApplcation.getInstance().getCurrentUser().getSex() == 0) { //女

                    sexView.setVisibility(View.VISIBLE);
                    sexView.setImageResource(R.drawable.icon_sex_female);
                } else {

                    sexView.setVisibility(View.GONE);
                }
            } else {

                sexView.setVisibility(View.GONE);
            }

            if (redBag.getStatus().intValue() != RewardStatus.REFUND.getValue()) {
                redBagStatePanel.setVisibility(View.GONE);
                redBagPointPanel.setVisibility(View.VISIBLE);
                pointText2.setText("积分");
                pointText.setText("" + redBag.getPoint());
                pointText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);

                if (redBag.getStatus().intValue() == RewardStatus.DEFAULT.getValue()) {
                    actionText.setText("未领取");
                } else {
                    if (redBag.getStatus().intValue() == RewardStatus.RECEIVERD.getValue()) {
                        actionText.setText("已领取");
                    }
                }

            } else {
                redBagStatePanel.setVisibility(View.VISIBLE);
                redBagPointPanel.setVisibility(View.GONE);
            }

        } else {

            redBagStateText.setText("来自" + redBagMessage.getFnick() + "的打赏");
            actionText2.setText("来自" + redBagMessage.getFnick() + "的打赏");

            if (redBagMessage.getfSex() != null) {

                if (redBagMessage.getfSex() == 1) { //男

                    sexView.setVisibility(View.VISIBLE);
                    sexView.setImageResource(R.drawable.icon_sex_male);

                } else if (redBagMessage.getfSex() == 0) { //女

                    sexView.setVisibility(View.VISIBLE);
                    sexView.setImageResource(R.drawable.icon_sex_female);

                } else {
                    sexView.setVisibility(View.GONE);
                }
            } else {
                sexView.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + redBagMessage.getFhpic(), headerView, avatarOptions);

            if (redBag.getStatus().intValue() == RewardStatus.REFUND.getValue()) {

                redBagStatePanel.setVisibility(View.VISIBLE);
                redBagPointPanel.setVisibility(View.GONE);

            } else if (redBag.getStatus().intValue() == RewardStatus.DEFAULT.getValue() || redBag.getStatus().intValue() == RewardStatus.RECEIVERD.getValue()) {

                redBagStatePanel.setVisibility(View.GONE);
                redBagPointPanel.setVisibility(View.VISIBLE);

                if (redBag.getStatus().intValue() == RewardStatus.DEFAULT.getValue()) {
                    pointText2.setText("");
                    pointText.setText("领取");
                    pointText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                } else {
                    pointText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
                    pointText2.setText("积分");
                    pointText.setText("" + redBag.getPoint());
                }

                if (redBag.getStatus().intValue() == RewardStatus.DEFAULT.getValue()) {
                    actionText.setText("");

                    redBagReceiveButton = (RelativeLayout) redBagView.findViewById(R.id.chat_red_bag_receive_button);

                    redBagReceiveButton.setOnClickListener(new RedBagGetClickListener(this));

                } else {
                    if (redBag.getStatus().intValue() == RewardStatus.RECEIVERD.getValue()) {

                        pointText.setText("" + redBag.getPoint());
                        actionText.setText("已领取");
                        pointText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);

                    }
                }
            }

        }

        // Makes the root focusable so it can take focus and key events inside the popup.
        redBagRoot.setFocusable(true);
        redBagRoot.setFocusableInTouchMode(true);

        redBagView.setOnTouchListener(new ConsumeTouchListener(this));
        redBagRoot.setOnTouchListener(new ActionUpBackListener(this));

        redBagPopup.showAtLocation(redBagView, Gravity.CENTER, 0, 0);
    }

    /**
     * After closing, a claimed reward in the greet chat opens a new chat with its sender, built
     * from redBagMessage's id, nick and avatar.
     */
    final void closeRedBagPopup() {
        if (redBagPopup != null) {
            redBagPopup.dismiss();
        }

        redBagHandler = null;
        redBagPopup = null;

        if (redBag != null && (redBag.getStatus().intValue() == RewardStatus.RECEIVERD.getValue()) && SystemSender.GREET.getCode().equals(chatRecent.getChatId())) {

            Intent intent = new Intent(this, ChatActivity.class);
            RecentMessage recent = new RecentMessage();
            recent.setChatHpic(redBagMessage.getFhpic());
            recent.setChatId("" + redBagMessage.getFid());
            recent.setChatNick(redBagMessage.getFnick());

            intent.putExtra("recent", recent);
            startActivity(intent);
        }

    }

    /**
     * Runs a 100 ms scale and fade toward afterScale and afterAlpha around the view's centre, so a
     * 120x60 view pivots at 60,30; the end state is kept and RedBagAnimationEndListener runs
     * afterwards.
     */
    void animateViewTap(float afterScale, float afterAlpha, View tapView) {

        float x2 = tapView.getWidth() / 2.0F;
        float y2 = tapView.getHeight() / 2.0F;

        ViewTapAnimation an = new ViewTapAnimation(this, afterScale, afterAlpha, x2, y2, 1.0F, true);
        an.setDuration(100);
        an.setFillAfter(true);
        an.setInterpolator(new AccelerateInterpolator());
        an.setAnimationListener(new RedBagAnimationEndListener(this, tapView));
        tapView.startAnimation(an);

    }

    /**
     * Cross-fades over 1 s from the point panel to the state panel, both keeping their end state.
     */
    final void animateRedBagReveal() {

        AlphaAnimation animationOne = new AlphaAnimation(1.0f, 0f);
        animationOne.setDuration(1000);
        animationOne.setFillAfter(true);
        redBagPointPanel.startAnimation(animationOne);

        redBagStatePanel.setVisibility(View.VISIBLE);

        AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        redBagStatePanel.startAnimation(animation);

    }

    /**
     * Updates the status of the reward on screen, if any; nothing happens when no reward is held.
     */
    public void setRedBagStatus(int status) {

        if (redBag != null) {
            redBag.setStatus(status);
        }
    }

    /**
     * Message whose reward is on screen; showRedBag, buildRedBagPopup and closeRedBagPopup all
     * read it.
     */
    ChatMessage redBagMessage;

    /**
     * Runs all delayed UI work for this screen; onDestroy removes every callback and sets it to
     * null.
     */
    ChatHandler uiHandler = new ChatHandler(this);

    private EventListener connectionListener;

    /**
     * Passed to the adapter when the message list is built.
     */
    private ChatMessageCallback scanCallbackListener = new RedBagDetailCallback(this);

    /**
     * In the greet chat, messages come from different senders, so a new recent is built from the
     * sender's id, avatar, nick and sex, owned by the current user, with hflag true only when
     * FhFlag is 1. Other chats return chatRecent itself, not a copy.
     */
    final RecentMessage buildRecentFromMessage(ChatMessage msg) {
        RecentMessage greetRecent;
        if (SystemSender.GREET.getCode().equals(chatRecent.getChatId())) { //打招呼

            greetRecent = new RecentMessage();
            greetRecent.setChatId("" + msg.getFid());
            greetRecent.setChatHpic(msg.getFhpic());
            greetRecent.setBelongId(HiApplcation.getInstance().getCurrentUser().getId());
            greetRecent.setChatNick(msg.getFnick());
            greetRecent.setSex(msg.getfSex());
            greetRecent.setHflag(ParseUtil.integerToInt(msg.getFhFlag()) == 1 ? true : false);

        } else {

            greetRecent = chatRecent;

        }

        return greetRecent;
    }
}
