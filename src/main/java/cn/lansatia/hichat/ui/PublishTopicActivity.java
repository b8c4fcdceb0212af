/*
 * Composes one of three kinds of post, picked by the "type" intent extra: a channel topic (1), a
 * comment (2) or a circle submission (3); any other value finishes the screen at once. onCreate
 * reads the extras first and then builds the views, because initViews branches on type and
 * channelType. Listener and runnable objects built with this activity call back into its
 * package-level methods to open the gallery, photo editor and tag editor, change location state,
 * remove tags, show loading and finish. Selected pictures are kept twice: selectedPictures is the
 * array exchanged with the gallery and editor, and pictureList backs the grid adapter.
 * refreshPictures rebuilds the list from the array, adding an empty "add" slot while under the
 * limit. Tags, both picture forms and location state are shared across these methods, and the tags
 * and pictures survive recreation through the saved instance state.
 */
package cn.lansatia.hichat.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.UserCardCache;
import cn.lansatia.hichat.common.constants.ChatBubbleType;
import cn.lansatia.hichat.common.constants.ImageSource;
import cn.lansatia.hichat.common.constants.UsedState;
import cn.lansatia.hichat.common.entity.ActivityComment;
import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.VoiceRecord;
import cn.lansatia.hichat.common.handler.PublishTopicHandler;
import cn.lansatia.hichat.common.task.PublishTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.AppPrefs;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.listener.VoicePlayListener;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.image.ImageGridAdapter;
import cn.lansatia.hichat.ui.photoprocess.PhotoProcessActivity;
import cn.lansatia.hichat.ui.view.dialog.MessageDialog;
import cn.lansatia.hichat_lib.view.TagGroupView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;

/**
 * Holds the compose state for a single post; the result is returned to the caller through
 * setResult in the finish methods.
 */
public class PublishTopicActivity extends BaseActivity {
    PublishTask publishService;
    ArrayList<Tag> tags;
    PublishTopicHandler handler;
    String locationName = "";
    String[] selectedPictures;
    /**
     * Voice length from the "recordTime" extra, shown only in the channelType 3 voice layout.
     */
    int recordTime;

    /**
     * Request kind read from the "type" extra; the constants below are its possible values, with
     * typeComment equal to 2.
     */
    private int type;
    private final int typeDefault = 1;
    private final int typeNone = 0;
    private final int typeCircle = 3;
    private final int typeVoiceOther = 4;

    private final int typeLocal = 1;
    private final int typeComment = 2;

    /**
     * First-run guide popups, created only when the matching show*Guide method decides to display
     * them.
     */
    PopupWindow gpsGuidePopup;
    PopupWindow commentGuidePopup;
    PopupWindow textImageGuidePopup;

    private TextView titleText;
    private TextView locationText;
    TagGroupView tagGroup;

    private LinearLayout imageContainer;
    private ScrollView scrollView;

    /**
     * Location pieces exist only in topic mode; locationClient stays null otherwise, which
     * onDestroy checks for.
     */
    PublishTopicLocationReceiver locationListener;
    LocationClient locationClient = null;
    PublishTopicLocationTimer countdownTimer;

    private ImageButton helpButton;
    private ImageView imageIcon, imageAddIcon;
    private TextView imageHintText, imageCountText;
    private TextView addLocationText;
    private TextView commentToggleText;
    private GridView imageGrid;
    ImageGridAdapter pictureAdapter;

    /**
     * uploaded pictures
     */
    private ArrayList<String> pictureList = new ArrayList<String>();

    VoicePlayListener voicePlayer;
    ImageView voiceIcon;

    /**
     * Extras from the starting intent; channelType stays null unless type is typeDefault.
     */
    String voicePath;
    String channelId;
    private String channelName;
    Integer channelType;
    String actionId;
    String circleId;

    LinearLayout tagContainer;
    private RelativeLayout voiceLayout;

    private TextView voiceDurationText;
    private LinearLayout locationInfoLayout;
    private ImageButton cameraButton;

    /**
     * 1. Whether gps guide has benn used
     */
    private int gpsGuideState = UsedState.INIT.getValue();
    /**
     * 2. Whether comment guide has benn used
     */
    private int commentGuideState = UsedState.INIT.getValue();
    /**
     * 3. Whether text/image guide has benn used
     */
    private int textImageGuideState = UsedState.INIT.getValue();

    /**
     * The loading dialog currently shown, so dismissLoadingDialog can close it later.
     */
    private Dialog loadingDialog3;
    EditText contentInput;

    /**
     * Address parts from the location result, reset to null when locating fails.
     */
    String locationCity;
    String locationDistrict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_topic);

        // Countdown of 10 * 1000 = 10000 ms total, ticking every 1000 ms; it is started together
        // with the location client.
        countdownTimer = new PublishTopicLocationTimer(this, 10 * 1000, 1000);
        handler = new PublishTopicHandler(this);
        // Must run before initViews, which reads type and channelType to decide which views and
        // listeners to set up.
        initFromIntent();
        initViews();

        // Restore runs after initViews, so pictureAdapter already exists and only needs
        // notifyDataSetChanged.
        if (savedInstanceState != null) {
            tags = (ArrayList<Tag>) savedInstanceState.getSerializable("currentTags");
            tagGroup.setTags(tags);

            // The saved list is pictureList as it stood, empty "add" slot included, so it is
            // copied back as is without calling refreshPictures.
            ArrayList<String> urls = savedInstanceState.getStringArrayList("currentPictures");
            if (pictureList != null && urls != null) {
                pictureList.clear();
                pictureList.addAll(urls);
                if (pictureAdapter != null) {
                    pictureAdapter.notifyDataSetChanged();
                }
            }
            String[] strs = savedInstanceState.getStringArray("currentSelectPictures");
            if (strs != null) {
                selectedPictures = strs;
            }
        }
    }

    /**
     * Only topic mode reads channel and voice extras; comment mode reads just actionId, circle
     * mode reads channelId and circleId.
     */
    private void initFromIntent() {
        type = getIntent().getIntExtra("type", typeNone);
        switch (type) {
            case typeDefault:
                selectedPictures = getIntent().getStringArrayExtra("selectPic");
                channelId = getIntent().getStringExtra("channelId");
                channelType = getIntent().getIntExtra("channelType", 0);
                voicePath = getIntent().getStringExtra("voicePath");
                recordTime = getIntent().getIntExtra("recordTime", 0);
                channelName = getIntent().getStringExtra("channelName");
                break;
            case typeComment:
                actionId = getIntent().getStringExtra("actionId");
                break;
            case typeCircle:
                channelId = getIntent().getStringExtra("channelId");
                circleId = getIntent().getStringExtra("circleId");
                break;
            // An unknown type finishes with a null topic, so no result data is set.
            default:
                finishWithTopic((Topic) null);
                break;
        }
    }

    /**
     * Stops the location client, releases the player and cancels the countdown so none of them
     * outlive the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stop();
        }
        if (imageGrid != null) {
            imageGrid.destroyDrawingCache();
        }
        if (voicePlayer != null) {
            voicePlayer.release();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        handler = null;
    }

    @Override
    protected void onStop() {
        // Playback is stopped whenever the screen leaves the foreground, in onPause as well as
        // here.
        if (voicePlayer != null && voicePlayer.playing) {
            voicePlayer.stopPlaying();
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        if (voicePlayer != null && voicePlayer.playing) {
            voicePlayer.stopPlaying();
        }
        // Keeps the keyboard from staying open after the screen is paused.
        hideSoftInputView(contentInput);
        super.onPause();
    }

    private void initViews() {
        scrollView = ((ScrollView) findViewById(R.id.scrollview_input));
        contentInput = ((EditText) findViewById(R.id.publish_topic_content));
        helpButton = ((ImageButton) findViewById(R.id.publish_topic_help));
        cameraButton = ((ImageButton) findViewById(R.id.publish_topic_camera));
        titleText = ((TextView) findViewById(R.id.publish_topic_channel_name));

        tagGroup = ((TagGroupView) findViewById(R.id.publish_topic_tag_group));

        imageContainer = ((LinearLayout) findViewById(R.id.publish_topic_image_container));
        tagContainer = ((LinearLayout) findViewById(R.id.publish_topic_tag_container));
        imageHintText = ((TextView) findViewById(R.id.publish_topic_image_hint));
        imageCountText = ((TextView) findViewById(R.id.publish_topic_image_count));
        imageIcon = ((ImageView) findViewById(R.id.publish_topic_image_icon));
        imageAddIcon = ((ImageView) findViewById(R.id.publish_topic_icon_image_add));
        locationInfoLayout = ((LinearLayout) findViewById(R.id.publish_topic_location_info));

        addLocationText = ((TextView) findViewById(R.id.publish_topic_location_add));
        locationText = ((TextView) findViewById(R.id.publish_topic_location));
        commentToggleText = ((TextView) findViewById(R.id.publish_topic_comment_toggle));

        // Each listener gets this activity so it can call the package-level methods below.
        addLocationText.setOnClickListener(new PublishTopicVoiceStartListener(this));
        locationText.setOnClickListener(new PublishTopicVoiceStopListener(this));
        imageContainer.setOnClickListener(new PublishTopicBackListener(this));
        scrollView.setOnTouchListener(new PublishTopicTouchListener(this));
        helpButton.setOnClickListener(new PublishTopicCloseListener(this));

        // The picture grid exists only for channelType 1 or 2, comment mode and circle mode;
        // elsewhere imageGrid and pictureAdapter stay null.
        if((channelType != null && (channelType == 2 || channelType == 1)) || (type == typeComment) || (type == typeCircle)) {
            imageGrid = ((GridView) findViewById(R.id.gv_photos));
            imageContainer.setVisibility(View.VISIBLE);
            // disable the "add" button once the picture limit has been reached
            refreshPictures(selectedPictures);
            // The adapter is handed pictureList itself, so clearing and refilling that list and
            // then notifying is enough to redraw the grid.
            pictureAdapter = new ImageGridAdapter(this,
                    pictureList, ImageSource.LOCALIMAGE.getValue(), R.drawable.default_user_circle,
                    true, screenWidth, 1);
            imageGrid.setVisibility(View.VISIBLE);
            imageGrid.setAdapter(pictureAdapter);
            imageGrid.setOnItemClickListener(new PublishTopicItemClickListener(this));
        }

        switch (type) {
            case typeDefault:
                locationClient = new LocationClient(this);
                configureLocationOption();
                locationListener = new PublishTopicLocationReceiver(this);
                locationClient.registerLocationListener(locationListener);
                // A stored value of 1 means location was left on, so locating and the 10 s
                // countdown start at once.
                int onOff = HiApplcation.getInstance().getCurrentUser().getUserLocalInfo()
                        .getmTopicLocation();
                if (onOff == 1) {
                    updateLocationState(1);
                    locationClient.start();
                    countdownTimer.start();
                }

                cameraButton.setOnClickListener(new PublishTopicPublishListener(this));
                contentInput.getViewTreeObserver().addOnGlobalLayoutListener(new PublishTopicLayoutListener(this));
                // Shows the stored comment preference; updateCommentToggle also writes the value
                // back to the user info.
                updateCommentToggle(HiApplcation.getInstance().getCurrentUser().getUserLocalInfo()
                        .getmTopicComment());
                commentToggleText.setOnClickListener(new PublishTopicCommentToggleListener(this));
                tagContainer.setOnClickListener(new PublishTopicUpdateListener(this));
                tagGroup.setOnTagClickListener(new PublishTopicTagRemoveListener(this));
                titleText.setText(channelName);

                // voice
                if (channelType != null && channelType == 3) {
                    voiceLayout = (RelativeLayout) findViewById(R.id.publish_topic_voice_content);
                    voiceIcon = (ImageView) findViewById(R.id.publish_topic_voice_image);
                    voiceDurationText = (TextView) findViewById(R.id.publish_topic_voice_duration);
                    imageContainer.setVisibility(View.GONE);
                    voiceDurationText.setText("˝" + recordTime);
                    voiceLayout.setVisibility(View.VISIBLE);
                    VoiceRecord voiceReocrd = new VoiceRecord(1, "",
                            ChatBubbleType.CONTENT.getValue(), "", voiceIcon, voicePath, null);
                    voicePlayer = new VoicePlayListener(this);
                    voiceIcon.setOnClickListener(new PublishTopicVoicePlayListener(this, voiceReocrd));
                }

                break;
            case typeComment:
                // The 300 ms delay gives the layout time to settle before the input runnable runs.
                handler.postDelayed(new PublishTopicInputRunnable(this), 300);
                titleText.setText("发布评论");
                commentToggleText.setVisibility(View.GONE);
                tagContainer.setVisibility(View.GONE);
                locationInfoLayout.setVisibility(View.GONE);
                addLocationText.setVisibility(View.GONE);
                locationText.setVisibility(View.GONE);
                cameraButton.setOnClickListener(new PublishTopicSubmitListener(this));
                break;
            case typeCircle:
                handler.postDelayed(new PublishTopicFocusRunnable(this), 300);
                titleText.setText("申请管理员");
                commentToggleText.setVisibility(View.GONE);
                tagContainer.setVisibility(View.GONE);
                locationInfoLayout.setVisibility(View.GONE);
                addLocationText.setVisibility(View.GONE);
                locationText.setVisibility(View.GONE);
                contentInput.setHint("管理员需要与频道创建者共同管理该频道，请填写申请理由，500字以内。");
                // setMaxEms only limits the width in ems; the LengthFilter on the next line is
                // what caps the text at 500 characters.
                contentInput.setMaxEms(500);
                contentInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(500) });
                cameraButton.setOnClickListener(new PublishTopicSubmitWithImageListener(this));
                break;
            // Repeats the finish for unknown types, as in initFromIntent.
            default:
                finishWithTopic((Topic) null);
                break;
        }
    }

    /**
     * The gallery returns under request code 1000; the limit passed is 1 picture in circle mode
     * and 6 otherwise, the same limits refreshPictures uses.
     */
    final void openGallery() {
        hideSoftInputView(contentInput);
        Intent intent = new Intent(PublishTopicActivity.this, GalleryActivity.class);
        intent.putExtra("image_urls", selectedPictures);
        if (type == typeCircle) {
            intent.putExtra("isRegister", false);
            intent.putExtra("image_num", 1);
            intent.putExtra("image_type", 1000);
            startActivityForResult(intent, 1000);
        } else {
            intent.putExtra("image_num", 6);
            intent.putExtra("image_type", 1000);
            startActivityForResult(intent, 1000);
        }
    }

    /**
     * Edit the selected image
     *
     * @param pos the index of the image within the "added images" queue
     * @param filePath the file path of the image
     */
    void openPhotoProcess(int pos, String filePath) {
        hideSoftInputView(contentInput);
        if (!PhotoUtil.isAspectRatioOk(filePath, 0.25)) {
            openImageBrowser(filePath);
        } else {
            Intent intent = new Intent(PublishTopicActivity.this, PhotoProcessActivity.class);
            intent.putExtra("path", filePath);
            intent.putExtra("pos", pos);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 10010);
        }
    }

    private void openImageBrowser(String filePath) {
        hideSoftInputView(contentInput);
        Intent intent = new Intent(PublishTopicActivity.this, ImageBrowserWebViewActivity.class);
        intent.putExtra("path", filePath);
        startActivity(intent);
    }

    /**
     * Open the keyboard automatically
     */
    void showKeyboard(View view) {
        // SHOW_FORCED asks the input method to show even though the user did not tap the field.
        if (view != null) {
            InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public void hideSoftInputView(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1000:
                case 1003:
                    selectedPictures = data.getStringArrayExtra("selectPic");
                    refreshPictures(selectedPictures);
                    // Posts the adapter refresh so the grid redraws from the rebuilt pictureList.
                    runOnUiThread(new PublishTopicAdapterRefreshRunnable(this));
                    break;
                case 1005:
                    updateTags((ArrayList<Tag>) data.getSerializableExtra("tags"));
                    // Scrolls to the bottom so the updated tag row is in view.
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    break;
                case 10010:
                    // A missing "pos" extra defaults to 0, the first picture.
                    replacePicture(data.getIntExtra("pos", 0), data.getStringExtra("path"));
                    break;
            }
        }
    }

    /**
     * Replace the photo at position pos in the "Added Photo" queue
     *
     * @param pos the index of the new photo
     * @param filePath the file path of the photo
     */
    void replacePicture(int pos, String filePath) {
        if (pos <= selectedPictures.length - 1) {
            selectedPictures[pos] = filePath;
        }
        refreshPictures(selectedPictures);
        runOnUiThread(new PublishTopicAdapterNotifyRunnable(this));
    }

    /**
     * @param ts add to tags
     */
    private void updateTags(ArrayList<Tag> ts) {
        if (tags == null) {
            tags = new ArrayList<Tag>();
        } else {
            tags.clear();
        }
        if (ts == null) {
            tagGroup.removeAllViews();
        } else {
            tags.addAll(ts);
            tagGroup.setTags(tags);
        }
    }

    /**
     * @param t tag
     */
    void removeTag(Tag t) {
        if (tags == null || tags.size() == 0 || t == null) {
            return;
        }
        tags.remove(t);
    }

    /**
     * Guides form a chain (text/image, then GPS, then comment, then focusing the input): each step
     * either shows its popup and stops or moves on to the next. INIT means the state has not yet
     * been read from AppPrefs; once shown, the state is stored as Used so each guide appears only
     * once.
     */
    final void showGpsGuide() {
        if (gpsGuideState == UsedState.INIT.getValue()) {
            gpsGuideState = AppPrefs.getInstance(this).getInt("publish_gps_guide");
        }
        if (gpsGuideState != UsedState.Used.getValue()) {
            View contentView = getLayoutInflater().inflate(R.layout.publish_gps_guide, null, false);
            contentView.setOnClickListener(new PublishTopicLocationDialogListener(this));
            gpsGuidePopup = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
            gpsGuidePopup.showAsDropDown(helpButton);
            gpsGuideState = UsedState.Used.getValue();
            AppPrefs.getInstance(this).putInt("publish_gps_guide", gpsGuideState);
        } else {
            showCommentGuide();
        }
    }

    final void showCommentGuide() {
        if (commentGuideState == UsedState.INIT.getValue()) {
            commentGuideState = AppPrefs.getInstance(this).getInt("publish_comment_guide");
        }
        if (commentGuideState != UsedState.Used.getValue()) {
            View contentView = getLayoutInflater().inflate(R.layout.publish_comment_guide, null, false);
            contentView.setOnClickListener(new PublishTopicDialogDismissListener(this));
            commentGuidePopup = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
            commentGuidePopup.showAsDropDown(helpButton);
            commentGuideState = UsedState.Used.getValue();
            AppPrefs.getInstance(this).putInt("publish_comment_guide", commentGuideState);
        } else {
            // With every guide already used, the chain ends by focusing the input after 300 ms.
            handler.postDelayed(new PublishTopicInputFocusRunnable(this), 300);
        }
    }

    /**
     * The text/image guide is shown only for channelType 1; for other channels it is skipped
     * without being marked used, so it can still appear later in a channelType 1 channel.
     */
    final void showTextImageGuide() {
        if (textImageGuideState == UsedState.INIT.getValue()) {
            textImageGuideState = AppPrefs.getInstance(this).getInt("publish_text_image_guide");
        }
        if (textImageGuideState != UsedState.Used.getValue()) {
            if (channelType == 1) {
                View contentView = getLayoutInflater().inflate(R.layout.publish_text_image_guide, null, false);
                contentView.setOnClickListener(new PublishTopicOptionDialogListener(this));
                textImageGuidePopup = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
                textImageGuidePopup.showAsDropDown(helpButton);
                textImageGuideState = UsedState.Used.getValue();
                AppPrefs.getInstance(this).putInt("publish_text_image_guide", textImageGuideState);
            } else {
                showGpsGuide();
            }
        } else {
            showGpsGuide();
        }
    }

    /**
     * High accuracy with GPS open and addresses requested, so the result can carry the place name,
     * city and district used here.
     */
    private void configureLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        option.setCoorType("all");
        option.setCoorType("gcj02");
        locationClient.setLocOption(option);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("currentTags", tags);
        outState.putStringArrayList("currentPictures", pictureList);
        outState.putStringArray("currentSelectPictures", selectedPictures);
    }

    /**
     * Asks before leaving when there is unsaved input; the positive listener handles the exit.
     */
    protected void showExitDialog() {
        hideSoftInputView(contentInput);
        MessageDialog dao = new MessageDialog(this, getString(R.string.exit_inputting),
                getString(R.string.number_of_pictures_caps),
                getString(R.string.gallery_confirm_exit), true);
        dao.setPositiveListener(new PublishTopicExitDialogListener(this));
        dao.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean activeBack = false;
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if ("".equals(contentInput.getText().toString().replace(" ", "")) && (selectedPictures == null || selectedPictures.length <=0 ) && (voiceIcon == null)) {
                activeBack = super.onKeyDown(keyCode, event);
            } else {
                showExitDialog();
                activeBack = true;
            }
        } else {
            activeBack = super.onKeyDown(keyCode, event);
        }
        return activeBack;
    }

    /**
     * Rebuilds selectedPictures from the grid list, stripping the trailing empty slot first so it
     * is not counted. For example ["a","b",""] gives selectedPictures ["a","b"], and
     * refreshPictures then adds the slot back.
     */
    public void updatePictures() {
        if (pictureList.size() > 0 && pictureList.get(pictureList.size() - 1).equals("")) {
            pictureList.remove(pictureList.size() - 1);
        }
        selectedPictures = new String[pictureList.size()];
        selectedPictures = pictureList.toArray(selectedPictures);
        refreshPictures(selectedPictures);
        // Relies on pictureAdapter, which initViews creates only in the picture-enabled modes.
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * The parameter shadows the field type. 0 turns location off and 1 shows it as locating, both
     * stored in the user info. 3 reports a failure and clears the address fields without changing
     * the stored setting. 4 shows locationName. Any other value does nothing.
     */
    void updateLocationState(final int type) {
        switch (type) {
            case 0:
                addLocationText.setVisibility(View.VISIBLE);
                locationText.setVisibility(View.GONE);
                locationInfoLayout.setVisibility(View.GONE);
                HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().setmTopicLocation(0);
                UserCardCache.INSTANCE.saveLocalUserInfo();
                break;
            case 1:
                locationText.setVisibility(View.GONE);
                addLocationText.setVisibility(View.GONE);
                locationInfoLayout.setVisibility(View.VISIBLE);
                HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().setmTopicLocation(1);
                UserCardCache.INSTANCE.saveLocalUserInfo();
                break;
            case 3: // failed
                addLocationText.setVisibility(View.VISIBLE);
                locationText.setVisibility(View.GONE);
                locationInfoLayout.setVisibility(View.GONE);
                ToastUtil.INSTANCE.showToast("获取位置信息失败");
                locationName = null;
                locationCity = null;
                locationDistrict = null;
                break;
            case 4:
                locationText.setText(locationName);
                addLocationText.setVisibility(View.GONE);
                locationText.setVisibility(View.VISIBLE);
                locationInfoLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The parameter shadows the field, so this.pictureList is the adapter list. The limit is 6, or
     * 1 in circle mode: 5 selected pictures get an empty add slot and adding stays enabled, while
     * 6 get no slot and adding is disabled.
     */
    private void refreshPictures(String[] pictureList) {
        this.pictureList.clear();
        if (pictureList != null && pictureList.length > 0) {
            for (String s : pictureList) {
                this.pictureList.add(s);
            }
        }
        int num = 6;
        if (type == typeCircle) {
            num = 1;
        }
        if (this.pictureList.size() < num) {
            this.pictureList.add("");
            enableAddPicture();
        } else {
            disableAddPicture();
        }
    }

    /**
     * Makes the picture area unclickable and dims its hint text and icon.
     */
    private void disableAddPicture() {
        imageContainer.setClickable(false);
        imageHintText.setTextColor(getResources().getColor(R.color.title_text_unavailable));
        imageIcon.setImageResource(R.drawable.icon_pic_alpha40);
    }

    /**
     * Restores clicks and a state-dependent text color for the picture hint.
     */
    private void enableAddPicture() {
        imageContainer.setClickable(true);

        ColorStateList textColorState = createTextColorState(getResources().getColor(R.color.title_text),
                getResources().getColor(R.color.title_text_light), getResources().getColor(R.color.title_text_light),
                getResources().getColor(R.color.title_text_light));
        imageHintText.setTextColor(textColorState);
        imageIcon.setImageResource(R.drawable.icon_picture);
    }

    /**
     * A value of 1 means comments are on; any other value is shown as off. The value is stored in
     * the user info and saved every time.
     */
    void updateCommentToggle(int commentToggle) {
        if (commentToggle == 1) {
            commentToggleText.setTextColor(getResources().getColor(android.R.color.white));
            commentToggleText.setText("评论已开启");
            commentToggleText.setBackgroundResource(R.drawable.publish_topic_help_green);

        } else {
            commentToggleText.setTextColor(getResources().getColor(R.color.new_star_text_tag_color));
            commentToggleText.setText("评论已关闭");
            commentToggleText.setBackgroundResource(R.drawable.publish_topic_help_red);
        }
        HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().setmTopicComment(commentToggle);
        UserCardCache.INSTANCE.saveLocalUserInfo();
    }

    final void showLoading() {
        // Kept in a field so dismissLoadingDialog can dismiss it.
        loadingDialog3 = DialogUtil.createBackLoadingDialog(this, "", new PublishTopicConnectionListener(this));
        loadingDialog3.show();
    }

    /**
     * Sends the channel and current tags; the edited tags come back under request code 1005.
     */
    final void openTagEditor() {
        hideSoftInputView(contentInput);
        Intent intent = new Intent(this, TagEditActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("currentTags", tags);
        startActivityForResult(intent, 1005);
    }

    /**
     * A null topic finishes without setting a result, so the caller gets Android's default
     * RESULT_CANCELED; otherwise the channel name is put on the topic before it is returned.
     */
    public void finishWithTopic(Topic topic) {
        if (topic != null) {
            Intent data = new Intent();
            topic.setChannelName(channelName);
            data.putExtra("content", topic);
            setResult(Activity.RESULT_OK, data);
            ToastUtil.INSTANCE.showToastRes(R.string.publish_success);
        }
        ActivityStack.getInstance().finishActivity(this);
    }

    /**
     * The points value is added to the toast only when it is positive; the comment is returned
     * only if non-null.
     */
    public void finishWithComment(ActivityComment comment, int gold) {
        if (gold > 0) {
            ToastUtil.INSTANCE.showToast("评论成功,积分+" + gold);
        } else {
            ToastUtil.INSTANCE.showToast("评论成功");
        }
        if (comment != null) {
            Intent data = new Intent();
            data.putExtra("comment", comment);
            setResult(Activity.RESULT_OK, data);
        }
        ActivityStack.getInstance().finishActivity(this);
    }

    /**
     * Finishes with RESULT_OK but no data intent.
     */
    public void onSubmitSuccess() {
        ToastUtil.INSTANCE.showToast("提交成功，审核结果请查看三三通知");
        setResult(Activity.RESULT_OK);
        ActivityStack.getInstance().finishActivity(this);
    }

    public void dismissLoadingDialog() {
        DialogUtil.dismissDialog(loadingDialog3);
    }

    /**
     * An empty message falls back to the generic request-error string.
     */
    public void showMessage(String msg) {
        if (StringUtils.isNotEmpty(msg)) {
            ToastUtil.INSTANCE.showToast(msg);
        } else {
            ToastUtil.INSTANCE.showToastRes(R.string.data_request_error);
        }

    }

    /**
     * ColorStateList uses the first state set that matches, in array order, so the more specific
     * sets must come first and the empty set at the end catches everything else. For example, a
     * pressed and enabled view takes pressColor from set 0 before the plain enabled set 2 is
     * reached.
     */
    private ColorStateList createTextColorState(int defaultColor, int pressColor, int disabledColor,
            int ableColor) {
        int[] colors = new int[] { pressColor, disabledColor, defaultColor, disabledColor, ableColor, defaultColor };
        int[][] states = new int[6][];
        states[0] = new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled };
        states[1] = new int[] { android.R.attr.state_enabled, android.R.attr.state_focused };
        states[2] = new int[] { android.R.attr.state_enabled };
        states[3] = new int[] { android.R.attr.state_focused };
        states[4] = new int[] { android.R.attr.state_window_focused };
        states[5] = new int[] {};
        return new ColorStateList(states, colors);
    }

}
