/*
 * Builds the rows of a topic feed list, and runs the popups that those rows open. Each position
 * gets one of two row layouts: a placeholder row for topics that cannot be shown, or a full row. A
 * full row is filled according to a content variant chosen from the channel type, which can
 * combine text, a picture grid of up to six cells, and a voice clip. The row's click targets get
 * listener objects that hold this adapter and call back into its package-level methods: the
 * more-options dropdown, the share sheet, the comment popup, detail, report and image-pager
 * navigation. The rows share adapter-wide state: the selected position, per-position text
 * expansion, the current channel and filter tag, and the topic whose voice is playing.
 */
package cn.lansatia.hichat.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.constants.ChatBubbleType;
import cn.lansatia.hichat.common.constants.ShareChannel;
import cn.lansatia.hichat.common.constants.UsedState;
import cn.lansatia.hichat.common.entity.Channel;
import cn.lansatia.hichat.common.entity.Share;
import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.entity.VoiceRecord;
import cn.lansatia.hichat.common.handler.TopicRewardHandler;
import cn.lansatia.hichat.common.task.SendRequestTask;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.IntentNavigator;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.ShareUtil;
import cn.lansatia.hichat.common.util.SpannableUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.TimeUtil;
import cn.lansatia.hichat.listener.VoicePlayListener;
import cn.lansatia.hichat.ui.TopicDetailActivity;
import cn.lansatia.hichat.ui.TopicReportActivity;
import cn.lansatia.hichat.ui.base.BaseListAdapter;
import cn.lansatia.hichat.ui.image.ImagePagerActivity;
import cn.lansatia.hichat.ui.shared.SharedToWeChatActivity;
import cn.lansatia.hichat_lib.view.ExpandableTextView;
import cn.lansatia.hichat_lib.view.TagGroupView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicListAdapter extends BaseListAdapter<Topic> {
	
	/**
	 * Its name is passed to the tag group's setUnClickTag while binding a row; it is null when the
	 * first constructor is used, until setFilterTag is called.
	 */
	private Tag filterTag;
	/**
	 * Read only by resolveUserRelation; while it is null, nobody except the topic's creator gets
	 * relation 3.
	 */
	private Channel channel;
	VoicePlayListener voicePlayer;
	/**
	 * Used for picture-cell sizing, for fitting a single picture, and for spacing the share-sheet
	 * icons.
	 */
	private int screenWidth,screenHeight;
	/**
	 * Side length in pixels of each square cell in grids of two or more pictures. Example: a 1080
	 * px wide screen where 90dp comes to 270 px gives (1080 - 270) / 3 = 270.
	 */
	private int pictureSize = 0;
	/**
	 * Set true by showMorePopup and false by dismissMorePopup; isMorePopupShowing checks the popup
	 * itself rather than this flag.
	 */
	boolean morePopupShowing = false;
	/**
	 * morePopup is created once and reused; commentPopup is replaced on every showCommentPopup
	 * call.
	 */
	private PopupWindow morePopup,commentPopup;
	private View moreView;
	private int expandedIndex = -1;
	private int lastVoiceIndex = -1;
	/**
	 * The topic the more-options popup was last opened for; showMorePopup compares it by reference
	 * to decide whether a tap closes the popup instead of reopening it.
	 */
	private Topic moreTopic=null;
	/**
	 * Position whose nickText row is made visible; prefetchItems writes it and createItemView
	 * reads it, and -1 matches no row.
	 */
	private int selectedPosition = -1;
	/**
	 * Built the first time the comment popup is shown, then reused for the avatar in later popups.
	 */
	private DisplayImageOptions avatarOptions;
	/**
	 * Used for row avatars: a placeholder drawable while loading, for an empty URI and on failure,
	 * with memory and disk caching and 6dp rounded corners.
	 */
	private DisplayImageOptions pictureOptions;
	int sourceType;
	String source;
	/**
	 * While true, toggleShareSheet neither opens nor closes the share sheet.
	 */
	boolean shareSheetAnimating = false;
	/**
	 * A second list, separate from the adapter's data; prefetchItems scans it and removeTopic
	 * removes from both lists, so it must be supplied through setTopics.
	 */
	private List<Topic> topics;
	/**
	 * Remembers, by list position, whether each ExpandableTextView was expanded, so a recycled row
	 * comes back in the same state.
	 */
	private final SparseBooleanArray expandedStates;
	TopicRewardHandler actionHelper;
	
	/**
	 * Content variants returned by resolveViewType; it returns -1 for an unknown channel type, and
	 * such a row shows no text, picture or voice section.
	 */
	private final int TYPE_TEXT = 0;
	private final int TYPE_VOICE = 1;
	private final int TYPE_PICTURE = 2;
	private final int TYPE_PICTURE_TEXT = 3;
	private final int TYPE_VOICE_TEXT = 4;
	
	/**
	 * Values returned by getItemViewType; they must stay within the 0..1 range declared by
	 * getViewTypeCount, and 0 is also tested literally in createItemView and inflateRowView.
	 */
	private final int VIEW_TYPE_HIDDEN = 0;
	private final int VIEW_TYPE_TOPIC = 1;
	
	private final int STATE_OFF = 0;
	private final int STATE_ON = 1;
	
	/**
	 * Share-sheet views; showShareSheet replaces the popup and its views on every call, while
	 * outAnimation is built once and kept.
	 */
	LinearLayout shareSheetContent;
	PopupWindow shareSheetPopup;
	TranslateAnimation inAnimation;
	private TranslateAnimation outAnimation;
	View shareSheetView;
	
	/**
	 * Comment-popup views, replaced on each showCommentPopup; commentInput stays set afterwards,
	 * which hideKeyboard and isCommentCursorVisible rely on.
	 */
	EditText commentInput;
	private View commentView;
	private FrameLayout commentRoot;

	private int lastPosition = -1;
	private int lastSelectedPosition = -1;
	/**
	 * Compared by reference in resetHolder, so that a recycled row showing the playing topic
	 * restarts its playing animation.
	 */
	Topic playingTopic = null;
	
	//tag listener
	TagListener tagListener;
	

	private int currentStatus = UsedState.INIT.getValue();
	
	/**
	 * sourceType is unboxed into an int field, so passing null throws. This constructor leaves
	 * filterTag and tagListener null.
	 */
	public TopicListAdapter(Context context, List<Topic> topics,Integer sourceType,String source,VoicePlayListener voicePlayer
			,int screenWidth,int screenHeight) {
		super(context, topics);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		expandedStates = new SparseBooleanArray();
		actionHelper = new TopicRewardHandler(this, context);
		this.voicePlayer = voicePlayer;
		this.sourceType = sourceType;
		this.source = source;
		pictureOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.o_720x1080)
				.showImageForEmptyUri(R.drawable.o_720x1080).showImageOnFail(R.drawable.o_720x1080)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6.0F)))
				.considerExifParams(true)
				.build();
		// Grid cell size, computed once; screen size changes made after construction do not update
		// it.
		pictureSize = (this.screenWidth-DensityUtil.dpToPx(90.0F))/3;
	}
	
	/**
	 * Same setup as the first constructor, plus the tag shown as unclickable and the tag listener.
	 */
	public TopicListAdapter(Context context, List<Topic> topics,Integer sourceType,String source,VoicePlayListener voicePlayer
			,int screenWidth,int screenHeight,Tag filterTag,TagListener tagListener) {
		super(context, topics);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		expandedStates = new SparseBooleanArray();
		actionHelper = new TopicRewardHandler(this, context);
		this.voicePlayer = voicePlayer;
		this.sourceType = sourceType;
		this.source = source;
		pictureOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.o_720x1080)
				.showImageForEmptyUri(R.drawable.o_720x1080).showImageOnFail(R.drawable.o_720x1080)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6.0F)))
				.build();
		this.filterTag = filterTag;
		this.tagListener = tagListener;
		pictureSize = (this.screenWidth-DensityUtil.dpToPx(90.0F))/3;
	}

	/*
	 * Marks the last displayable topic of the list as the selected position, or -1 if there is none
	 */
	private void prefetchItems(int position) {
		// The scan runs only when position 0 is bound, so the selection is recomputed whenever the
		// list draws from its top. Each qualifying topic overwrites the selection, so the last one
		// wins. Example: [reported, text topic, channel-2 topic with no pictures] selects 1. The
		// filter matches getItemViewType but runs over topics, not data.
		if ((position == 0)) {
			if (topics != null) {
				boolean isHaveNotRead = false;
				for (int i = 0,count = topics.size();i < count;i++) {
					Topic topic = topics.get(i);
					if (topic != null && topic.getChannelType() != null
							&& !ChatDatabase.INSTANCE.isTopicReported(topic.getId().longValue(), HiApplcation.getInstance().getCurrentUser().getId())) {
						// Channel type 2 without pictures is skipped here for the same reason
						// getItemViewType gives it the hidden layout.
						if (((topic.getChannelType().intValue() == 2)
								&& (topic.getPictures() == null || topic.getPictures().size() == 0))) {
							continue;
						}
						if (!isHaveNotRead) {
							isHaveNotRead = true;
						}
						setSelectedPosition(i);
					}
				}
				// When nothing qualified, or the list is empty, the selection is cleared so no row
				// shows nickText.
				if (!isHaveNotRead) {
					setSelectedPosition(-1);
				}
			}
		}
	}

	/**
	 * One layout for hidden rows and one for full topic rows; ListView hands createItemView only
	 * convertViews of the matching type.
	 */
	@Override
	public int getViewTypeCount() {
        return 2;
	}
	
	/**
	 * Hidden when the topic or its channel type is null, when the current user has reported it in
	 * the local ChatDatabase, or when it has channel type 2 and no pictures. Every other topic is
	 * a full row. This runs a database check on each call.
	 */
	@Override
	public int getItemViewType(int position) {
		Topic topic = data.get(position);
		if (topic != null && topic.getChannelType() != null
				&& !ChatDatabase.INSTANCE.isTopicReported(topic.getId().longValue(), HiApplcation.getInstance().getCurrentUser().getId())) {
			if (topic.getChannelType().intValue() != 2
					|| (topic.getPictures() != null && topic.getPictures().size() != 0)) {
				return VIEW_TYPE_TOPIC;
			}else {
				return VIEW_TYPE_HIDDEN;
			}
		}
		return VIEW_TYPE_HIDDEN;
	}

	/**
	 * Inflated without a parent; view type 0 uses the hidden-row layout.
	 */
	private View inflateRowView(int viewType) {
		if (viewType == 0) {
			return inflater.inflate(R.layout.item_topic_hidden, null);
		}
		return inflater.inflate(R.layout.item_topic_list, null);
	}

	/**
	 * Order matters: the selection is refreshed first, then a reused row is cleared by resetHolder
	 * before bindTopicContent fills it again.
	 */
	@Override
	public View createItemView(final int position, View convertView, ViewGroup parent) {
		Topic topic = data.get(position);
		
		//mark the last displayable topic as selected
		prefetchItems(position);
		
		TopicViewHolder2 holder = null;
		int viewType;
		
		viewType = getItemViewType(position);
		// Hidden rows are never reused; a fresh layout is inflated each time. Ids missing from
		// that layout leave their holder fields null.
		if (convertView != null && viewType != 0) {
			holder = (TopicViewHolder2) convertView.getTag();
			resetHolder(holder,topic);
		}else {
			convertView = inflateRowView(viewType);
			holder = new TopicViewHolder2();
			initViewHolder(holder, convertView, position);
			convertView.setTag(holder);
		}
		
		if (viewType != 0) {
			if (getTopics() != null) {
				// Only the selected row has nickText turned visible; resetHolder hides it again
				// when the row is reused for another position.
				if (position == getSelectedPosition()) {
					holder.nickText.setVisibility(View.VISIBLE);
				}
			}
			bindTopicContent(holder, topic, resolveViewType(topic),position);
		}
		return convertView;
	}

	/**
	 * Only reached for full rows, whose channel type is non-null, so unboxing in the switch is
	 * safe there. Examples: channel 1 with three pictures gives TYPE_PICTURE_TEXT; channel 3 with
	 * empty content gives TYPE_VOICE.
	 */
	private int resolveViewType(Topic topic) {
		int type = -1;
		switch (topic.getChannelType()) {
		case 1:
			if (topic.getPictures() != null && topic.getPictures().size() > 0) {
				type = TYPE_PICTURE_TEXT;
			}else { 
				type = TYPE_TEXT;
			}
			break;
		// Channel 2 rows are known to have pictures, so only the presence of text decides between
		// the two picture variants.
		case 2:
			if (StringUtils.isNotEmpty(topic.getContent())) {
				type = TYPE_PICTURE_TEXT;
			}else {
				type = TYPE_PICTURE;
			}
			break;
		case 3:
			if (StringUtils.isNotEmpty(topic.getContent())) {
				type = TYPE_VOICE_TEXT;
			}else {
				type = TYPE_VOICE;
			}
			break;
		default:
			type = -1;
			break;
		}
		return type;
	}

	/**
	 * The holder fields do not always match their view ids: for example, menuIcon holds the gender
	 * view, and praiseText and praiseIcon hold the voice length and play button. bindTopicContent
	 * relies on these pairings.
	 */
	private void initViewHolder(TopicViewHolder2 holder, View convertView,int position) {
		holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
		holder.nick = (TextView) convertView.findViewById(R.id.item_name);
		holder.menuIcon = (ImageView) convertView.findViewById(R.id.item_gender);
		holder.shareIcon = (ImageView) convertView.findViewById(R.id.item_hlabel);
		holder.content = (ExpandableTextView) convertView.findViewById(R.id.item_content);
		holder.commentIcon = (ImageView) convertView.findViewById(R.id.item_praise);
		holder.praiseText = (TextView) convertView.findViewById(R.id.item_voicerecord_length);
		holder.praiseIcon = (ImageView) convertView.findViewById(R.id.item_voicerecord_play);
		holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.item_channel_praise_len);
		holder.contentText = (TextView) convertView.findViewById(R.id.timeTxt);
		holder.tagGroup = (TagGroupView) convertView.findViewById(R.id.item_tags);
		holder.titleText = (TextView) convertView.findViewById(R.id.tag_title);
		holder.moreIcon = (ImageView) convertView.findViewById(R.id.more_icon);
		holder.mediaLayout = (RelativeLayout) convertView.findViewById(R.id.item_media_voice_layout);
		holder.subText = (TextView) convertView.findViewById(R.id.subText);
		holder.spacer = convertView.findViewById(R.id.spacer);
		holder.mediaIcon = (ImageView) convertView.findViewById(R.id.subIcon);
		holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.item_media_bottom_layout);
		holder.mediaFrame = (FrameLayout) convertView.findViewById(R.id.item_picture_frame);
		holder.footerDivider = convertView.findViewById(R.id.divider);
		holder.divider = convertView.findViewById(R.id.topListDivider);
		holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.headerLayout);
		holder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.item_rewards);
		holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
		holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.contentLayout);
		holder.footerLayout = (RelativeLayout) convertView.findViewById(R.id.item_header_rel);
		holder.likeCountText = (TextView) convertView.findViewById(R.id.topicCountText);
		holder.commentCountText = (TextView) convertView.findViewById(R.id.item_comment_text);
		holder.likeIcon = (ImageView) convertView.findViewById(R.id.item_like_text);
		holder.pictureLayout = (LinearLayout) convertView.findViewById(R.id.item_center);
		holder.circleText = (TextView) convertView.findViewById(R.id.sub2Text);
		holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.item_hightop);
		holder.nickText = (TextView) convertView.findViewById(R.id.item_send_nick);
		holder.avatarIcon = (ImageView) convertView.findViewById(R.id.item_mshhn);
	}


	/**
	 * Checks the real popup state, which stays correct when the popup closes through an outside
	 * touch without dismissMorePopup running.
	 */
	final boolean isMorePopupShowing() {
		return morePopup != null && morePopup.isShowing();
	}

	/**
	 * Only the more-options popup is closed; the share sheet and comment popup are left as they
	 * are.
	 */
	public void dismissAllPopups() {
		dismissMorePopup();
	}

	final void dismissMorePopup() {
		morePopupShowing = false;
		if (morePopup != null && morePopup.isShowing()){
			morePopup.dismiss();
		}
	}

	/**
	 * The popup is built lazily once, but its click actions are rebound for the tapped topic on
	 * every call. A second tap on the same topic closes it. Note that morePopupShowing is set true
	 * even on that closing tap.
	 */
	void showMorePopup(View parent , Topic topic) {
		morePopupShowing = true;
		
		if (morePopup == null) {
			createMorePopup();
		}
		bindMorePopupActions(topic);
		if (morePopup.isShowing() && moreTopic == topic) {
			morePopup.dismiss();
		}else {
			moreTopic = topic;
			// Before its first layout the popup view reports width 0, so an 87dp fallback is used.
			// The offsets move the popup left by its own width plus 6dp, and up by the anchor
			// height plus 6dp.
			int moreViewOffset = moreView.getWidth() == 0 ? DensityUtil.dpToPx(87.0F): moreView.getWidth();
			int recyclerViewOffset = DensityUtil.dpToPx(6.0F);
			morePopup.showAsDropDown(parent,-(moreViewOffset + recyclerViewOffset),-(parent.getHeight()+DensityUtil.dpToPx(6.0F)));
		}
	}
	
	/**
	 * The topic travels as an intent extra, so Topic must be Serializable or Parcelable; the type
	 * is the content variant from resolveViewType.
	 */
	void openTopicDetail(Topic topic,int type) {
		Intent intent = new Intent(context, TopicDetailActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("topic", topic);
		context.startActivity(intent);
	}
	
	private void createMorePopup() {
		moreView = inflater.inflate(R.layout.layout_more_options, null, false);
		morePopup = new PopupWindow(moreView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
		morePopup.setOutsideTouchable(true);
		// Focusability is turned off after construction, so the list keeps touch and key input
		// while the dropdown is open.
		morePopup.setFocusable(false);
	}

	/**
	 * Three menus by relation. Creator (1) sees refresh and delete. Channel creator or manager (3)
	 * sees refresh, feed options and a delete handled by ShareDeleteClickListener. Anyone else
	 * sees refresh and feed options. The backgrounds give the first and last visible items their
	 * top and bottom shapes.
	 */
	private void bindMorePopupActions(Topic topic) {
		LinearLayout refresh = (LinearLayout) moreView.findViewById(R.id.more_options_refresh);
		refresh.setOnClickListener(new TopicRefreshClickListener(this, topic));
		
		View divider1 = moreView.findViewById(R.id.mozhi);
		LinearLayout feedOptions = (LinearLayout) moreView.findViewById(R.id.more_options_feed_options);
		View divider2 = moreView.findViewById(R.id.divider);
		LinearLayout delete = (LinearLayout) moreView.findViewById(R.id.more_options_delete);
		if ((resolveUserRelation(topic.getCreatorId(), HiApplcation.getInstance().getCurrentUser().getId())) == 1) {
			divider1.setVisibility(View.GONE);
			divider2.setVisibility(View.VISIBLE);
			feedOptions.setVisibility(View.GONE);
			delete.setVisibility(View.VISIBLE);
			refresh.setBackgroundResource(R.drawable.popup_item_top);
			delete.setBackgroundResource(R.drawable.popup_item_bottom);
			delete.setOnClickListener(new TopicDeleteClickListener(this,topic));
		}else if ((resolveUserRelation(topic.getCreatorId(), HiApplcation.getInstance().getCurrentUser().getId())) == 3){
			//show delete
			divider1.setVisibility(View.VISIBLE);
			divider2.setVisibility(View.VISIBLE);
			feedOptions.setVisibility(View.VISIBLE);
			delete.setVisibility(View.VISIBLE);
			refresh.setBackgroundResource(R.drawable.popup_item_top);
			feedOptions.setBackgroundResource(R.drawable.popup_item_middle);
			delete.setBackgroundResource(R.drawable.popup_item_bottom);
			delete.setOnClickListener(new ShareDeleteClickListener(this, topic));
			feedOptions.setOnClickListener(new TopicActionListener(this, topic));
		}else {
			refresh.setBackgroundResource(R.drawable.popup_item_top);
			feedOptions.setBackgroundResource(R.drawable.popup_item_bottom);
			divider1.setVisibility(View.VISIBLE);
			divider2.setVisibility(View.GONE);
			feedOptions.setVisibility(View.VISIBLE);
			delete.setVisibility(View.GONE);
			feedOptions.setOnClickListener(new TopicMenuListener(this, topic));
		}
	}
	
	/**
	 * A playing voice clip is stopped before navigating to the creator's card, but only for
	 * channel type 3 topics. A null H flag counts as false.
	 */
	final void openUserCard(Topic topic) {
        if (topic.getChannelType().intValue() == 3 && voicePlayer != null) {
            if (voicePlayer.playing) {
                voicePlayer.stopPlaying();
            }
        }
		UserCard userCard = new UserCard();
		userCard.setId(topic.getCreatorId()+"");
		userCard.setNick(topic.getCreatorNick());
		userCard.setHpic(topic.getCreatorPic());
		userCard.setSex(topic.getCreatorSex());
		userCard.setHflag(topic.getIsHFlag() == null ? false : topic.getIsHFlag().booleanValue());
		userCard.setNickRemark(topic.getNickRemark());
		IntentNavigator.openUserCard(context, userCard,source,sourceType);
	}
	
	/**
	 * Picks a grid layout by picture count: 1 to 5 get their own layouts, and any other count,
	 * including more than six, gets the six-cell layout. Only the cells present in the chosen
	 * layout are assigned to holder fields.
	 */
	private View inflatePictureLayout(TopicViewHolder2 holder, int size){
		View view;
		switch (size) {
		case 1:
			view = inflater.inflate(R.layout.item_picture_one, null);
			holder.playIcon = (ImageView) view.findViewById(R.id.pictureView);
			break;
		case 2:
			view = inflater.inflate(R.layout.item_picture_two, null);
			holder.playIcon = (ImageView) view.findViewById(R.id.pictureView);
			holder.thumbIcon = (ImageView) view.findViewById(R.id.pictureView2);
			// For two or more pictures, every cell shares one LayoutParams object taken from the
			// second cell and set to pictureSize square. The one-picture cell is sized later in
			// bindTopicContent.
			LayoutParams params = holder.thumbIcon.getLayoutParams();
			params.height = pictureSize;
			params.width = pictureSize;
			holder.playIcon.setLayoutParams(params);
			holder.thumbIcon.setLayoutParams(params);
			break;
		case 3:
			view = inflater.inflate(R.layout.item_picture_three, null);
			holder.playIcon = (ImageView) view.findViewById(R.id.pictureView);
			holder.thumbIcon = (ImageView) view.findViewById(R.id.pictureView2);
			holder.coverIcon = (ImageView) view.findViewById(R.id.pictureView3);
			
			LayoutParams params3 = holder.thumbIcon.getLayoutParams();
			params3.height = pictureSize;
			params3.width = pictureSize;
			holder.playIcon.setLayoutParams(params3);
			holder.thumbIcon.setLayoutParams(params3);
			holder.coverIcon.setLayoutParams(params3);
			break;
		case 4:
			view = inflater.inflate(R.layout.item_picture_four, null);
			holder.playIcon = (ImageView) view.findViewById(R.id.pictureView);
			holder.thumbIcon = (ImageView) view.findViewById(R.id.pictureView2);
			holder.coverIcon = (ImageView) view.findViewById(R.id.pictureView3);
			holder.badgeIcon = (ImageView) view.findViewById(R.id.pictureView4);
			
			LayoutParams params4 = holder.thumbIcon.getLayoutParams();
			params4.height = pictureSize;
			params4.width = pictureSize;
			holder.playIcon.setLayoutParams(params4);
			holder.thumbIcon.setLayoutParams(params4);
			holder.coverIcon.setLayoutParams(params4);
			holder.badgeIcon.setLayoutParams(params4);
			break;
		case 5:
			view = inflater.inflate(R.layout.item_picture_five, null);
			holder.playIcon = (ImageView) view.findViewById(R.id.pictureView);
			holder.thumbIcon = (ImageView) view.findViewById(R.id.pictureView2);
			holder.coverIcon = (ImageView) view.findViewById(R.id.pictureView3);
			holder.badgeIcon = (ImageView) view.findViewById(R.id.pictureView4);
			holder.stateIcon = (ImageView) view.findViewById(R.id.pictureView5);
			
			LayoutParams params5 = holder.thumbIcon.getLayoutParams();
			params5.height = pictureSize;
			params5.width = pictureSize;
			holder.playIcon.setLayoutParams(params5);
			holder.thumbIcon.setLayoutParams(params5);
			holder.coverIcon.setLayoutParams(params5);
			holder.badgeIcon.setLayoutParams(params5);
			holder.stateIcon.setLayoutParams(params5);
			break;
		default:
			view = inflater.inflate(R.layout.item_picture_six, null);
			holder.playIcon = (ImageView) view.findViewById(R.id.pictureView);
			holder.thumbIcon = (ImageView) view.findViewById(R.id.pictureView2);
			holder.coverIcon = (ImageView) view.findViewById(R.id.pictureView3);
			holder.badgeIcon = (ImageView) view.findViewById(R.id.pictureView4);
			holder.stateIcon = (ImageView) view.findViewById(R.id.pictureView5);
			holder.flagIcon = (ImageView) view.findViewById(R.id.pictureView6);
			
			LayoutParams params6 = holder.thumbIcon.getLayoutParams();
			params6.height = pictureSize;
			params6.width = pictureSize;
			holder.playIcon.setLayoutParams(params6);
			holder.thumbIcon.setLayoutParams(params6);
			holder.coverIcon.setLayoutParams(params6);
			holder.badgeIcon.setLayoutParams(params6);
			holder.stateIcon.setLayoutParams(params6);
			holder.flagIcon.setLayoutParams(params6);
			break;
		}
		return view;
	}
	
	private void bindTopicContent(TopicViewHolder2 holder, Topic topic,int type,final int position){
		
		// On topic screens the channel and circle line is hidden. Elsewhere it appears when either
		// name is present, and each name's own sub-layout is shown only if that name is non-empty.
		if (!IntentNavigator.isNotTopicScreen(source)) {
			holder.praiseLayout.setVisibility(View.GONE);
			holder.spacer.setVisibility(View.GONE);
		}else {
			if (StringUtils.isEmpty(topic.getChannelName()) && StringUtils.isEmpty(topic.getCircleName())) {
				holder.praiseLayout.setVisibility(View.GONE);
				holder.spacer.setVisibility(View.GONE);
			}else {
				holder.spacer.setVisibility(View.VISIBLE);
				holder.praiseLayout.setVisibility(View.VISIBLE);
				if (StringUtils.isNotEmpty(topic.getChannelName())) {
					holder.tagLayout.setVisibility(View.VISIBLE);
					holder.subText.setText(topic.getChannelName());
				}else {
					holder.tagLayout.setVisibility(View.GONE);
					holder.subText.setText("");
				}
				holder.tagLayout.setOnClickListener(new TopicShareListener(this, topic));
				if (StringUtils.isNotEmpty(topic.getCircleName())) {
					holder.pictureLayout.setVisibility(View.VISIBLE);
					holder.circleText.setText(topic.getCircleName());
				}else {
					holder.pictureLayout.setVisibility(View.GONE);
					holder.circleText.setText("");
				}
				holder.pictureLayout.setOnClickListener(new CircleEntryListener(this, topic));
			}
		}
		
		if (StringUtils.isNotEmpty(topic.getCreatorPic())) {
			// The avatar URL is the application token, then the picture path, then a size suffix.
			ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getCreatorPic() + "@!100-100", holder.avatar,pictureOptions);
		}else {
			holder.avatar.setImageResource(R.drawable.image_default);
		}
		
		// A remark name set by the current user takes precedence over the creator's nickname.
		if (StringUtils.isNotEmpty(topic.getNickRemark())) {
			holder.nick.setText(topic.getNickRemark() + "");
		} else {
			holder.nick.setText(topic.getCreatorNick() + "");
		}
		
		if (topic.getGmtCreate() != null) {
			holder.contentText.setText(TimeUtil.getTimeAgo(topic.getGmtCreate().longValue()));
		}else {
			holder.contentText.setText("");
		}
		// Sex 1 shows the male icon and 0 the female icon; any other value or null hides the icon.
		if (topic.getCreatorSex() != null) {
			if (topic.getCreatorSex().intValue() == 1) {
				holder.menuIcon.setVisibility(View.VISIBLE);
				holder.menuIcon.setImageResource(R.drawable.gender_male);
			} else if (topic.getCreatorSex().intValue() == 0) {
				holder.menuIcon.setVisibility(View.VISIBLE);
				holder.menuIcon.setImageResource(R.drawable.gender_female);
			} else {
				holder.menuIcon.setVisibility(View.GONE);
			}
		} else {
			holder.menuIcon.setVisibility(View.GONE);
		}
		if (topic.getIsHFlag() != null && topic.getIsHFlag()) {
			holder.shareIcon.setVisibility(View.VISIBLE);
		} else {
			holder.shareIcon.setVisibility(View.GONE);
		}
		// Views text is set only when the count is above zero; otherwise it stays empty, as
		// resetHolder left it.
		if (ParseUtil.integerToInt(topic.getPageViews()) > 0) {
			holder.timeText.setText(StringUtils.formatCount(topic.getPageViews().intValue(), true) + "人 看过");
		}
		// The destination is shown only when locationSecrecy is 1 and a destination string exists.
		if (topic.getLocationSecrecy() != null && topic.getLocationSecrecy().intValue() ==1) {
			if (StringUtils.isNotEmpty(topic.getDestination())) {
				holder.moreIcon.setVisibility(View.VISIBLE);
				holder.titleText.setText(topic.getDestination());
			}else {
				holder.titleText.setText("");
				holder.moreIcon.setVisibility(View.GONE);
			}
		}else {
			holder.titleText.setText("");
			holder.moreIcon.setVisibility(View.GONE);
		}
		if (type == TYPE_TEXT || type == TYPE_VOICE_TEXT || type == TYPE_PICTURE_TEXT) {
			bindContentText(holder, topic, position);
		}else {
			holder.content.setVisibility(View.GONE);
		}
		
		if (type == TYPE_PICTURE_TEXT || type == TYPE_PICTURE) {
			holder.mediaFrame.setVisibility(View.VISIBLE);
			// A new grid is inflated and added on every bind; resetHolder removes the previous
			// grid, so a reused row does not stack grids.
			View itemLayout = inflatePictureLayout(holder,topic.getPictures().size());
			if (itemLayout != null) {
				holder.mediaFrame.addView(itemLayout);
				// A single picture starts as a square of side wh = (screenWidth - 81dp) / 3. If
				// its URL carries a _w<n>_h<n>. marker, it is resized to keep that aspect ratio.
				if (topic.getPictures() != null && topic.getPictures().size() == 1) {//one
					LayoutParams params = holder.playIcon.getLayoutParams();
					int wh = (screenWidth-DensityUtil.dpToPx(81.0F))/3;
					params.height = wh;
					params.width = wh;
					holder.playIcon.setLayoutParams(params);
					
					String url = topic.getPictures().get(0);
					String regex = "_w\\d+_h\\d+.";
					Pattern pattern = Pattern.compile(regex);
					Matcher matcher = pattern.matcher(url);
					if (matcher.find() && matcher.groupCount() == 0) {
						String regex1 = "_";
						// Splitting "_w720_h1280." on "_" gives ["", "w720", "h1280."], so indexes
						// 1 and 2 carry the width 720 and the height 1280.
						String[] msArray = matcher.group(0).split(regex1);
						float width = Integer.parseInt(msArray[1].replace("w", ""));
						float height = Integer.parseInt(msArray[2].replace("h", "").replace(".", ""));
						float w = width, h = height;
						// Fit inside screenWidth/3 by screenHeight/2 (integer division), scaling
						// along the tighter dimension. Example on a 1080x1920 screen: bounds
						// 360x960, and 720x1280 has ratios 2 > 1.33, so it becomes 360x640.
						if (width <= screenWidth / 3
								&& height <= screenHeight / 2) {
							w = width;
							h = height;
						} else {
							if (width / (screenWidth / 3) > height
									/ (screenHeight / 2)) {
								w = screenWidth / 3;
								h = (w / width) * height;
							} else {
								h = screenHeight / 2;
								w = (int) ((h / height) * width);
							}
						}
						// Images smaller than wh in both directions are scaled up so their longer
						// side equals wh. Example with wh = 279: 100x50 becomes 279x139 after the
						// int cast.
						if (w < wh && h < wh) {
							if (w > h) {
								w = wh;
								h = wh / width * height;
							} else {
								h = wh;
								w = (int) ((h / height) * width);
							}
						}
						params.height = (int) h;
						params.width = (int) w;
						holder.playIcon.setLayoutParams(params);
					}
				}
				// Pictures at index 0 to 5 each go to their own cell, with a distinct placeholder
				// color and a listener class per index; pictures past index 5 are not displayed.
				for (int i = 0; i < topic.getPictures().size() && (topic.getPictures().size() > 0); i++) {
					if (i == 0) {
						ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getPictures().get(0) + "@!400-400", holder.playIcon,new DisplayImageOptions.Builder()
						.showImageOnLoading(R.color.picture_default)
						.showImageForEmptyUri(R.color.picture_default)
						.showImageOnFail(R.color.picture_default)
						.cacheInMemory(true)
						.considerExifParams(true)
						.cacheOnDisk(true)
						.build());
						holder.playIcon.setOnClickListener(new PictureFirstListener(this, topic));
					}else if (i == 1) {
						ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getPictures().get(1) + "@!400-400", holder.thumbIcon,new DisplayImageOptions.Builder()
						.showImageOnLoading(R.color.picture_default_2)
						.showImageForEmptyUri(R.color.picture_default_2)
						.showImageOnFail(R.color.picture_default_2)
						.cacheInMemory(true)
						.considerExifParams(true)
						.cacheOnDisk(true)
						.build());
						holder.thumbIcon.setOnClickListener(new PictureSecondListener(this, topic));
					}else if (i == 2) {
						ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getPictures().get(2) + "@!400-400", holder.coverIcon,new DisplayImageOptions.Builder()
						.showImageOnLoading(R.color.picture_default_3)
						.showImageForEmptyUri(R.color.picture_default_3)
						.showImageOnFail(R.color.picture_default_3)
						.cacheInMemory(true)
						.considerExifParams(true)
						.cacheOnDisk(true)
						.build());
						holder.coverIcon.setOnClickListener(new PicturePreviewListener2(this, topic));
					}else if (i == 3) {
						ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getPictures().get(3) + "@!400-400", holder.badgeIcon,new DisplayImageOptions.Builder()
						.showImageOnLoading(R.color.picture_default_4)
						.showImageForEmptyUri(R.color.picture_default_4)
						.showImageOnFail(R.color.picture_default_4)
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.considerExifParams(true)
						.build());
						holder.badgeIcon.setOnClickListener(new PicturePreviewListener3(this, topic));
					}else if (i == 4) {
						ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getPictures().get(4) + "@!400-400", holder.stateIcon,new DisplayImageOptions.Builder()
						.showImageOnLoading(R.color.picture_default_5)
						.showImageForEmptyUri(R.color.picture_default_5)
						.showImageOnFail(R.color.picture_default_5)
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.considerExifParams(true)
						.build());
						holder.stateIcon.setOnClickListener(new PicturePreviewListener4(this, topic));
					}else if (i == 5) {
						ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getPictures().get(5) + "@!400-400", holder.flagIcon,new DisplayImageOptions.Builder()
						.showImageOnLoading(R.color.picture_default_6)
						.showImageForEmptyUri(R.color.picture_default_6)
						.showImageOnFail(R.color.picture_default_6)
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.considerExifParams(true)
						.build());
						holder.flagIcon.setOnClickListener(new PicturePreviewListener5(this, topic));
					}
				}
			}else {
				holder.mediaFrame.setVisibility(View.GONE);
			}
        }else {
        	holder.mediaFrame.setVisibility(View.GONE);
        }
		
		// Non-voice rows hide the length text, the play button and the voice layout; resetHolder
		// hides only the layout.
		if (type == TYPE_VOICE_TEXT || type == TYPE_VOICE) {
			bindVoice(holder, topic);
		}else {
			holder.praiseText.setVisibility(View.GONE);
			holder.praiseIcon.setVisibility(View.GONE);
			holder.mediaLayout.setVisibility(View.GONE);
		}
		// likeCountText holds the comment count, and shows the "none" string when the count is
		// null or zero.
		if (topic.getCommentCount() != null && topic.getCommentCount().longValue() != 0) {
			holder.likeCountText.setText(StringUtils.formatCount(ParseUtil.longToInt(topic.getCommentCount()), true));
		}else {
			holder.likeCountText.setText(context.getResources().getString(R.string.none)); 
		}
		// commentCountText holds the follow count, colored green when the current user follows the
		// topic. getIsFollow is unboxed, so a null value throws here and at the like icon below.
		if (topic.getFollowCount() != null && topic.getFollowCount().intValue() != 0) {
			if (topic.getIsFollow()) {
				holder.commentCountText.setTextColor(context.getResources().getColor(R.color.base_green_s));
			}else {
				holder.commentCountText.setTextColor(context.getResources().getColor(R.color.gray_slate));
			}
			holder.commentCountText.setText(StringUtils.formatCount(topic.getFollowCount().intValue(), true));
		}else {
			holder.commentCountText.setTextColor(context.getResources().getColor(R.color.gray_slate));
			holder.commentCountText.setText(context.getString(R.string.follow));
		}
		
		if (topic.getTags() != null && topic.getTags().size() > 0) {
			holder.tagGroup.setVisibility(View.VISIBLE);
			// The active filter tag is passed to the tag group as unclickable, so tapping it in a
			// row does not filter again.
			if (filterTag != null && StringUtils.isNotEmpty(filterTag.getName())) {
				holder.tagGroup.setUnClickTag(filterTag.getName());
			}
			holder.tagGroup.setTags(topic.getTags());
			holder.tagGroup.setOnTagClickListener(new TagItemClickListener(this));
		}else {
			holder.tagGroup.setVisibility(View.GONE);
		}
		// A false tag is the starting state that LikeClickListener receives for this row.
		holder.mediaIcon.setTag(Boolean.valueOf(false));
		holder.mediaIcon.setOnClickListener(new LikeClickListener(this, holder, topic));
		// The creator's own rows hide the comment icon, the footer divider and the header and
		// action layouts; their listeners are still attached below.
		if ((resolveUserRelation(topic.getCreatorId(), HiApplcation.getInstance().getCurrentUser().getId())) == 1) {
			holder.commentIcon.setVisibility(View.GONE);
			holder.footerDivider.setVisibility(View.GONE);
			holder.headerLayout.setVisibility(View.GONE);
			holder.actionLayout.setVisibility(View.GONE);
		}else {
			holder.actionLayout.setVisibility(View.VISIBLE);
			holder.headerLayout.setVisibility(View.VISIBLE);
			holder.footerDivider.setVisibility(View.VISIBLE);
			holder.commentIcon.setVisibility(View.VISIBLE);
		}
		holder.headerLayout.setOnClickListener(new TopicOpenClickListener(this, topic, type));
		holder.actionLayout.setOnClickListener(new PointsCheckClickListener(this, topic));
		int canComment = topic.getCanComment() == null ? 2 : topic.getCanComment().intValue();
		if ( canComment == 1) {
			holder.avatarIcon.setImageResource(R.drawable.todo);
		}else {
			holder.avatarIcon.setImageResource(R.drawable.todo_overdue);
		}
		holder.contentLayout.setOnClickListener(new TopicCommentClickListener(this, topic));
		if (topic.getIsFollow()) {
			holder.likeIcon.setImageResource(R.drawable.ic_like_select);
		}else {
			holder.likeIcon.setImageResource(R.drawable.ic_like_normal);
		}
		holder.footerLayout.setOnClickListener(new FollowClickListener(this, topic, holder));
		holder.avatar.setOnClickListener(new TopicDetailClickListener2(this, topic));
		holder.nick.setOnClickListener(new NickClickListener(this, topic));
		holder.bottomLayout.setOnClickListener(new SwitchClickListener(this));
	}
	
	/*
	 * 1: the current user created the topic, 3: the current user created or manages the channel, 2: anyone else
	 */
	private int resolveUserRelation(Long creatorId, String me){
		// Compares the current user id with the string form of creatorId, and the creator check
		// wins over any channel role. Example: creatorId 42 and me "42" give 1. A null creatorId
		// or an empty me gives 2.
		int value = -1;
		if (creatorId != null && StringUtils.isNotEmpty(me)) {
			if (me.equals(creatorId + "")) {
				value = 1;
			}else if (channel != null && (channel.getCreator() || channel.getManager()) ){
				value = 3;
			}else {
				value = 2;
			}
		}else {
			value = 2;
		}
		
		return value;
	}
	
	private void bindContentText(TopicViewHolder2 holder, Topic topic,int position){
		// Content that is only whitespace hides the text view.
		if (topic.getContent() != null && StringUtils.isNotEmpty(topic.getContent().trim())) {
			holder.content.setVisibility(View.VISIBLE);
			SpannableString sp = SpannableUtil.buildFaceSpannableImage(this.context, topic.getContent());
			// Passing expandedStates with the position lets the view restore, and record, whether
			// this position was expanded.
			holder.content.setTextWithState(sp, expandedStates, position);
		}else {
			holder.content.setVisibility(View.GONE);
		}
	}
	
	private void bindVoice(TopicViewHolder2 holder, Topic topic){
		// The length label is capped at 60: 12 shows "12s" and 75 shows "60s". A null length
		// leaves the label as resetHolder cleared it.
		if (topic.getMediaLength() != null) {
			int playTime = topic.getMediaLength().intValue();
			String time = playTime <= 60 ? "" + topic.getMediaLength() : "60";
			holder.praiseText.setText(time + "s");
		}
		holder.praiseText.setVisibility(View.VISIBLE);
		holder.praiseIcon.setVisibility(View.VISIBLE);
		holder.mediaLayout.setVisibility(View.VISIBLE);
		// The record carries the secret-prefixed media URL and the play button, which serves as
		// the view to animate during playback.
		VoiceRecord v = new VoiceRecord(1, topic.getId() + "", ChatBubbleType.CONTENT.getValue(), HiApplcation.getInstance().getSecret() + topic.getMediaUrl(),holder.praiseIcon,null,null);
		holder.praiseIcon.setOnClickListener(new VoicePlayClickListener2(this, v, topic));
	}
	
	/**
	 * context must be an Activity, because the cast for overridePendingTransition fails otherwise;
	 * the pager opens with an enter animation and no exit animation.
	 */
	synchronized void openImagePager(int position, String[] tempfilename) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", tempfilename);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.popup_dialog_enter,
				0);
	}

	
	/*
	 * Removes the topic from the topic list and from the adapter data
	 */
	public void removeTopic(Topic topic) {
		// Removes the topic from the separate topics list first, so prefetchItems no longer sees
		// it.
		if (topics != null) {
			if (topics.contains(topic)) {
				topics.remove(topic);
			}
		}
		// The list refreshes only when the topic was actually in the adapter's data.
		if (topic != null && data.contains(topic)) {
			data.remove(topic);
			notifyDataSetChanged();
		}
	}

	/**
	 * Clears every part a previous bind may have set, so that bindTopicContent, which only sets
	 * some views conditionally, cannot leave data from another topic visible.
	 */
	private void resetHolder(TopicViewHolder2 holder, Topic topic) {
		if (holder.nickText != null) {
			holder.nickText.setVisibility(View.GONE);
		}
        if (holder.praiseText != null) {
            holder.praiseText.setText("");
        }
        if (holder.contentText != null) {
            holder.contentText.setText("");
        }
        if (holder.tagGroup != null) {
            holder.tagGroup.removeAllViews();
            holder.tagGroup.setVisibility(View.GONE);
        }
        if (holder.praiseIcon != null) {
            // Any running animation is cancelled and the play icon restored. If this row's topic
            // is the one still playing, the frame animation is restarted, so scrolling does not
            // lose the playing indicator.
            if (holder.praiseIcon.getAnimation() != null) {
            	holder.praiseIcon.getAnimation().cancel();
            }
            holder.praiseIcon.setImageResource(R.drawable.play_btn_play);
            if (voicePlayer != null && voicePlayer.playing && playingTopic == topic) {
            	holder.praiseIcon.setImageResource(R.anim.chat_voice_playing);
                AnimationDrawable animation = (AnimationDrawable) holder.praiseIcon
                        .getDrawable();
                animation.start();
            }
        }
        if (holder.avatar != null) {
            PhotoUtil.clearImageView(holder.avatar);
        }
        if (holder.timeText != null) {
            holder.timeText.setText("");
        }
        if (holder.nick != null) {
            holder.nick.setText("");
            // The nickname width is reset to a zero-width, weight-1 layout, undoing any size
            // change made while bound to another topic.
            holder.nick.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,1.0F));
        }
        if (holder.content != null) {
            holder.content.clearText();
            holder.content.setText("");
            holder.content.setVisibility(View.GONE);
        }
        if (holder.commentIcon != null) {
            holder.commentIcon.setVisibility(View.GONE);
        }
        if (holder.menuIcon != null) {
            PhotoUtil.clearImageView(holder.menuIcon);
            holder.menuIcon.setVisibility(View.GONE);
        }
        if (holder.shareIcon != null) {
            holder.shareIcon.setVisibility(View.GONE);
        }
        // Drops the previous picture grid before a new one is inflated for this row.
        if (holder.mediaFrame != null) {
            holder.mediaFrame.removeAllViews();
        }
        if (holder.playIcon != null) {
            PhotoUtil.clearImageView(holder.playIcon);
        }
        if (holder.thumbIcon != null) {
            PhotoUtil.clearImageView(holder.thumbIcon);
        }
        if (holder.avatarIcon != null) {
            PhotoUtil.clearImageView(holder.avatarIcon);
        }
        if (holder.coverIcon != null) {
            PhotoUtil.clearImageView(holder.coverIcon);
        }
        if (holder.badgeIcon != null) {
            PhotoUtil.clearImageView(holder.badgeIcon);
        }
        if (holder.stateIcon != null) {
            PhotoUtil.clearImageView(holder.stateIcon);
        }
        if (holder.flagIcon != null) {
            PhotoUtil.clearImageView(holder.flagIcon);
        }
        if (holder.spacer != null) {
            holder.spacer.setVisibility(View.GONE);
        }
        if (holder.praiseLayout != null) {
        	holder.praiseLayout.setVisibility(View.GONE);
        }
        if (holder.titleText != null) {
        	holder.titleText.setText("");
        }
        if (holder.moreIcon != null) {
        	holder.moreIcon.setVisibility(View.GONE);
        }
        if (holder.mediaLayout != null) {
        	holder.mediaLayout.setVisibility(View.GONE);
        }
        if (holder.subText != null) {
        	holder.subText.setText("");
        }
        if (holder.mediaFrame != null) {
        	holder.mediaFrame.removeAllViews();
        	holder.mediaFrame.setVisibility(View.GONE);
        }
        if (holder.commentCountText != null) {
        	holder.commentCountText.setText("");
        }
        if (holder.likeCountText != null) {
        	holder.likeCountText.setText("");
        }
        if (holder.likeIcon != null) {
        	// Clears the like icon's tag and image; bindTopicContent sets the image again from the
        	// follow state.
        	holder.likeIcon.setTag(null);
        	PhotoUtil.clearImageView(holder.likeIcon);
        }
        if (holder.footerLayout != null) {
        	holder.footerLayout.setClickable(true);
        }
        if (holder.circleText != null) {
        	holder.circleText.setText("");
        }
	}
	
	void shareTopic(String type, Topic topic){
		if (!StringUtils.isEmpty(type)){
			// With a non-empty type, a request carrying the current user id and the topic id goes
			// to the thread pool before the share dialog opens; an empty type does nothing.
			ThreadPool.execute(new SendRequestTask(
					HiApplcation.getInstance().getCurrentUser().getId(),
					topic.getId()));
			// The Weibo branch uses an empty title and a fixed description naming the creator and
			// the channel. Other channels use the channel name as the title and "@nick content" as
			// the description. Both link to the policy URL, then /topic/ and the id.
			if (type == ShareChannel.SINAWEIBO.getKey()) {
				String title = "";
				String desc = "分享 " + topic.getCreatorNick() + " 在["
						+ topic.getChannelName() + "]频道发表的一条嗨音";
				String topicImg = StringUtils
						.isNotEmpty(topic.getCreatorPic()) ? HiApplcation
						.getInstance().getToken()
						+ topic.getCreatorPic() + "@!200-200"
						: null;
				String url = AppConfig.getPolicyUrl() + "/topic/"
						+ (topic.getId() != null ? topic.getId() : "");
				ShareUtil.share(context, type, title, desc, topicImg, url,
						new ShareResultListener(this));
			} else {
				String title = StringUtils.isNotEmpty(topic.getChannelName()) ? topic
						.getChannelName() : "";
				String desc = "@" + topic.getCreatorNick() + " " + topic.getContent();
				String topicImg = StringUtils
						.isNotEmpty(topic.getCreatorPic()) ? HiApplcation
						.getInstance().getToken()
						+ topic.getCreatorPic() + "@!200-200"
						: null;
				String url = AppConfig.getPolicyUrl() + "/topic/"
						+ (topic.getId() != null ? topic.getId() : "");
				ShareUtil.share(context, type, title, desc, topicImg, url,new ShareResultListenerB(this));
			}
		}
	}

	public void setFilterTag(Tag filterTag) {
		this.filterTag = filterTag;
	}
	/**
	 * Hands the topic and the channel code to the WeChat share activity, which does the actual
	 * sharing.
	 */
	public void shareToWeChat(Topic topic,String type) {
		Intent toWeiXin = new Intent();
		toWeiXin.setClass(context, SharedToWeChatActivity.class);
		toWeiXin.putExtra("topic", topic);
		toWeiXin.putExtra("code", type);
		context.startActivity(toWeiXin);
	}
	
	final void reportTopic(Topic topic) {
		Intent i = new Intent(context, TopicReportActivity.class);
		i.putExtra("report_content", topic);
		context.startActivity(i);
	}

	/**
	 * When the sheet is showing and idle, its content slides down by its own height over 300 ms,
	 * and PopupAnimationListener takes over at the end. The animation is built once, with the
	 * height measured on the first close.
	 */
	final void toggleShareSheet(Topic topic) {
		if (shareSheetPopup != null && shareSheetPopup.isShowing()
				&& !shareSheetAnimating) {
			if (outAnimation ==null){
				outAnimation = new TranslateAnimation(0, 0, 0, shareSheetContent.getHeight());
				outAnimation.setRepeatCount(0);
				outAnimation.setDuration(300L);
			}
			shareSheetContent.startAnimation(outAnimation);
			outAnimation.setAnimationListener(new PopupAnimationListener(this));
		} else {
			// A sheet that is showing but still animating falls through here and is left
			// untouched.
			if (!shareSheetAnimating) {
				showShareSheet(topic);
			}
		}
	}

	/**
	 * Each call inflates a new full-screen sheet and leaves it to the global layout listener to
	 * run the slide-in once the sheet is laid out. Cancel, backdrop touches and dismissal each
	 * have their own listener.
	 */
	protected void showShareSheet(Topic topic) {
		shareSheetView = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_share_sheet, null, false);
		shareSheetPopup = new PopupWindow(shareSheetView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		shareSheetContent = (LinearLayout) shareSheetView
				.findViewById(R.id.share_sheet_content);
		Button cancelBtn = (Button) this.shareSheetView
				.findViewById(R.id.share_sheet_cancel_btn);
		cancelBtn.setOnClickListener(new TopicRefreshClickListener2(this, topic));
		HListView shareList = (HListView) this.shareSheetView
				.findViewById(R.id.share_sheet_icon_list);
		List<Share> shareIcons = new ArrayList<Share>();
		// Divider width that spreads five 50dp icons across the screen after 44dp and 25dp of
		// margins. Example at 1080 px, where a dp is 3 px: (1080 - 132 - 750 - 75) / 5 = 24.
		int pd = (screenWidth-DensityUtil.dpToPx(44.0F)-DensityUtil.dpToPx(50.0F)*5-DensityUtil.dpToPx(25.0F))/5;
		shareList.setDividerWidth(pd);
		shareIcons.add(new Share("QQ空间", 1, ShareChannel.QZONE,
				R.drawable.share_qzone));
		shareIcons.add(new Share("新浪微博", 1, ShareChannel.SINAWEIBO,
				R.drawable.share_weibo));
		shareIcons.add(new Share("朋友圈", 1, ShareChannel.WECHATMOMENTS,
				R.drawable.share_moment));
		shareIcons.add(new Share("微信好友", 1, ShareChannel.WECHAT,
				R.drawable.share_wechat));
		shareIcons.add(new Share("QQ", 1, ShareChannel.QQ,
				R.drawable.share_qq));
		shareIcons.add(new Share("嗨星人", 1, ShareChannel.HIGHINGER,
				R.drawable.share_lansatia));
		ShareAdapter adapter = new ShareAdapter(context, shareIcons);
		shareList.setAdapter(adapter);
		shareList.setOnItemClickListener(new ShareItemClickListener2(this, shareIcons, topic));
		this.shareSheetView.setOnTouchListener(new TopicTouchListener(this, topic));
		shareSheetPopup.setOnDismissListener(new PopupDismissListener(this));
		shareSheetPopup.showAtLocation(shareSheetView,Gravity.BOTTOM, 0, 0);
		ViewTreeObserver vto = shareSheetView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new SlideInLayoutListener(this));
	}

	/**
	 * The popup and its views are rebuilt on each call. isPlaying chooses which of the two input
	 * layouts is visible, and the avatar options are created on first use.
	 */
	void showCommentPopup(Topic topic,boolean isPlaying) {
		if (avatarOptions == null) {
			avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_default)
					.showImageForEmptyUri(R.drawable.image_default).showImageOnFail(R.drawable.image_default)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6.0F)))
					.build();
		}
		commentView = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_topiccomment, null, false);
		commentPopup = new PopupWindow(commentView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		
		LinearLayout topiclayout = (LinearLayout) this.commentView.findViewById(R.id.topic_comment_layout);
		LinearLayout contentlayout = (LinearLayout) this.commentView.findViewById(R.id.live_input_layout);
		if (isPlaying) {
			topiclayout.setVisibility(View.VISIBLE);
			contentlayout.setVisibility(View.GONE);
		}else {
			topiclayout.setVisibility(View.GONE);
			contentlayout.setVisibility(View.VISIBLE);
		}
		// Resize mode together with INPUT_METHOD_NEEDED keeps the input field above the soft
		// keyboard; the empty BitmapDrawable gives the popup a background.
		commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		commentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		commentPopup.setBackgroundDrawable(new BitmapDrawable());
		commentRoot = (FrameLayout) this.commentView.findViewById(R.id.topic_finish_layout);
		TextView nickName = (TextView) this.commentView.findViewById(R.id.comment_nick_text);
		if (StringUtils.isNotEmpty(topic.getNickRemark())) {
			nickName.setText(topic.getNickRemark() + "");
		} else {
			nickName.setText(topic.getCreatorNick() + "");
		}
		ImageView topicImg = (ImageView) this.commentView.findViewById(R.id.item_leftpic);
		if (StringUtils.isNotEmpty(topic.getCreatorPic())) {
			ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getCreatorPic() + "@!100-100", topicImg,avatarOptions);
		}else {
			topicImg.setImageResource(R.drawable.image_default);
		}
		ImageView genderImg = (ImageView) this.commentView.findViewById(R.id.item_gender);
		commentInput = (EditText) this.commentView.findViewById(R.id.comment_content_et);
		// The cursor stays hidden until the input is touched. Making the root focusable in touch
		// mode lets it take focus away from the input.
		commentInput.setOnTouchListener(new CursorVisibleListener(this));
		commentRoot.setFocusable(true);
		commentRoot.setFocusableInTouchMode(true);
		commentInput.setCursorVisible(false);
		if (topic.getCreatorSex() != null) {
			if (topic.getCreatorSex().intValue() == 1) {
				genderImg.setVisibility(View.VISIBLE);
				genderImg.setImageResource(R.drawable.gender_male_in);
			} else if (topic.getCreatorSex().intValue() == 0) {
				genderImg.setVisibility(View.VISIBLE);
				genderImg.setImageResource(R.drawable.gender_female_in);
			} else {
				genderImg.setVisibility(View.GONE);
			}
		} else {
			genderImg.setVisibility(View.GONE);
		}
		TextView sendBtn = (TextView) this.commentView.findViewById(R.id.comment_send_btn);
		sendBtn.setOnClickListener(new RewardClickListener(this, topic));
		this.commentView.setOnTouchListener(new ToggleTouchListener(this));
		commentRoot.setOnTouchListener(new PlayTouchListener(this));
		commentPopup.showAtLocation(commentView, Gravity.CENTER, 0, 0);
		View shardIcon = this.commentView.findViewById(R.id.share_right_icon);
		shardIcon.setOnClickListener(new ToggleClickListener(this));
		View rechargeBtn = this.commentView.findViewById(R.id.recharge_btn);
		rechargeBtn.setOnClickListener(new RechargeClickListener(this));
	}

	/**
	 * The field is cleared only after an actual dismissal; a popup that was already closed keeps
	 * its reference.
	 */
	final void dismissCommentPopup() {
		if (commentPopup != null && commentPopup.isShowing()) {
			commentPopup.dismiss();
			commentPopup = null;
		}
	}
	
	/**
	 * Does nothing until a comment popup has created commentInput; afterwards it acts on the most
	 * recent input field.
	 */
	public void hideKeyboard() {
		if (commentInput != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
			commentInput.setCursorVisible(false);
		}
	}
	
	/**
	 * Any Throwable, such as commentInput being null before the first comment popup, is treated as
	 * an invisible cursor.
	 */
	final boolean isCommentCursorVisible() {
		boolean isVisible = false;
		try {
			isVisible = commentInput.isCursorVisible();
		} catch (Throwable throwable) {

		}
		return isVisible;
	}

	/**
	 * Affects resolveUserRelation, and so the more-options menu and the creator-only hiding on
	 * rows bound after this call.
	 */
	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public List<Topic> getTopics() {
		return topics;
	}

	/**
	 * Must be called for prefetchItems and removeTopic to act on the separate topics list; while
	 * it is null, the selection is never recomputed.
	 */
	public void setTopics(List<Topic> topics) {
		this.topics = topics;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Set during the position-0 scan in prefetchItems; any value matching no full row turns
	 * nickText on nowhere.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}
