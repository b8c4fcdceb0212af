/*
 * Shows a user's profile card above a list of topics created by that user. onCreate takes the card
 * from the intent, merges it with the locally cached card, binds the header views and fills the
 * list from the local database before starting a refresh. Results come in through public callbacks
 * such as onUserInfoLoaded, updateList and the follow and shield result methods, which rebind
 * views and the shared topics list. Follow and unfollow clicks change the bar at once and then run
 * UserAttentionTask with the handler, and the result callbacks keep or revert that state.
 */
package cn.lansatia.hichat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.chat.UserCardCache;
import cn.lansatia.hichat.common.constants.ActivityClassName;
import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.constants.SystemSender;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.entity.vo.UserInfoAndTopicsVo;
import cn.lansatia.hichat.common.handler.UserCardHandler;
import cn.lansatia.hichat.common.task.UserAttentionTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.LogUtil;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.listener.VoicePlayListener;
import cn.lansatia.hichat.ui.adapter.TopicListAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.BackdropImageView;
import cn.lansatia.hichat.ui.view.CollapsingTitleLayout;
import cn.lansatia.hichat.ui.view.xlist.HeightSettingListener;
import cn.lansatia.hichat.ui.view.xlist.XMeCardListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 用户名片的展示与交互
 */
public class UserCardActivity extends BaseActivity implements View.OnClickListener, HeightSettingListener {

	/**
	 * Title height in dp, converted from the layout's pixel height in initViews and passed to
	 * both the title layout and the list header.
	 */
	private int titleHeight;
	
	private CollapsingTitleLayout titleLayout;
	private BackdropImageView backdropView;
	
	XMeCardListView listView;
	private LinearLayout listContainer;
	
	/**
	 * Backing list handed to TopicListAdapter; code here clears and refills it in place rather
	 * than replacing it, so the adapter keeps seeing the same list.
	 */
	List<Topic> topics = new ArrayList<Topic>();
	/**
	 * Last topics read from the local database for this creator; each loadTopics call replaces it
	 * rather than merging into it.
	 */
	private List<Topic> cachedTopics = new ArrayList<Topic>();
	TopicListAdapter adapter;
	UserCard userCard;
	/**
	 * Page type passed to the adapter, taken from the topicType extra and defaulting to the
	 * USERCARD page value.
	 */
	private int topicType;
	
	private View headerView;
	private RelativeLayout avatarLayout; // 头像
	private ImageView avatarView;
	private ImageView sexIcon;
	private TextView descView;
	private TextView sexvalView;
	private LinearLayout attentionLayout;
	private View followBar;
	private Button addFriendButton;
	private ImageView backButton;
	private ImageView moreButton;
	private TextView nickView;
	private ImageView verifiedIcon;
	
	/**
	 * Request codes matched in onActivityResult; results carrying any other code are ignored.
	 */
	private final int ACTION_SHIELD = 1;
	private final int ACTION_REMARK = 2;
	
	boolean firstLoad = true;
	
	private DisplayImageOptions imageOptions;
	
	private VoicePlayListener voicePlayer;
	
	/**
	 * Handler given to background tasks; onDestroy removes all its pending work and then sets it
	 * to null.
	 */
	UserCardHandler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_card);
		handler = new UserCardHandler(this);
		voicePlayer = new VoicePlayListener(this);
		// Rounded avatar options: the m18 drawable shows for an empty or failed image, images are
		// cached in memory and on disk, and EXIF orientation is applied.
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.m18)
				.showImageOnFail(R.drawable.m18).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6.0F))).build();
		
		// The card must arrive in the user_card_info extra with a non-empty id; otherwise the
		// activity finishes before any view is set up.
		userCard = (UserCard)getIntent().getSerializableExtra("user_card_info");
		if (userCard == null || StringUtils.isEmpty(userCard.getId())) {
			ActivityStack.getInstance().finishActivity(this);
			return;
		}
		// Merged before initViews so that bindUserInfo already shows cached fields such as the
		// remark.
		loadCachedUserCard();
		
		topicType = getIntent().getIntExtra("topicType", ActivityPageType.USERCARD.getValue());
		
		initViews();
		// The avatar URL is the token, then the picture path, then the fixed @!100-100 suffix.
		ImageLoader.getInstance().displayImage(
				HiApplcation.getInstance().getToken()
						+ userCard.getHpic() + "@!100-100", avatarView,
				imageOptions);
	}

	/**
	 * Looks up the cached card by card id and current user id. When one is found, the intent's
	 * nick, picture, verified flag and sex overwrite the cached values and the cached card
	 * replaces userCard, so cached fields such as remark, shield and attention are kept. Any
	 * exception is logged and the intent card stays in use.
	 */
	private void loadCachedUserCard() {
	    try {
            UserCard cachedCard = UserCardCache.INSTANCE.getUserCard(userCard.getId(), HiApplcation.getInstance().getCurrentUser().getId());
            if (cachedCard != null) {
                cachedCard.setNick(userCard.getNick());
                cachedCard.setHpic(userCard.getHpic());
                cachedCard.setHflag(userCard.isHflag());
                cachedCard.setSex(userCard.getSex());
                userCard = cachedCard;
            }
        } catch (Exception e) {
            LogUtil.error("UserCardActivity", "initUserCardData error");
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending callback and message before the handler reference is
		// dropped.
		handler.removeCallbacksAndMessages(null);
		
		if (voicePlayer != null) {
			voicePlayer.release();
		}
		
		if (topics != null) {
			topics.clear();
		}
		if (cachedTopics != null) {
			cachedTopics.clear();
		}
		
		
		handler = null;
		PhotoUtil.clearImageView(sexIcon);
		PhotoUtil.clearImageView(verifiedIcon);
		PhotoUtil.clearImageView(avatarView);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (voicePlayer != null && voicePlayer.playing) {
			voicePlayer.stopPlaying();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Read on every click, though only the add-friend case uses it.
		String loginUserId = HiApplcation.getInstance().getCurrentUser().getId();
		switch (v.getId()) {
		case R.id.top_bar_back_user_card:
    		finishSelf();
    		break;
		case R.id.top_bar_right_user_card:
    		// Both labels follow the card's current state, so the sheet acts as a set of toggles:
    		// unshield when the card is shielded, remove remark when a remark exists.
    		String shieldText;
    		if (userCard.isShield()) {
    			shieldText = getResources().getString(R.string.hichat_unshield);
    		} else {
    			shieldText = getResources().getString(R.string.hichat_shield);
    		}
    		String userRemark;
    		if (StringUtils.isNotEmpty(userCard.getNickRemark())) {
    			userRemark = "取消备注";
    		} else {
    			userRemark = "添加备注";
    		}
    		ActionSheetBuilder builder = new ActionSheetBuilder(null, null,
    	            new ActionSheetItem("取 消"),
    	            new ActionSheetItem[] {
    	            		new ActionSheetItem(userRemark),
	    	                new ActionSheetItem(shieldText),
	    	                new ActionSheetItem(getString(R.string.hichat_report))
    	            }, UserCardActivity.this, SheetStyle.ActionSheet,
    	            new UserCardOptionListener(this));
    		builder.setCancelable(true).show();
    		break;
		case R.id.user_card_addFriendBtn:
			// Following oneself is refused with a toast, and no task is run.
			if (userCard.getId().equals(loginUserId)) {
				ToastUtil.INSTANCE.showToast("无法关注自己");
			} else {
				if (NetworkUtil.isNetworkAvailable(this)) {
					// The bar switches to followed before the request runs; onFollowResult later
					// keeps or reverts it.
					setFollowState(true);
					ThreadPool.execute(new UserAttentionTask(handler, userCard, true));
				} else {
					ToastUtil.INSTANCE.showToastRes(R.string.hichat_network_not_avaiable);
				}
			}
			break;
		case R.id.img_user_info_header_user_card:
			// Passes the avatar frame's on-screen position (truncated to int), its size and the
			// picture path to SmoothImageActivity; the new screen enters with alpha_in and this
			// screen has no exit animation.
			Intent intent = new Intent(this,SmoothImageActivity.class);
			Bundle bundle = new Bundle();
	    	bundle.putInt("x", (int)avatarLayout.getX());
	    	bundle.putInt("y",(int)avatarLayout.getY());
	    	bundle.putInt("width", avatarLayout.getWidth());
	    	bundle.putInt("height", avatarLayout.getHeight());
	    	bundle.putString("pic_path", userCard.getHpic());
	    	intent.putExtras(bundle);
	    	startActivity(intent);
	    	overridePendingTransition(R.anim.alpha_in, 0);
			break;
		case R.id.userInfo_attentionLayout:
			// The card with id 5000 cannot be unfollowed. For any other card the bar is set to
			// unfollowed first, and onUnfollowResult settles it.
			if ("5000".equals(userCard.getId())) {
				ToastUtil.INSTANCE.showToast(getString(R.string.hichat_cannot_unfollow_system));
			} else {
				if (NetworkUtil.isNetworkAvailable(this)) {
					setFollowState(false);
					ThreadPool.execute(new UserAttentionTask(handler, userCard, false));
				} else {
					ToastUtil.INSTANCE.showToastRes(R.string.hichat_network_not_avaiable);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws every row each time the screen resumes; adapter is null only when onCreate
		// finished early.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Playback stops whenever the screen leaves the foreground, and onStop repeats the same
		// check.
		if (voicePlayer != null && voicePlayer.playing) {
			voicePlayer.stopPlaying();
		}
	}
	
	private void initViews() {
		headerView = findViewById(R.id.topic_detail_header_bar_user_card);
		backButton = (ImageView)findViewById(R.id.top_bar_back_user_card);
		moreButton = (ImageView)findViewById(R.id.top_bar_right_user_card);
		nickView = (TextView)findViewById(R.id.uer_info_nick);
		addFriendButton = (Button)findViewById(R.id.user_card_addFriendBtn);
		// The avatar, sex, verified, sexval, attention and description views sit inside the header
		// bar, so they are looked up from headerView.
		avatarLayout = (RelativeLayout)headerView.findViewById(R.id.img_user_info_header_user_card);
		avatarView = (ImageView)headerView.findViewById(R.id.user_info_avatar);
		sexIcon = (ImageView)headerView.findViewById(R.id.iv_user_info_sex);
		verifiedIcon = (ImageView)headerView.findViewById(R.id.user_info_list_header_verified);
		sexvalView = (TextView)headerView.findViewById(R.id.userInfo_sexval);
		attentionLayout = (LinearLayout)headerView.findViewById(R.id.userInfo_attentionLayout);
		followBar = headerView.findViewById(R.id.idv_bar_followed);
		descView = (TextView) headerView.findViewById(R.id.user_info_desc);

		backdropView = (BackdropImageView)findViewById(R.id.backdrop_user_card);
		backdropView.setScrimColor(getResources().getColor(R.color.transparent_light));		
		listContainer = (LinearLayout) findViewById(R.id.list_container_user_card);
		titleLayout = (CollapsingTitleLayout) findViewById(R.id.collapsing_title_layout_user_card);
		// The layout height in pixels is converted to dp, and initListView reuses the same value
		// to size the list header.
		titleHeight = DensityUtil.pxToDp(titleLayout.getLayoutParams().height);
		titleLayout.setLayoutHeight(titleHeight);
		
		// Must run after titleHeight is set and before bindUserInfo, because setFollowState pads
		// listView and needs it to exist.
		initListView();
		
		addFriendButton.setOnClickListener(this);
		attentionLayout.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		bindUserInfo();
		
		String loginUserId = HiApplcation.getInstance().getCurrentUser().getId();
		// On one's own card or id 5000 these controls are hidden after binding. bindUserInfo skips
		// setFollowState for the same ids, so rebinding leaves them hidden.
		if (userCard.getId().equals(loginUserId) || "5000".equals(userCard.getId())) {
			moreButton.setVisibility(View.INVISIBLE);
			addFriendButton.setVisibility(View.GONE);
			followBar.setVisibility(View.GONE);
		}
		// Starts a refresh right after the cached topics are shown.
		listView.startRefresh();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A shield screen that returns RESULT_OK marks the card as shielded locally.
		if (requestCode == ACTION_SHIELD && resultCode == RESULT_OK) {
			userCard.setShield(true);
		} else if (requestCode == ACTION_REMARK && resultCode == RESULT_OK && data != null && !"".equals(data)) {
			String remark = data.getStringExtra("remark");
			// A non-empty remark is shown and saved to the cache. An empty one clears the remark
			// and falls back to the nick without writing to the cache.
			if (StringUtils.isNotEmpty(remark)) {
				userCard.setNickRemark(remark);
				nickView.setText(remark);
				try {
					UserCardCache.INSTANCE.saveUserCard(userCard);
				} catch (com.c.a.c.b_2 e) {
					e.printStackTrace();
				}
			} else {
				userCard.setNickRemark(null);
				nickView.setText(userCard.getNick());
			}
		}
	}

	private void finishSelf() {
		ActivityStack.getInstance().finishActivity(this);
	}
	
	/**
	 * 初始化用户信息列表界面
	 */
	private void initListView() {

		listView = (XMeCardListView) findViewById(R.id.listview_user_card);
		// The header is sized with the same dp title height that was given to titleLayout.
		listView.setupHeader(listContainer, titleHeight);
		listView.setOnSettingHeightByListener(this);
		// Paging uses auto-load instead of pull-up loading, and pull-to-refresh stays on.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.enableAutoLoad(true, 3);
		listView.setDividerHeight(0);
		listView.updateHeaderState(2131034146, 2131493058, R.drawable.loading_img);
		
		// Filled before the adapter is built, so the first draw shows cached topics.
		loadTopics();
		
		// The adapter receives the topics list itself, which is why later updates change that list
		// instead of replacing it.
		adapter = new TopicListAdapter(this, topics,
				topicType, ActivityClassName.USERCARDACTIVITY.getActivityName(), voicePlayer,
				screenWidth, screenHeight);
		listView.setAdapter(adapter);
		listView.setOnTouchListener(new UserCardTouchListener(this));
		listView.setXListViewListener(new UserCardActionListener(this));
		listView.setSelection(0);
	}
	
	private void loadTopics() {
		// Clears the existing list in place rather than creating a new one, so any holder of the
		// reference stays in sync; a null database result leaves it empty.
		if (topics == null) {
			topics = new ArrayList<Topic>();
		}
		topics.clear();
		cachedTopics = ChatDatabase.INSTANCE.listTopicsByCreator(HiApplcation.getInstance().getCurrentUser().getId(), userCard.getId(), null);
		if (cachedTopics != null) {
			topics.addAll(cachedTopics);
		}
	}
	
	/**
	 * 停止刷新和加载
	 */
	final void refreshList() {
		// Stops both the pull-refresh indicator and the auto-load indicator.
		listView.stopRefresh();
		listView.onLoadComplete();
	}
	
	@Override
	public void setHeaderHeight(int height) {
		titleLayout.applyHeight(height);
	}

	@Override
	public void animateHeaderHeight(int height) {
		titleLayout.animateHeight(height);
	}

	@Override
	public void adjustHeaderHeight(int height) {
		// Moves the title layout vertically instead of resizing it.
		titleLayout.setY(height);
	}
	
	public void onUserInfoLoaded(boolean success, boolean isFresh, UserInfoAndTopicsVo vo) {
	    // A fresh load replaces the list, while a later page is appended to it.
	    if (isFresh) {
	        topics.clear();
	    }
	    if (success && vo != null && vo.getTopic() != null && vo.getTopic().size() != 0) {
	        if (vo != null && vo.getTopic() != null && vo.getTopic().size() > 0) {
	            topics.addAll(vo.getTopic());
	        }
	    } else {
	        // A failed, null or empty result turns off auto-load, so paging stops once a page
	        // comes back with no topics.
	        listView.enableAutoLoad(false, 3);
	    }
	    if (topics == null || topics.size() == 0) {
	    	// The empty-state header fills the screen height minus the status bar and 298 dp. If
	    	// 298 dp is 894 px, a 1920 px screen with a 60 px status bar gives 966 px.
	    	listView.setHeaderLayout(R.layout.user_info_empty_topic_list_header, screenHeight
					- HiApplcation.getInstance().getStatusBarHeight() - DensityUtil.dpToPx(298.0F));
	    } else {
	    	listView.removeHeaderLayout();
	    }
	    
	    if (isFresh) {
	    	// Only fresh loads replace userCard and rebind the header. The adapter is not notified
	    	// here; updateList does that.
	    	if (vo != null && vo.getInfo() != null) {
                userCard = vo.getInfo();
                bindUserInfo();
            }
	    }
	    
	}
	
	public void updateList() {
		// Requests layout, redraws the rows and stops the indicators, in that order.
		listView.requestLayout();
		adapter.notifyDataSetChanged();
		refreshList();
	}

	public void onUnshieldResult(boolean result) {
		// Only a false result changes state, and it sets the shield flag to false; onShieldResult
		// below sets it to true on a false result.
		if (!result) {
			userCard.setShield(false);
		}
	}

	public void onShieldResult(boolean result) {
		if (!result) {
			userCard.setShield(true);
		}
	}
	
	private void bindUserInfo() {
		// The avatar is reloaded only when a picture path exists; an empty path keeps whatever
		// image is already shown.
		if (StringUtils.isNotEmpty(userCard.getHpic())) {
			ImageLoader.getInstance().displayImage(
					HiApplcation.getInstance().getToken()
							+ userCard.getHpic() + "@!100-100", avatarView,
					imageOptions);
		}
		if (StringUtils.isNotEmpty(userCard.getDesc())) {
			descView.setText(userCard.getDesc());
		} else {
			// Clearing the text lets the default description hint show.
			descView.setText("");
			descView.setHint(R.string.user_info_default_desc);
		}
		String loginUserId = HiApplcation.getInstance().getCurrentUser().getId();
		if (!userCard.getId().equals(loginUserId) && !"5000".equals(userCard.getId())) {
			// Shown as followed when the card says so or when its id matches the SANSAN sender
			// code.
			setFollowState(userCard.isAttention() || SystemSender.SANSAN.getCode().equals(userCard.getId()));
		}
		// Sex values other than man and woman leave the icon unchanged.
		if (User.Sex.Man.getVal().equals(
				userCard.getSex())) {
			sexIcon.setImageResource(R.drawable.chat_card_male);
		} else if (User.Sex.Woman.getVal().equals(userCard.getSex())) {
			sexIcon.setImageResource(R.drawable.chat_card_female);
		}
		// A remark, when present, takes priority over the nick.
		if (StringUtils.isNotEmpty(userCard.getNickRemark())) {
			nickView.setText(userCard.getNickRemark());
		} else {
			nickView.setText(userCard.getNick());
		}
		if (userCard.isHflag()) {
			verifiedIcon.setVisibility(View.VISIBLE);
		} else {
			verifiedIcon.setVisibility(View.GONE);
		}
		
		// A negative value shows the default text. Otherwise the value is cast to int, so 72.9 is
		// shown as 72.
		if (userCard.getSexval() < 0) {
			sexvalView.setText(getString(R.string.sexval_default));
		} else {
			sexvalView.setText("" + (int)userCard.getSexval());
		}
	}
	
	public void onFollowResult(boolean result) {
		// The server result sets the final state, undoing the immediate change from onClick when
		// the request failed.
		if (result) {
			setFollowState(true);
			ToastUtil.INSTANCE.showToast("已关注！");
		} else {
			setFollowState(false);
			ToastUtil.INSTANCE.showToast("关注失败！");
		}
	}
	
	public void onUnfollowResult(boolean result) {
		if (result) {
			setFollowState(false);
			ToastUtil.INSTANCE.showToast("取消关注！");
		} else {
			setFollowState(true);
			ToastUtil.INSTANCE.showToast("取消关注失败！");
		}
	}
	
	/**
	 * Followed shows the bar and attention layout and hides the add button. Unfollowed does the
	 * reverse and pads the bottom of the list by 50 dp while the add button is shown.
	 */
	private void setFollowState(boolean followed) {
		if (followed) {
			followBar.setVisibility(View.VISIBLE);
			attentionLayout.setVisibility(View.VISIBLE);
			addFriendButton.setVisibility(View.GONE);
			listView.setPadding(0, 0, 0, 0);
		} else {
			listView.setPadding(0, 0, 0, DensityUtil.dpToPx(50.0F));
			followBar.setVisibility(View.GONE);
			addFriendButton.setVisibility(View.VISIBLE);
			attentionLayout.setVisibility(View.GONE);
		}
	}

}
