/*
 * Shows one topic in a list header (creator, text, pictures, voice clip, tags and follow users)
 * with its comments as list rows, plus a bottom input bar with an emoticon panel for posting
 * comments and replies. onCreate reads the launch extras and finishes early for topics recorded as
 * deleted. Then initListView inflates the header, binds whatever topic is already known through
 * loadTopic, and starts a list refresh. Network work runs as TopicTask2 jobs on ThreadPool that
 * report back through uiHandler to public callbacks here such as onTopicLoaded, onCommentsLoaded,
 * onCommentAdded and onCommentRemoved. Those callbacks fill in the shared topic, comments,
 * creatorRole and canComment state when the launch intent did not supply it, while popups for the
 * more menu, sharing and the reward dialog are built on demand.
 */
package cn.lansatia.hichat.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.constants.ActivityClassName;
import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.constants.ChatBubbleType;
import cn.lansatia.hichat.common.constants.ShareChannel;
import cn.lansatia.hichat.common.entity.Comment;
import cn.lansatia.hichat.common.entity.FaceText;
import cn.lansatia.hichat.common.entity.Share;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.entity.UserInfo;
import cn.lansatia.hichat.common.entity.VoiceRecord;
import cn.lansatia.hichat.common.handler.TopicDetailHandler;
import cn.lansatia.hichat.common.task.SendRequestTask;
import cn.lansatia.hichat.common.task.TopicTask2;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.AppPrefs;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.IntentNavigator;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.ShareUtil;
import cn.lansatia.hichat.common.util.SpannableUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.TimeUtil;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.listener.VoicePlayListener;
import cn.lansatia.hichat.ui.adapter.CommentAdapter;
import cn.lansatia.hichat.ui.adapter.FaceAdapter;
import cn.lansatia.hichat.ui.adapter.ShareAdapter;
import cn.lansatia.hichat.ui.adapter.UserAdapter;
import cn.lansatia.hichat.ui.adapter.ViewListPagerAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.image.ImagePagerActivity;
import cn.lansatia.hichat.ui.shared.SharedToWeChatActivity;
import cn.lansatia.hichat.ui.view.EmoticonsEditText;
import cn.lansatia.hichat.ui.view.NoScrollGridView;
import cn.lansatia.hichat.ui.view.xlist.XListView;
import cn.lansatia.hichat_lib.view.TagGroupView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Acts as the click listener only for the two input-bar buttons wired in initListView; every other
 * click goes to a separate listener object that receives this activity and calls back into its
 * package-private methods.
 */
public class TopicDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set from the Topic extra for open types 0 and 2; otherwise it is the result of
	 * ParseUtil.parseLongOrNull on the "topicId" string extra.
	 */
	private Long topicId;

	private String channelName;

	/**
	 * Read from the intent only on the non-Topic launch path, defaulting to
	 * ActivityPageType.DETAIL; it stays 0 for open types 0 and 2 and is only forwarded to
	 * IntentNavigator.openUserCard.
	 */
	int topicType;

	TopicDetailHandler uiHandler;

	private LinearLayout headerView;

	private ImageView creatorAvatar;

	private TextView creatorNick;

	private ImageView sexIcon;

	private ImageView hFlagIcon;

	private TextView contentView;

	private TextView timeView;

	private ImageView reportIcon;

	private TextView durationView;

	private ImageView voicePlayIcon;

	private LinearLayout infoLayout;

	private TagGroupView tagGroup;

	private LinearLayout commentDisabledView;

	private ImageView firstPicture;

	private ImageView secondPicture;

	private ImageView thirdPicture;

	private ImageView fourthPicture;

	private ImageView fifthPicture;

	private ImageView sixthPicture;

	XListView listView;

	CommentAdapter adapter;

	LinearLayout shareMenuLayout;

	TranslateAnimation slideInAnimation;

	private TranslateAnimation slideOutAnimation;

	View shareMenuView;

	private View sharePopupView;

	private PopupWindow sharePopup;

	private FrameLayout replyRoot;

	private TextView destinationView;

	private ImageView locationIcon;

	private RelativeLayout voiceLayout;

	ImageView shareIcon;

	private FrameLayout picturesContainer;

	/**
	 * Side of each square thumbnail in the multi-picture layouts, computed once in onCreate from
	 * the screen width.
	 */
	private int pictureSize;

	EditText replyInput;

	VoicePlayListener voicePlayListener;

	Topic topic;

	private PopupWindow moreMenu;

	private View moreMenuView;

	PopupWindow shareMenu;

	private ViewPager faceViewPager;

	private List<FaceText> faceList;

	EmoticonsEditText inputEditText;

	private ImageButton sendButton;

	private LinearLayout emoticonPanel;

	private LinearLayout inputPanel;

	LinearLayout bottomBar;

	ImageView faceToggleButton;

	/**
	 * Soft keyboard height in pixels, restored from and saved to the CHAT_INPUT_SOFT_HEIGHT
	 * preference; the emoticon panel is sized to it so that switching between keyboard and panel
	 * does not shift the layout.
	 */
	private int softInputHeight;

	/**
	 * Screen height minus the status bar, the height the keyboard and bottom bar share; set in
	 * initListView.
	 */
	private int availableHeight;

	private Dialog loadingDialog5;

	private ImageView emojiIcon;

	NoScrollGridView followGrid;

	UserAdapter followAdapter;

	public View ownerActionView;

	public View followActionView;

	public RelativeLayout followLayout;

	public RelativeLayout commentLayout;

	public RelativeLayout shareLayout;

	public RelativeLayout reportLayout;

	public TextView commentCountView;

	public TextView followCountView;

	public ImageView followIcon;

	public TextView pageViewsView;

	private final int MODE_NONE = 0;

	private final int MODE_FIRST = 1;

	private final int MODE_SECOND = 2;

	private final int MODE_THIRD = 3;

	private final int MODE_FOURTH = 4;

	/**
	 * Launch mode from the "type" extra: -1 aborts setup, 0 and 2 carry a serialized Topic (2 also
	 * opens the reply input), and any other value carries only a topic id string.
	 */
	int openType = -1;

	List<Comment> comments = new ArrayList<Comment>();

	/**
	 * Shared avatar options: rounded 6 dp corners, the home_default drawable while loading and for
	 * empty or failed URIs, and caching in memory and on disk.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.home_default).showImageForEmptyUri(R.drawable.home_default).showImageOnFail(R.drawable.home_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6))).build();

	/**
	 * Cleared by dismissMoreMenu even when no menu is showing, so it records intent rather than
	 * the popup's actual state.
	 */
	boolean moreMenuShowing = false;

	List<UserInfo> followUsers = new ArrayList<UserInfo>();

	/**
	 * 1 when the current user created the topic, 2 otherwise, -1 until known; onTopicLoaded fills
	 * it and pushes it to the adapter when the launch did not already supply it.
	 */
	private int creatorRole = -1;

	/**
	 * Comment permission copied from the topic, with a null value treated as 2; -1 means the topic
	 * is not known yet, and onTopicLoaded assigns it only in that case.
	 */
	private int canComment = -1;

	/**
	 * Target user of the reply being typed; null means a top-level comment, and it is cleared
	 * after a comment is added or the input is reset.
	 */
	private Long replyToUserId = null;

	private final int loadLimit = 1000;

	/**
	 * While true, toggleShareWindow neither opens nor closes the share menu.
	 */
	boolean isCommenting = false;

	/**
	 * Posted with a 200 ms delay by showReplyInput; onDestroy removes it together with all other
	 * pending handler work.
	 */
	private Runnable showInputRunnable = new TopicInputLayoutRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Three thumbnails share the width left after 102 dp of margins; at 1080 px wide and 3 px
		// per dp this is (1080 - 306) / 3 = 258 px.
		pictureSize = (screenWidth - DensityUtil.dpToPx(44 + 42 + 16)) / 3;
		uiHandler = new TopicDetailHandler(this);
		setContentView(R.layout.topic_detail);
		voicePlayListener = new VoicePlayListener(this);
		// Read after setContentView and the voice listener are created, so an early return still
		// leaves a laid-out screen, though without list, header or input setup.
		openType = getIntent().getIntExtra("type", -1);

		if (openType == -1) {
			return;
		}
		
		if (openType == 0 || openType == 2) {
			topic = (Topic) getIntent().getSerializableExtra("topic");
			topicId = topic.getId();
			// A missing permission is treated as 2, which initListView later uses to hide the
			// comment bar and use the refresh footer.
			canComment = topic.getCanComment() == null ? 2 : topic.getCanComment();

			// This check runs before any view setup, so a topic the current user has a local
			// record for never reaches the network or the list.
			if (isTopicDeleted(topicId, HiApplcation.getInstance().getCurrentUser().getId())) {
				showToast("此条内容已删除！");
				ActivityStack.getInstance().finishActivity(this);
				return;
			}

			// Knowing the role this early lets the CommentAdapter and the header report icon start
			// in the right mode; the other launch path leaves it at -1 until onTopicLoaded.
			creatorRole = getUserRole(topic.getCreatorId(), HiApplcation.getInstance().getCurrentUser().getId());
		} else {
			// Without a Topic object, the id, channel name and page type come from separate
			// extras, and the header stays empty until the local database or the network supplies
			// the topic.
			topicId = ParseUtil.parseLongOrNull(getIntent().getStringExtra("topicId"));
			channelName = getIntent().getStringExtra("channelName");
			topicType = getIntent().getIntExtra("topicType", ActivityPageType.DETAIL.getValue());
			if (isTopicDeleted(topicId, HiApplcation.getInstance().getCurrentUser().getId())) {
				showToast("此条内容已删除！");
				ActivityStack.getInstance().finishActivity(this);
				return;
			}
		}

		// The loading dialog is shown before initListView starts the first refresh and is reused
		// by later sends.
		showLoading();

		initListView();

		if (openType == 2) {
			// Open type 2 jumps straight to composing a top-level comment: no nick and no reply
			// target.
			showReplyInput(null, null, true);
		}
	}

	/**
	 * A topic is treated as deleted when ChatDatabase has a report record for it and this user, so
	 * only this user's own view hides it.
	 */
	private boolean isTopicDeleted(Long topicId, String userId) {
		boolean result = ChatDatabase.INSTANCE.isTopicReported(topicId, userId);
		return result;
	}

	/**
	 * Returns 1 when the creator id, turned into a string, equals the user id, and 2 otherwise,
	 * including when either value is null or the user id is empty.
	 */
	int getUserRole(Long creatorId, String userId) {
		int role = 2;
		if (creatorId != null && StringUtils.isNotEmpty(userId)) {
			if (userId.equals(creatorId.toString())) {
				role = 1;
			}
		}
		return role;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending messages and the delayed input runnable are removed before uiHandler is nulled,
		// so none of them runs against a destroyed activity.
		uiHandler.removeCallbacksAndMessages(null);
		hideLoading();
		voicePlayListener.release();
		uiHandler = null;

		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (voicePlayListener != null) {
			// Voice playback is stopped on pause, so audio does not keep playing once the detail
			// screen is in the background.
			if (voicePlayListener.playing) {
				voicePlayListener.stopPlaying();
			}
		}
	}

	private void initHeaderView() {
		// Inflated without a parent; initListView later adds it as the list header, which is why
		// the layout params of its children come from the header layout itself.
		headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.topic_detail_header, null);
		creatorAvatar = ((ImageView) headerView.findViewById(R.id.creator_avatar));
		creatorNick = ((TextView) headerView.findViewById(R.id.creator_nickname));
		sexIcon = ((ImageView) headerView.findViewById(R.id.sex_icon));
		hFlagIcon = ((ImageView) headerView.findViewById(R.id.hflag_icon));
		contentView = ((TextView) headerView.findViewById(R.id.content_text));
		reportIcon = ((ImageView) headerView.findViewById(R.id.report_icon));
		// Only the launch path with a Topic extra has a role at this point; bindTopic sets the
		// report icon again once the topic is bound.
		if (creatorRole == 1) {
			reportIcon.setVisibility(View.GONE);
		}
		durationView = ((TextView) headerView.findViewById(R.id.voice_duration));
		voicePlayIcon = ((ImageView) headerView.findViewById(R.id.voice_play_icon));
		infoLayout = (LinearLayout) headerView.findViewById(R.id.topic_info);
		timeView = ((TextView) headerView.findViewById(R.id.time_text));
		tagGroup = ((TagGroupView) headerView.findViewById(R.id.topic_tags));
		destinationView = (TextView) headerView.findViewById(R.id.destination_text);
		locationIcon = (ImageView) headerView.findViewById(R.id.location_icon);
		voiceLayout = (RelativeLayout) headerView.findViewById(R.id.voice_layout);
		shareIcon = (ImageView) headerView.findViewById(R.id.share_icon);
		followGrid = (NoScrollGridView) headerView.findViewById(R.id.follow_grid);
		picturesContainer = (FrameLayout) headerView.findViewById(R.id.pictures_container);
		ownerActionView = headerView.findViewById(R.id.owner_actions);
		followActionView = headerView.findViewById(R.id.follow_actions);
		followLayout = (RelativeLayout) headerView.findViewById(R.id.follow_layout);
		commentLayout = (RelativeLayout) headerView.findViewById(R.id.comment_layout);
		shareLayout = (RelativeLayout) headerView.findViewById(R.id.share_layout);
		reportLayout = (RelativeLayout) headerView.findViewById(R.id.report_layout);
		commentCountView = (TextView) headerView.findViewById(R.id.comment_count);
		followCountView = (TextView) headerView.findViewById(R.id.follow_count);
		followIcon = (ImageView) headerView.findViewById(R.id.follow_icon);
		View divider = headerView.findViewById(R.id.divider);
		pageViewsView = ((TextView) headerView.findViewById(R.id.page_views));
		// The divider is hidden and the other-actions row is forced visible in every case;
		// bindTopic then chooses between owner and non-owner controls.
		divider.setVisibility(View.GONE);
		headerView.findViewById(R.id.other_actions).setVisibility(View.VISIBLE);
	}

	// 0 text, 1 voice, 2 pictures, 3 text and pictures, 4 voice and text, -1 unknown channel
	private int getContentType(Topic topic) {
		// The channel type picks the base kind and content decides the mix, so a channel 1 topic
		// with two pictures gives 3, and a channel 3 topic with no text gives 1.
		int contentType;
		switch (topic.getChannelType()) {
		case 1:
			if (topic.getPictures() != null && topic.getPictures().size() > 0) {
				contentType = 3;
			} else {
				contentType = 0;
			}
			break;
		case 2:
			if (StringUtils.isNotEmpty(topic.getContent())) {
				contentType = 3;
			} else {
				contentType = 2;
			}
			break;
		case 3:
			if (StringUtils.isNotEmpty(topic.getContent())) {
				contentType = 4;
			} else {
				contentType = 1;
			}
			break;

		default:
			contentType = -1;
			break;
		}

		return contentType;
	}

	/**
	 * Inflates the layout for the given picture count and stores its image views in the picture
	 * fields, leaving the extra fields from earlier calls untouched; a count of 0 or above 6 falls
	 * through to the six-picture layout.
	 */
	private View createPictureLayout(int pictureNumber) {
		View pictureLayout = null;
		LayoutInflater inflater = getLayoutInflater();
		switch (pictureNumber) {
		case 1:
			pictureLayout = inflater.inflate(R.layout.content_one_pictures, null);
			firstPicture = (ImageView) pictureLayout.findViewById(R.id.zero_picture);
			break;
		case 2:
			pictureLayout = inflater.inflate(R.layout.content_two_pictures, null);
			firstPicture = (ImageView) pictureLayout.findViewById(R.id.zero_picture);
			secondPicture = (ImageView) pictureLayout.findViewById(R.id.first_picture);
			// A single LayoutParams object taken from the second picture is resized to pictureSize
			// and applied to every image, so all thumbnails are squares of the same size.
			ViewGroup.LayoutParams params = secondPicture.getLayoutParams();
			params.height = pictureSize;
			params.width = pictureSize;
			firstPicture.setLayoutParams(params);
			secondPicture.setLayoutParams(params);
			break;
		case 3:
			pictureLayout = inflater.inflate(R.layout.content_three_pictures, null);
			firstPicture = (ImageView) pictureLayout.findViewById(R.id.zero_picture);
			secondPicture = (ImageView) pictureLayout.findViewById(R.id.first_picture);
			thirdPicture = (ImageView) pictureLayout.findViewById(R.id.second_picture);
			params = secondPicture.getLayoutParams();
			params.height = pictureSize;
			params.width = pictureSize;
			firstPicture.setLayoutParams(params);
			secondPicture.setLayoutParams(params);
			thirdPicture.setLayoutParams(params);
			break;
		case 4:
			pictureLayout = inflater.inflate(R.layout.content_four_pictures, null);
			firstPicture = (ImageView) pictureLayout.findViewById(R.id.zero_picture);
			secondPicture = (ImageView) pictureLayout.findViewById(R.id.first_picture);
			thirdPicture = (ImageView) pictureLayout.findViewById(R.id.second_picture);
			fourthPicture = (ImageView) pictureLayout.findViewById(R.id.third_picture);
			params = secondPicture.getLayoutParams();
			params.height = pictureSize;
			params.width = pictureSize;
			firstPicture.setLayoutParams(params);
			secondPicture.setLayoutParams(params);
			thirdPicture.setLayoutParams(params);
			fourthPicture.setLayoutParams(params);
			break;
		case 5:
			pictureLayout = inflater.inflate(R.layout.content_five_pictures, null);
			firstPicture = (ImageView) pictureLayout.findViewById(R.id.zero_picture);
			secondPicture = (ImageView) pictureLayout.findViewById(R.id.first_picture);
			thirdPicture = (ImageView) pictureLayout.findViewById(R.id.second_picture);
			fourthPicture = (ImageView) pictureLayout.findViewById(R.id.third_picture);
			fifthPicture = (ImageView) pictureLayout.findViewById(R.id.fourth_picture);
			params = secondPicture.getLayoutParams();
			params.height = pictureSize;
			params.width = pictureSize;
			firstPicture.setLayoutParams(params);
			secondPicture.setLayoutParams(params);
			thirdPicture.setLayoutParams(params);
			fourthPicture.setLayoutParams(params);
			fifthPicture.setLayoutParams(params);
			break;
		case 6:
		default:
			pictureLayout = inflater.inflate(R.layout.content_six_pictures, null);
			firstPicture = (ImageView) pictureLayout.findViewById(R.id.zero_picture);
			secondPicture = (ImageView) pictureLayout.findViewById(R.id.first_picture);
			thirdPicture = (ImageView) pictureLayout.findViewById(R.id.second_picture);
			fourthPicture = (ImageView) pictureLayout.findViewById(R.id.third_picture);
			fifthPicture = (ImageView) pictureLayout.findViewById(R.id.fourth_picture);
			sixthPicture = (ImageView) pictureLayout.findViewById(R.id.fifth_picture);
			params = secondPicture.getLayoutParams();
			params.height = pictureSize;
			params.width = pictureSize;
			firstPicture.setLayoutParams(params);
			secondPicture.setLayoutParams(params);
			thirdPicture.setLayoutParams(params);
			fourthPicture.setLayoutParams(params);
			fifthPicture.setLayoutParams(params);
			sixthPicture.setLayoutParams(params);
			break;
		}
		return pictureLayout;
	}

	/**
	 * Passes the full URL array and the tapped index to the pager and fades it in with the
	 * alpha_in animation, leaving no exit animation for this screen.
	 */
	synchronized void openImagePager(int position, String[] pictures) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", pictures);
		intent.putExtra("image_index", position);
		startActivity(intent);
		overridePendingTransition(R.anim.alpha_in, 0);
	}

	/**
	 * Fills every header view from the topic, and is called again each time the topic is reloaded,
	 * so each branch sets visibility both ways rather than relying on the layout defaults.
	 */
	private void bindTopic(Topic topic, int contentType) {
		if (StringUtils.isNotEmpty(topic.getCreatorPic())) {
			// The image URL is the application token, then the creator picture path, then a fixed
			// size suffix; an empty path falls back to the bundled default avatar.
			ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getCreatorPic() + "@!100-100", creatorAvatar, imageOptions);
		} else {
			creatorAvatar.setImageResource(R.drawable.default_avatar_icon);
		}

		if (topic.getCreatorSex() != null) {
			// A sex value of 1 shows the male icon and 0 the female icon; any other value, or
			// null, hides the icon.
			if (topic.getCreatorSex() == 1) {
				sexIcon.setVisibility(View.VISIBLE);
				sexIcon.setImageResource(R.drawable.male_sex_icon);
			} else if (topic.getCreatorSex() == 0) {
				sexIcon.setVisibility(View.VISIBLE);
				sexIcon.setImageResource(R.drawable.female_sex_icon);
			} else {
				sexIcon.setVisibility(View.GONE);
			}
		} else {
			sexIcon.setVisibility(View.GONE);
		}

		if (topic.getIsHFlag() != null && topic.getIsHFlag()) {
			hFlagIcon.setVisibility(View.VISIBLE);
		} else {
			hFlagIcon.setVisibility(View.GONE);
		}

		if (StringUtils.isNotEmpty(topic.getNickRemark())) {
			creatorNick.setText(topic.getNickRemark() + "");
		} else {
			creatorNick.setText(topic.getCreatorNick() + "");
		}

		if (topic.getGmtCreate() != null) {
			timeView.setText(TimeUtil.getTimeAgo(topic.getGmtCreate()));
		} else {
			timeView.setText("");
		}

		// The view count is written only when it is positive; otherwise the text from the layout
		// stays.
		if (ParseUtil.integerToInt(topic.getPageViews()) > 0) {
			pageViewsView.setText(StringUtils.formatCount(topic.getPageViews(), true) + "人 看过");
		}
		// The destination and pin appear only when the location-secrecy value is exactly 1; any
		// other value clears the text and hides the pin.
		if (topic.getLocationSecrecy() != null && topic.getLocationSecrecy() == 1) {
			locationIcon.setVisibility(View.VISIBLE);
			if (StringUtils.isNotEmpty(topic.getDestination())) {
				destinationView.setText(topic.getDestination());
			} else {
				destinationView.setText("");
			}
		} else {
			destinationView.setText("");
			locationIcon.setVisibility(View.GONE);
		}

		// Text appears for content types 0, 3 and 4 only when it is non-blank after trimming, and
		// face codes in it are turned into image spans.
		if (contentType == 0 || contentType == 4 || contentType == 3) {
			if (topic.getContent() != null && StringUtils.isNotEmpty(topic.getContent().trim())) {
				contentView.setVisibility(View.VISIBLE);
				SpannableString spans = SpannableUtil.buildFaceSpannableImage(this, topic.getContent());
				contentView.setText(spans);
			} else {
				contentView.setVisibility(View.GONE);
			}
		} else {
			contentView.setVisibility(View.GONE);
		}

		if (contentType == 3 || contentType == 2) {
			picturesContainer.setVisibility(View.VISIBLE);
			// The layout is chosen by picture count, so a topic with 9 URLs gets the six-picture
			// layout and the loop below binds only its first six.
			View pictureLayout = createPictureLayout(topic.getPictures().size());
			if (pictureLayout != null) {
				picturesContainer.removeAllViews();
				picturesContainer.addView(pictureLayout);
				// A single picture is not forced square: its box is derived from size hints
				// embedded in the URL.
				if (topic.getPictures() != null && topic.getPictures().size() == 1) {
					ViewGroup.LayoutParams params = firstPicture.getLayoutParams();
					// With a 1080 px screen at 3 px per dp, size is (1080 - 243) / 3 = 279 px, the
					// smallest edge a lone picture is allowed to have.
					int size = (screenWidth - DensityUtil.dpToPx(39 + 42)) / 3;
					int imgWidth = screenWidth / 3;
					int imgHeight = screenHeight / 2;
					params.height = size;
					params.width = size;
					firstPicture.setLayoutParams(params);
					String url = topic.getPictures().get(0);
					// Matches a fragment such as "_w1200_h800." in the URL; splitting on "_"
					// yields "", "w1200" and "h800.", from which the width 1200 and height 800 are
					// parsed. The pattern has no capture groups, so groupCount is 0 whenever it
					// matches.
					Pattern p = Pattern.compile("_w\\d+_h\\d+.");
					Matcher m = p.matcher(url);
					if (m.find() && m.groupCount() == 0) {
						String[] attribute = m.group(0).split("_");
						float width = Integer.parseInt(attribute[1].replace("w", ""));
						float height = Integer.parseInt(attribute[2].replace("h", "").replace(".", ""));
						float displayHeight;
						float displayWidth;
						// The picture is scaled down to fit within a third of the screen width and
						// half its height, keeping the ratio. A 1200x800 picture on a 1080x1920
						// screen compares 1200/360 with 800/960, is width-bound, and becomes
						// 360x240.
						if (width <= imgWidth && height <= imgHeight) {
							displayHeight = height;
							displayWidth = width;
						} else if (width / imgWidth > height / imgHeight) {
							displayWidth = imgWidth;
							displayHeight = displayWidth / width * height;
						} else {
							displayHeight = imgHeight;
							displayWidth = (int) (displayHeight / height * width);
						}

						// A picture smaller than size on both sides is scaled up so its longer
						// side equals size. For example, 100x50 becomes 279x139 on the screen
						// above.
						if (displayWidth < size && displayHeight < size) {
							if (displayWidth > displayHeight) {
								displayWidth = size;
								displayHeight = size / width * height;
							} else {
								displayHeight = size;
								displayWidth = (int) (displayHeight / height * width);
							}
						}
						params.height = (int) displayHeight;
						params.width = (int) displayWidth;
						firstPicture.setLayoutParams(params);
					}
				}
				// Each index binds one of the six image fields with its own placeholder colour, so
				// the image fields must have been filled by createPictureLayout for at least as
				// many pictures as are bound.
				for (int index = 0; index < topic.getPictures().size(); index++) {
					if (topic.getPictures().size() <= 0) {
						continue;
					}
					if (index == 0) {
						ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getPictures().get(0) + "@!400-400", firstPicture,
								new DisplayImageOptions.Builder().showImageOnLoading(R.color.picture_empty_mask).showImageForEmptyUri(R.color.picture_empty_mask)
										.showImageOnFail(R.color.picture_empty_mask).cacheInMemory(true).considerExifParams(true).cacheOnDisk(true).build());
						firstPicture.setOnClickListener(new TopicPictureZeroClickListener(this, topic));
					} else if (index == 1) {
						ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getPictures().get(1) + "@!400-400", secondPicture,
								new DisplayImageOptions.Builder().showImageOnLoading(R.color.picture_one_mask).showImageForEmptyUri(R.color.picture_one_mask).showImageOnFail(R.color.picture_one_mask)
										.cacheInMemory(true).considerExifParams(true).cacheOnDisk(true).build());
						secondPicture.setOnClickListener(new TopicPictureOneClickListener(this, topic));
					} else if (index == 2) {
						ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getPictures().get(2) + "@!400-400", thirdPicture,
								new DisplayImageOptions.Builder().showImageOnLoading(R.color.picture_two_mask).showImageForEmptyUri(R.color.picture_two_mask).showImageOnFail(R.color.picture_two_mask)
										.cacheInMemory(true).considerExifParams(true).cacheOnDisk(true).build());
						thirdPicture.setOnClickListener(new TopicPictureTwoClickListener(this, topic));
					} else if (index == 3) {
						ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getPictures().get(3) + "@!400-400", fourthPicture,
								new DisplayImageOptions.Builder().showImageOnLoading(R.color.picture_three_mask).showImageForEmptyUri(R.color.picture_three_mask)
										.showImageOnFail(R.color.picture_three_mask).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build());
						fourthPicture.setOnClickListener(new TopicPictureThreeClickListener(this, topic));
					} else if (index == 4) {
						ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getPictures().get(4) + "@!400-400", fifthPicture,
								new DisplayImageOptions.Builder().showImageOnLoading(R.color.picture_four_mask).showImageForEmptyUri(R.color.picture_four_mask)
										.showImageOnFail(R.color.picture_four_mask).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build());
						fifthPicture.setOnClickListener(new TopicPictureFourClickListener(this, topic));
					} else if (index == 5) {
						ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getPictures().get(5) + "@!400-400", sixthPicture,
								new DisplayImageOptions.Builder().showImageOnLoading(R.color.picture_five_mask).showImageForEmptyUri(R.color.picture_five_mask)
										.showImageOnFail(R.color.picture_five_mask).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build());
						sixthPicture.setOnClickListener(new TopicPicturesClickListener(this, topic));
					}

				}
			} else {
				picturesContainer.removeAllViews();
				picturesContainer.setVisibility(View.GONE);
			}
		} else {
			picturesContainer.setVisibility(View.GONE);
		}

		if (contentType == 4 || contentType == 1) {
			if (topic.getMediaLength() != null) {
				// Durations above 60 seconds are displayed as 60, so a 75 second clip reads "60s";
				// without a length, the view keeps its previous text.
				durationView.setText((topic.getMediaLength() <= 60 ? topic.getMediaLength() + "" : "60") + "s");
			}

			durationView.setVisibility(View.VISIBLE);
			voicePlayIcon.setVisibility(View.VISIBLE);
			voiceLayout.setVisibility(View.VISIBLE);
			// The play record uses the topic id as key and the application secret prefixed to the
			// media URL, and the play icon passed in is the view the player updates.
			VoiceRecord record = new VoiceRecord(1, topic.getId() + "", ChatBubbleType.CONTENT.getValue(), HiApplcation
					.getInstance().getSecret() + topic.getMediaUrl(), voicePlayIcon, null, null);
			voicePlayIcon.setOnClickListener(new TopicVoiceClickListener(this, record));
		} else {
			durationView.setVisibility(View.GONE);
			voicePlayIcon.setVisibility(View.GONE);
			voiceLayout.setVisibility(View.GONE);
		}

		// A zero or missing count shows the plain "comment" label instead of a number.
		if (topic.getCommentCount() == null || topic.getCommentCount() == 0) {
			commentCountView.setText(getResources().getString(R.string.action_comment));
		} else {
			commentCountView.setText(StringUtils.formatCount(ParseUtil.longToInt(topic.getCommentCount()), true));
		}

		// With no followers the label is the plain action text in the normal colour; otherwise the
		// number is highlighted when the current user follows.
		if (topic.getFollowCount() == null || topic.getFollowCount() == 0) {
			followCountView.setTextColor(getResources().getColor(R.color.topic_text_color));
			followCountView.setText(getString(R.string.action_follow));
		} else {
			if (topic.getIsFollow()) {
				followCountView.setTextColor(getResources().getColor(R.color.logo_text_color));
			} else {
				followCountView.setTextColor(getResources().getColor(R.color.topic_text_color));
			}
			followCountView.setText(StringUtils.formatCount(topic.getFollowCount(), true));
		}

		// Owners see no report or follow controls, since these actions only apply to other users'
		// topics.
		if (getUserRole(topic.getCreatorId(), HiApplcation.getInstance().getCurrentUser().getId()) == 1) {
			reportIcon.setVisibility(View.GONE);
			ownerActionView.setVisibility(View.GONE);
			followLayout.setVisibility(View.GONE);
			reportLayout.setVisibility(View.GONE);
		} else {
			followLayout.setVisibility(View.VISIBLE);
			ownerActionView.setVisibility(View.VISIBLE);
			reportIcon.setVisibility(View.VISIBLE);
			reportLayout.setVisibility(View.VISIBLE);
		}
		reportLayout.setOnClickListener(new TopicPointsClickListener(this, topic));
		commentLayout.setOnClickListener(new TopicCommentClickListener(this));
		if (topic.getIsFollow()) {
			followIcon.setImageResource(R.drawable.follow_yellow_icon);
		} else {
			followIcon.setImageResource(R.drawable.unfollow_yellow_icon);
		}
		shareLayout.setOnClickListener(new TopicFollowClickListener(this, topic));
		followLayout.setOnClickListener(new TopicShareClickListener(this));
		creatorAvatar.setOnClickListener(new TopicDeleteClickListener(this));
		creatorNick.setOnClickListener(new TopicReportClickListener(this));

		if (topic.getTags() != null && topic.getTags().size() > 0) {
			tagGroup.setVisibility(View.VISIBLE);
			tagGroup.setTags(topic.getTags());
			tagGroup.setOnTagClickListener(new TopicTagItemClickListener(this));
		} else {
			tagGroup.setVisibility(View.GONE);
		}
		// The share icon's tag starts as false on every bind and serves as toggle state for its
		// click listener.
		shareIcon.setTag(false);

		shareIcon.setOnClickListener(new TopicCommentToggleClickListener(this));

		// A new adapter is built on each bind but shares the followUsers list that bindFollowUsers
		// refills.
		followAdapter = new UserAdapter(this, followUsers);
		followGrid.setAdapter(followAdapter);
	}

	/**
	 * Sets up the comment list and the input bar, then binds any known topic and starts the first
	 * refresh; the header must be inflated here before loadTopic can bind into it.
	 */
	private void initListView() {
		listView = (XListView) findViewById(R.id.topic_detail_listview);
		listView.addHeaderLayout(null);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setDividerHeight(0);
		adapter = new CommentAdapter(this, comments, screenWidth, creatorRole);
		listView.setAdapter(adapter);

		listView.setOnTouchListener(new TopicCloseTouchListener(this));

		// Auto-loading is enabled for page 1; onCommentsLoaded turns it off when a later page
		// comes back empty.
		listView.setAutoLoad(true, 3);
		listView.setXListViewListener(new TopicXListListener(this));
		listView.setSelection(0);

		// header
		initHeaderView();
		listView.addHeaderView(headerView);
		headerView.setVisibility(View.GONE);

		// input
		commentDisabledView = (LinearLayout) findViewById(R.id.topic_detail_bottom_bar);
		emoticonPanel = (LinearLayout) findViewById(R.id.emoticon_panel_container);
		inputPanel = (LinearLayout) findViewById(R.id.topic_detail_input_layout);
		bottomBar = (LinearLayout) findViewById(R.id.topic_detail_content_layout);

		inputEditText = (EmoticonsEditText) findViewById(R.id.et_message_input);
		sendButton = (ImageButton) findViewById(R.id.ib_chat_face);
		faceToggleButton = (ImageView) findViewById(R.id.ib_chat_send);

		// Saved keyboard heights from any earlier screen are reused so the input panel gets its
		// height before the first measurement.
		availableHeight = screenHeight - HiApplcation.getInstance().getStatusBarHeight();
		softInputHeight = AppPrefs.getInstance(this).getInt("CHAT_INPUT_SOFT_HEIGHT");
		if (softInputHeight > 0) {
			inputPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, softInputHeight));
		}

		initFacePager();

		emojiIcon = (ImageView) findViewById(R.id.emotion_toggle_button);
		sendButton.setOnClickListener(this);
		faceToggleButton.setOnClickListener(this);

		inputEditText.setOnTouchListener(new TopicHideInputTouchListener(this));
		inputEditText.addTextChangedListener(new TopicSendButtonTextWatcher(this));

		// When comments are disabled (permission 2), the bottom comment bar is hidden and the list
		// shows the refresh footer.
		if (canComment == 2) {
			commentDisabledView.setVisibility(View.GONE);
			listView.setFooterLayout(R.layout.refresh_footer);
		}

		// The topic is bound before the network refresh starts, so a topic from the intent or
		// local database shows right away.
		loadTopic();

		// Offline, no refresh starts, and the header shows only what loadTopic found locally.
		if (NetworkUtil.isNetworkAvailable(this)) {
			listView.startRefresh();
		}
	}

	/**
	 * Collapses both the input panel and the emoticon panel and hides the keyboard, returning the
	 * bottom bar to its full weighted height.
	 */
	final void resetInputPanel() {
		inputPanel.setVisibility(View.GONE);
		emoticonPanel.setVisibility(View.GONE);
		hideInputPanel();
		hideSoftInput();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The ib_chat_face button opens the emoticon panel; a second tap while the panel is
		// visible does nothing.
		case R.id.ib_chat_face:
			adapter.dismissPopup();
			hideMoreMenu();
			if (emoticonPanel.getVisibility() == View.VISIBLE) {
				return;
			} else {
				// The panel is resized to the measured keyboard height before the keyboard is
				// hidden, so the panel takes over the same space.
				adjustInputPanel();
				inputEditText.requestFocus();
				hideSoftInput();
				inputPanel.setVisibility(View.VISIBLE);
				emoticonPanel.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ib_chat_send:
			adapter.dismissPopup();
			String comment = inputEditText.getText().toString();
			if (StringUtils.isNotEmpty(comment.trim())) {
				// send comment
				if (topic != null) {
					showLoading();
					String userId = HiApplcation.getInstance().getCurrentUser().getId();
					// A null replyToUserId sends a top-level comment; face spans in the text are
					// turned back into emoji codes before upload.
					ThreadPool.execute(new TopicTask2(uiHandler, userId, topic.getId(), Long.parseLong(userId), replyToUserId, SpannableUtil
							.replaceEmojis(comment)));
				}
			} else {
				showToast("评论不能为空!");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Resets the bottom bar to height 0 with weight 1, so it fills whatever space the hidden panel
	 * leaves.
	 */
	private void hideInputPanel() {
		inputPanel.setVisibility(View.GONE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
		bottomBar.setLayoutParams(params);
	}

	/**
	 * Measures the keyboard as available height minus the bottom bar while the window resizes for
	 * input. For example, 1848 - 1000 gives 848 px, which is saved when above 50 dp and changed.
	 */
	private void adjustInputPanel() {
		if (availableHeight > 0 && getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				&& (availableHeight - bottomBar.getHeight()) > DensityUtil.dpToPx(50)
				&& availableHeight - bottomBar.getHeight() != softInputHeight) {
			softInputHeight = availableHeight - bottomBar.getHeight();
			AppPrefs.getInstance(this).putInt("CHAT_INPUT_SOFT_HEIGHT", softInputHeight);
		}
		// With a known height, the bar is fixed at availableHeight minus the keyboard height and
		// the panel at the keyboard height, for example 1000 px and 848 px.
		if (softInputHeight != 0 && softInputHeight > DensityUtil.dpToPx(50)) {
			bottomBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, availableHeight - softInputHeight));
			inputPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, softInputHeight));
		}
	}

	/**
	 * With focus true, the hint, the text and the reply target are all reset; with false, the
	 * current draft and target are kept and only the keyboard is reopened.
	 */
	public void showReplyInput(String nick, Long userId, boolean focus) {
		if (focus) {
			if (StringUtils.isNotEmpty(nick)) {
				inputEditText.setHint("回复 " + nick + ":");
			} else {
				inputEditText.setHint("这一刻的性情······");
			}
			inputEditText.setText("");
			this.replyToUserId = userId;
		}
		inputPanel.setVisibility(View.GONE);
		emoticonPanel.setVisibility(View.GONE);
		showSoftKeyboard();
		// The layout runnable is posted 200 ms after the keyboard request so it runs after the
		// keyboard starts to appear.
		uiHandler.postDelayed(showInputRunnable, 200L);
	}

	/**
	 * Returns the input to top-level comment mode; it checks inputEditText for null, so it can run
	 * before the input views exist.
	 */
	public void resetInput() {
		if (inputEditText != null) {
			inputEditText.setHint("这一刻的性情······");
			inputEditText.setText("");
		}
		replyToUserId = null;
	}

	private void showSoftKeyboard() {
		inputEditText.requestFocus();
		// The keyboard is requested only when the window reports a focused view after the request.
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(inputEditText, 0);
		}
	}

	/**
	 * Builds one pager page holding every face from SpannableUtil.faceTexts.
	 */
	private void initFacePager() {
		faceViewPager = (ViewPager) findViewById(R.id.face_pager);
		faceList = SpannableUtil.faceTexts;
		List<View> facePageList = new ArrayList<View>();
		facePageList.add(createFacePage(0));
		faceViewPager.setAdapter(new ViewListPagerAdapter(facePageList));
	}

	private View createFacePage(int page) {
		View view = View.inflate(this, R.layout.face_grid_layout, null);
		GridView face = (GridView) view.findViewById(R.id.face_gird_view);
		List<FaceText> faceList = new ArrayList<FaceText>();
		// Only page 0 is filled, with a copy of the whole shared face list; any other page number
		// gives an empty grid.
		if (page == 0) {
			faceList.addAll(this.faceList.subList(0, this.faceList.size()));
		}
		FaceAdapter adapter = new FaceAdapter(this, faceList);
		face.setAdapter(adapter);
		face.setOnItemClickListener(new TopicFaceItemClickListener(this, adapter));
		return view;
	}

	final void loadComments() {
		// Requests page 1 of the comments with 15 per page, using topicId so it works before the
		// topic object is loaded.
		ThreadPool.execute(new TopicTask2(uiHandler, HiApplcation.getInstance().getCurrentUser().getId(), topicId, 1, 15));
	}

	/**
	 * Pages by the id of the last loaded comment, so it needs a non-empty comments list and a
	 * loaded topic.
	 */
	final void loadMoreComments() {
		if (topic != null) {
			ThreadPool.execute(new TopicTask2(uiHandler, HiApplcation.getInstance().getCurrentUser().getId(), topic.getId(),
					comments.get(comments.size() - 1).getId(), Integer.valueOf(2), Integer.valueOf(15)));
		}
	}

	/**
	 * Prefers the topic from the intent, then the local database copy; if neither exists the
	 * header stays hidden until onTopicLoaded.
	 */
	private void loadTopic() {
		if (topic != null) {
			headerView.setVisibility(View.VISIBLE);
			bindTopic(topic, getContentType(topic));
		} else {
			topic = ChatDatabase.INSTANCE.findTopic(topicId + "", HiApplcation.getInstance().getCurrentUser().getId());
			if (topic != null) {
				headerView.setVisibility(View.VISIBLE);
				bindTopic(topic, getContentType(topic));
			}
		}
	}

	/**
	 * Handles a fetched topic: it rebinds the header and settles role and comment permission only
	 * if they are still unknown. Comments embedded in the topic are shown as the given page only
	 * when comments are allowed.
	 */
	public void onTopicLoaded(Topic t, int startPosition) {
		if (t != null) {
			this.topic = t;
			headerView.setVisibility(View.VISIBLE);
			bindTopic(t, getContentType(t));
			if (creatorRole == -1) {
				creatorRole = getUserRole(t.getCreatorId(), HiApplcation.getInstance().getCurrentUser().getId());
				adapter.setMode(creatorRole);
			}

			if (canComment == -1) {
				canComment = t.getCanComment() == null ? 2 : t.getCanComment();
				if (canComment == 2) {
					commentDisabledView.setVisibility(View.GONE);
					listView.setFooterLayout(R.layout.refresh_footer);
				}
			}

			if (canComment == 1) {
				onCommentsLoaded(t.getTopicComments(), startPosition);
			}

			List<UserInfo> followUser = t.getFollowUser();
			// Only the creator sees the grid of users who follow the topic.
			if (creatorRole == 1) {
				bindFollowUsers(followUser);
				followAdapter.setTopic(t);
			} else {
				followGrid.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Trims lists longer than 16 to 15 users and appends a "more" entry, so 20 followers display
	 * as 15 plus a more cell; exactly 16 stay as they are. The passed list itself is modified.
	 */
	public void bindFollowUsers(List<UserInfo> followUser) {
		if (followUser != null) {
			if (followUser.size() > 0) {
				followGrid.setVisibility(View.VISIBLE);
			} else {
				followGrid.setVisibility(View.GONE);
			}

			if (followUser.size() > 16) {
				for (int index = followUser.size() - 1; index >= 15; index--) {
					followUser.remove(index);
				}
				UserInfo moreInfo = new UserInfo();
				moreInfo.setIsMore(true);
				followUser.add(moreInfo);
			}
			followUsers.clear();
			followUsers.addAll(followUser);
			followAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * A null result only sets the footer. Page 1 replaces the comments, unless it is empty, in
	 * which case the old list stays. Later pages append, and an empty later page turns off
	 * auto-loading.
	 */
	public void onCommentsLoaded(List<Comment> localData, int startPosition) {
		if (localData == null) {
			if (canComment == 1) {
				listView.setFooterLayout(R.layout.list_default_footer);
			} else {
				listView.setFooterLayout(R.layout.refresh_footer);
			}
			return;
		}

		if (startPosition == 1) {
			listView.setAutoLoad(true, 3);
			// An empty first page shows the default empty footer when comments are allowed and the
			// refresh footer when they are not.
			if (localData.size() == 0) {
				if (canComment == 1) {
					listView.setFooterLayout(R.layout.list_default_footer);
				} else {
					listView.setFooterLayout(R.layout.refresh_footer);
				}
			} else {
				listView.removeCustomFooter();
				comments.clear();
				comments.addAll(localData);
			}
		} else {
			if (localData.size() == 0) {
				listView.setAutoLoad(false, 3);
			} else {
				listView.removeCustomFooter();
				comments.addAll(localData);
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void stopListRefresh() {
		listView.stopRefresh();
	}

	public void resetFooter() {
		listView.resetFooterState();
	}

	/**
	 * Called when the topic turns out to be deleted; it shows the deleted-content toast and
	 * finishes the screen.
	 */
	public void showDeletedAndFinish() {
		ToastUtil.INSTANCE.showToast("此条内容已删除！");
		ActivityStack.getInstance().finishActivity(this);
	}

	public void hideMoreMenu() {
		dismissMoreMenu();
	}

	final void dismissMoreMenu() {
		moreMenuShowing = false;
		if (moreMenu != null && moreMenu.isShowing()) {
			moreMenu.dismiss();
		}
	}

	/**
	 * Creates the menu on first use and rebinds it afterwards, so the owner or report actions
	 * follow the current topic; a second call while it is open closes it.
	 */
	void showMoreMenu(View view) {
		moreMenuShowing = true;
		if (moreMenu == null) {
			createMoreMenu();
		} else {
			bindMoreMenu();
		}

		if (moreMenu.isShowing()) {
			moreMenu.dismiss();
		} else {
			// Before the menu is first measured its width reads 0, so 97 dp is assumed. The menu
			// is then shifted left by its width plus 6 dp and up by the anchor height plus 6 dp.
			moreMenu.showAsDropDown(view, -((moreMenuView.getWidth() == 0 ? DensityUtil.dpToPx(97) : moreMenuView.getWidth()) + DensityUtil.dpToPx(6)),
					-(view.getHeight() + DensityUtil.dpToPx(6)));
		}
	}

	/**
	 * Created with focus, then made non-focusable, so touches outside dismiss it without taking
	 * focus from the input.
	 */
	private void createMoreMenu() {
		moreMenuView = getLayoutInflater().inflate(R.layout.topic_more_menu, null, false);

		moreMenu = new PopupWindow(moreMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		moreMenu.setOutsideTouchable(true);
		moreMenu.setFocusable(false);

		bindMoreMenu();
	}

	/**
	 * Needs a loaded topic. Owners see the delete entry and the owner section, while other users
	 * see the report entry and divider; only the visible entry gets a click listener.
	 */
	private void bindMoreMenu() {
		LinearLayout refreshLayout = (LinearLayout) moreMenuView.findViewById(R.id.refresh_menu_layout);
		refreshLayout.setOnClickListener(new TopicRefreshClickListener(this));
		View otherActSheet = moreMenuView.findViewById(R.id.divider);
		LinearLayout reportLayout = (LinearLayout) moreMenuView.findViewById(R.id.menu_report_containter);

		View ownerActSheet = moreMenuView.findViewById(R.id.owner_actions);
		LinearLayout deleteLayout = (LinearLayout) moreMenuView.findViewById(R.id.menu_delete_containter);

		if (getUserRole(topic.getCreatorId(), HiApplcation.getInstance().getCurrentUser().getId()) == 1) {
			otherActSheet.setVisibility(View.GONE);
			ownerActSheet.setVisibility(View.VISIBLE);
			reportLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.VISIBLE);
			deleteLayout.setOnClickListener(new TopicActionSheetClickListener(this));
		} else {
			otherActSheet.setVisibility(View.VISIBLE);
			ownerActSheet.setVisibility(View.GONE);
			reportLayout.setVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.GONE);
			reportLayout.setOnClickListener(new TopicRefreshAfterClickListener(this));
		}
	}

	/**
	 * Request code 1006 is matched in onActivityResult, where a successful report closes this
	 * screen.
	 */
	void openReport(Topic topic) {
		Intent intent = new Intent(this, TopicReportActivity.class);
		intent.putExtra("report_content", topic);
		intent.putExtra("type", TopicReportActivity.REPORT_FROM_TOPIC);
		startActivityForResult(intent, 1006);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the report screen finishes the activity; a cancelled report leaves
		// the topic open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1006:
				ActivityStack.getInstance().finishActivity(this);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Opens the in-app WeChat Moments share screen with the topic and that channel's key.
	 */
	public void shareToWeChat(Topic topic) {
		Intent intent = new Intent();
		intent.setClass(this, SharedToWeChatActivity.class);
		intent.putExtra("topic", topic);
		intent.putExtra("code", ShareChannel.WECHATMOMENTS.getKey());
		startActivity(intent);
	}

	/**
	 * Builds a new full-screen share popup on each call with six fixed channels, shows it at the
	 * bottom, and uses a layout listener for the entry animation.
	 */
	protected void showShareWindow(Topic topic) {

		shareMenuView = getLayoutInflater().inflate(R.layout.share_menu_layout, null, false);
		shareMenu = new PopupWindow(shareMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		shareMenuLayout = (LinearLayout) shareMenuView.findViewById(R.id.share_menu_layout);

		Button cancelBtn = (Button) shareMenuView.findViewById(R.id.share_menu_cancel_btn);
		cancelBtn.setOnClickListener(new TopicDetailRefreshClickListener(this, topic));

		HListView shareListView = (HListView) shareMenuView.findViewById(R.id.share_listview);
		List<Share> shareList = new ArrayList<Share>();
		// Spreads the five visible 50 dp icons across the width. At 1080 px and 3 px per dp: (1080
		// - 99 - 750 - 75) / 5 = 31 px per gap.
		shareListView.setDividerWidth((screenWidth - DensityUtil.dpToPx(33) - DensityUtil.dpToPx(50) * 5 - DensityUtil.dpToPx(25)) / 5);
		shareList.add(new Share("QQ空间", 1, ShareChannel.QZONE, R.drawable.qzone_normal_icon));
		shareList.add(new Share("新浪微博", 1, ShareChannel.SINAWEIBO, R.drawable.sinaweibo_normal_icon));
		shareList.add(new Share("朋友圈", 1, ShareChannel.WECHATMOMENTS, R.drawable.wechatmoments_normal_icon));
		shareList.add(new Share("微信好友", 1, ShareChannel.WECHAT, R.drawable.wechat_normal_icon));
		shareList.add(new Share("QQ", 1, ShareChannel.QQ, R.drawable.qq_normal_icon));
		shareList.add(new Share("嗨星人", 1, ShareChannel.HIGHINGER, R.drawable.lansatia_normal_icon));
		shareListView.setAdapter(new ShareAdapter(this, shareList));
		shareListView.setOnItemClickListener(new TopicShareItemClickListener(this, shareList, topic));
		shareMenuView.setOnTouchListener(new TopicActionUpTouchListener(this, topic));
		shareMenu.setOnDismissListener(new TopicPopupDismissListener(this));
		shareMenu.showAtLocation(shareMenuView, Gravity.BOTTOM, 0, 0);
		shareMenuView.getViewTreeObserver().addOnGlobalLayoutListener(new TopicLayoutAnimationListener(this));
	}

	/**
	 * Closes an open menu by sliding its panel down before dismissal, or opens a new one
	 * otherwise.
	 */
	void toggleShareWindow(Topic topic) {
		if (shareMenu != null && shareMenu.isShowing() && !isCommenting) {
			if (slideOutAnimation == null) {
				// The slide distance is the panel height at first use and is kept for later
				// closes.
				slideOutAnimation = new TranslateAnimation(0, 0, 0, shareMenuLayout.getHeight());
				slideOutAnimation.setRepeatCount(0);
				slideOutAnimation.setDuration(300);
			}
			shareMenuLayout.startAnimation(slideOutAnimation);
			slideOutAnimation.setAnimationListener(new TopicPopupAnimationListener(this));
		} else if (!isCommenting) {
			showShareWindow(topic);
		}
	}

	/**
	 * An empty channel key does nothing. Otherwise a SendRequestTask is queued with the user and
	 * topic ids before the share call, and the link is the policy URL plus "/topic/" and the id.
	 */
	void shareTo(String channel, Topic topic) {
		if (StringUtils.isEmpty(channel)) {
			return;
		}
		ThreadPool.execute(new SendRequestTask(HiApplcation.getInstance().getCurrentUser().getId(), topic.getId()));
		String imageUrl = null;
		// The Sina Weibo branch uses an empty title and a fixed sentence naming the creator and
		// channel, while other channels use the channel name and the creator nick with the topic
		// content.
		if (channel == ShareChannel.SINAWEIBO.getKey()) {
			ShareUtil.share(this, channel, "", "分享 " + topic.getCreatorNick() + " 在[" + topic.getChannelName() + "]频道发表的一条嗨音", StringUtils.isNotEmpty(topic
					.getCreatorPic()) ? HiApplcation.getInstance().getToken() + topic.getCreatorPic() + "@!200-200" : imageUrl, AppConfig.getPolicyUrl()
					+ "/topic/" + (topic.getId() != null ? topic.getId() : ""), new TopicShareFirstActionListener(this));
		} else {
			ShareUtil.share(this, channel, StringUtils.isNotEmpty(topic.getChannelName()) ? topic.getChannelName() : "", "@" + topic.getCreatorNick() + " "
					+ topic.getContent(), StringUtils.isNotEmpty(topic.getCreatorPic()) ? HiApplcation.getInstance().getToken() + topic.getCreatorPic()
					+ "@!200-200" : imageUrl, AppConfig.getPolicyUrl() + "/topic/" + (topic.getId() != null ? topic.getId() : ""),
					new TopicShareSecondActionListener(this));
		}
	}

	/**
	 * Reuses the existing dialog, which hideLoading discards after dismissing it.
	 */
	final void showLoading() {
		if (loadingDialog5 == null) {
			loadingDialog5 = DialogUtil.createLoadingDialog(this, "");
		}
		loadingDialog5.show();
	}

	public void hideLoading() {
		// Also runs while the activity is finishing, and from onDestroy.
		if (loadingDialog5 != null && loadingDialog5.isShowing()) {
			loadingDialog5.dismiss();
			// Dropping the dismissed dialog makes the next showLoading build a fresh one.
			loadingDialog5 = null;
		}
	}

	/**
	 * Clears the draft and reply target, prepends the new comment, and raises the shown count,
	 * starting at 1 when the topic had no count.
	 */
	public void onCommentAdded(Comment comment) {
		inputEditText.setHint("这一刻的性情······");
		inputEditText.setText("");
		replyToUserId = null;

		listView.removeCustomFooter();
		comments.add(0, comment);
		adapter.notifyDataSetChanged();
		if (topic.getCommentCount() != null) {
			topic.setCommentCount(topic.getCommentCount() + 1L);
			commentCountView.setText(StringUtils.formatCount(ParseUtil.longToInt(topic.getCommentCount()), true));
		} else {
			topic.setCommentCount(1L);
			commentCountView.setText("1");
		}
	}

	/**
	 * Removes the comment from the shown list; an empty list then gets the default empty footer.
	 * The topic's comment count is left as it was.
	 */
	public void onCommentRemoved(Comment comment) {
		comments.remove(comment);

		if (comments.size() == 0) {
			listView.setFooterLayout(R.layout.list_default_footer);
		}

		adapter.notifyDataSetChanged();
	}

	public void showToast(String message) {
		ToastUtil.INSTANCE.showToast(message);
	}

	/**
	 * Shows the loading dialog before the check, so with no user id only the warning toast appears
	 * and the dialog stays up.
	 */
	public void replyComment(Comment comment) {
		showLoading();
		String userId = HiApplcation.getInstance().getCurrentUser().getId();
		if (StringUtils.isNotEmpty(userId)) {
			ThreadPool.execute(new TopicTask2(uiHandler, userId, comment));
		} else {
			ToastUtil.INSTANCE.showToastRes(R.string.warn_no_user_data);
		}
	}

	/**
	 * Voice playback is stopped only for channel type 3, the voice channel in getContentType,
	 * before the creator's card opens.
	 */
	void openTopicCreatorCard(Topic topic) {
		if (topic.getChannelType() == 3 && voicePlayListener != null) {
			if (voicePlayListener.playing) {
				voicePlayListener.stopPlaying();
			}
		}

		UserCard user = new UserCard();
		user.setId(topic.getCreatorId() + "");
		user.setNick(topic.getCreatorNick());
		user.setHpic(topic.getCreatorPic());
		user.setSex(topic.getCreatorSex());
		user.setHflag(topic.getIsHFlag() == null ? false : topic.getIsHFlag());
		user.setNickRemark(topic.getNickRemark());
		IntentNavigator.openUserCard(this, user, ActivityClassName.TOPICDETAILACTIVITY.getActivityName(), topicType);
	}

	/**
	 * Same as opening the creator card, but built from a follower or commenter; a null user is
	 * ignored.
	 */
	public void openUserCard(UserInfo user) {
		if (user != null) {
			if (topic != null) {
				if (topic.getChannelType() == 3 && voicePlayListener != null) {
					if (voicePlayListener.playing) {
						voicePlayListener.stopPlaying();
					}
				}
			}

			UserCard account = new UserCard();
			account.setId(user.getUid() + "");
			account.setNick(user.getNick());
			account.setHpic(user.getHpic());
			account.setSex(user.getSex());
			account.setHflag(user.gethTag() == null ? false : user.gethTag());
			account.setNickRemark(user.getNickRemark());
			IntentNavigator.openUserCard(this, account, ActivityClassName.TOPICDETAILACTIVITY.getActivityName(), topicType);
		}
	}

	public void exitActivity() {
		ActivityStack.getInstance().finishActivity(this);
	}

	/**
	 * isOwner chooses between the reply input and the reward input in the same dialog layout; a
	 * new popup is built on every call.
	 */
	void showSharePopup(Topic topic, boolean isOwner) {
		sharePopupView = getLayoutInflater().inflate(R.layout.reward_dialog, null, false);
		sharePopup = new PopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		LinearLayout replyLyayout = (LinearLayout) sharePopupView.findViewById(R.id.reward_reply_input);
		LinearLayout rewardLayout = (LinearLayout) sharePopupView.findViewById(R.id.reward_input);

		if (isOwner) {
			rewardLayout.setVisibility(View.GONE);
			replyLyayout.setVisibility(View.VISIBLE);
		} else {
			rewardLayout.setVisibility(View.VISIBLE);
			replyLyayout.setVisibility(View.GONE);
		}
		// The popup asks for the keyboard and resizes for it, so the input stays above the
		// keyboard.
		sharePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		sharePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		sharePopup.setBackgroundDrawable(new BitmapDrawable());
		replyRoot = (FrameLayout) sharePopupView.findViewById(R.id.reward_dialog_root);
		TextView nickname = (TextView) sharePopupView.findViewById(R.id.reward_nickname);
		if (StringUtils.isNotEmpty(topic.getNickRemark())) {
			nickname.setText(topic.getNickRemark() + "");
		} else {
			nickname.setText(topic.getCreatorNick() + "");
		}

		ImageView avatar = (ImageView) sharePopupView.findViewById(R.id.emotion_toggle_button);
		if (StringUtils.isNotEmpty(topic.getCreatorPic())) {
			ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getCreatorPic() + "@!100-100", avatar, imageOptions);
		} else {
			avatar.setImageResource(R.drawable.default_avatar_icon);
		}

		ImageView sex = (ImageView) sharePopupView.findViewById(R.id.sex_icon);
		replyInput = (EditText) sharePopupView.findViewById(R.id.content_input);
		// The root is made focusable so hideReplyInput can move focus off the input after closing
		// the keyboard.
		replyRoot.setFocusable(true);
		replyRoot.setFocusableInTouchMode(true);

		if (topic.getCreatorSex() != null) {
			if (topic.getCreatorSex() == 1) {
				sex.setVisibility(View.VISIBLE);
				sex.setImageResource(R.drawable.male_sex_icon);
			} else if (topic.getCreatorSex() == 0) {
				sex.setVisibility(View.VISIBLE);
				sex.setImageResource(R.drawable.female_sex_icon);
			} else {
				sex.setVisibility(View.GONE);
			}
		} else {
			sex.setVisibility(View.GONE);
		}

		TextView recharge = (TextView) sharePopupView.findViewById(R.id.reward_button);
		recharge.setOnClickListener(new TopicRewardClickListener(this, topic));
		sharePopupView.setOnTouchListener(new TopicActionTouchListener(this));
		replyRoot.setOnTouchListener(new TopicUpTouchListener(this));
		sharePopupView.findViewById(R.id.reward_share_icon).setOnClickListener(new TopicToggleClickListener(this));
		sharePopupView.findViewById(R.id.close_icon).setOnClickListener(new TopicRechargeClickListener(this));
		sharePopup.showAtLocation(sharePopupView, Gravity.CENTER, 0, 0);
	}

	/**
	 * The popup is dropped after dismissal, since showSharePopup always builds a new one.
	 */
	final void dismissSharePopup() {
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
			sharePopup = null;
		}
	}

	/**
	 * Does nothing until showSharePopup has created the reply input.
	 */
	public void hideReplyInput() {
		if (replyInput != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			mInputMethodManager.hideSoftInputFromWindow(replyInput.getWindowToken(), 0);
			replyRoot.requestFocus();
		}
	}

	/**
	 * Any exception, including a null input before the popup exists, counts as not focused.
	 */
	final boolean isReplyFocused() {
		try {
			if (replyInput.hasFocus()) {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}
}
