/*
 * Turns a list of ChatMessage notifications into rows of one shared layout, choosing by the
 * message type code (401, 403 or 410) which parser reads the message content and which widgets of
 * the row are filled. Rows are reused: a new row has its views looked up once and cached in a
 * CommentViewHolder tag, and a reused row is first blanked by resetViewHolder, so each branch only
 * switches on what it needs. Per-row click listeners capture the parsed content to open a user
 * card or topic screen, and the last row can show a load-more bar that calls the Callback given to
 * the constructor.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.UserCardCache;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.FollowContent;
import cn.lansatia.hichat.common.entity.SexFollowContent;
import cn.lansatia.hichat.common.entity.TopicComment;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.SpannableUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TimeUtil;
import cn.lansatia.hichat.ui.base.BaseListAdapter;
import cn.lansatia.hichat.ui.base.ViewHolder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ChatMessageAdapter extends BaseListAdapter<ChatMessage> {
	/**
	 * Read directly by LoadMoreClickListener, which skips the call when this is null, so passing
	 * null to the constructor just leaves the load-more bar without effect.
	 */
	Callback loadMoreListener;
	private final int viewTypeMessage = 0;
	private final int viewTypeTopic = 1;
	private final int viewTypeLoadMore = 2;
	/**
	 * Read only when the last position is bound, so a change made through setShowLoadMore shows up
	 * the next time that row is bound; the constructor sets it to true.
	 */
	private boolean showLoadMore = true;
	/**
	 * Built once in the constructor and shared by every row, so each displayImage call reuses the
	 * same settings.
	 */
	DisplayImageOptions avatarOptions, pictureOptions;

	public ChatMessageAdapter(Context context, List<ChatMessage> data,
			Callback loadMoreListener) {
		super(context, data);
		this.showLoadMore = true;
		this.loadMoreListener = loadMoreListener;
		// Avatars use one placeholder drawable for an empty URI, while loading and on failure, are
		// cached in memory and on disk, honor EXIF orientation, and are drawn with rounded corners
		// whose 6 dp radius is converted to pixels for the current screen.
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_head_small)
				.showImageOnLoading(R.drawable.default_head_small)
				.showImageOnFail(R.drawable.default_head_small).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6.0F))).build();
		// Pictures use a color resource for every placeholder and, unlike avatars, have no rounded
		// displayer, so they keep square corners.
		pictureOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.color.default_content_small)
				.showImageOnLoading(R.color.default_content_small)
				.showImageOnFail(R.color.default_content_small).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	/**
	 * Builds or reuses the row view, blanks it if reused, fills it according to the message type,
	 * then sets the time label, and returns that same view for the list to show.
	 */
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		final CommentViewHolder holder;
		final ChatMessage chatMessage = data.get(position);
		// Stays null when the lookup below throws, which sends the nick to the fallback taken from
		// the message content.
		UserCard usercard = null;

		if (convertView == null) {
			// Inflated without a parent view, so the list attaches the returned view itself.
			convertView = inflater.inflate(R.layout.item_chat_message, null);

			holder = new CommentViewHolder(this);
			holder.avatar = (ImageView) ViewHolder.findCachedView(convertView,
					R.id.user_avatar);
			holder.nick = (TextView) ViewHolder.findCachedView(convertView,
					R.id.user_nick_name);
			holder.sex = (ImageView) ViewHolder.findCachedView(convertView, R.id.user_sex);
			holder.action = (TextView) ViewHolder.findCachedView(convertView,
					R.id.user_action);
			holder.typeIcon = (ImageView) ViewHolder.findCachedView(convertView,
					R.id.comment_type_icon);
			holder.content = (TextView) ViewHolder.findCachedView(convertView,
					R.id.comment_text);
			holder.time = (TextView) ViewHolder.findCachedView(convertView,
					R.id.time_current);
			holder.periodical = (TextView) ViewHolder.findCachedView(convertView,
					R.id.topic_periodical);
			holder.topicName = (TextView) ViewHolder.findCachedView(convertView,
					R.id.topic_text);
			holder.mediaLayout = (RelativeLayout) ViewHolder.findCachedView(convertView,
					R.id.media_zone);
			holder.mediaLength = (TextView) ViewHolder.findCachedView(convertView,
					R.id.media_duration);
			holder.picture = (ImageView) ViewHolder.findCachedView(convertView,
					R.id.topic_picture);
			holder.loadMore = (LinearLayout) ViewHolder.findCachedView(convertView,
					R.id.load_more);
			holder.clickArea = (LinearLayout) ViewHolder.findCachedView(convertView,
					R.id.comment_outer);

			// Storing the holder as the tag lets a recycled view skip all these lookups on later
			// binds.
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
			// Every branch below only turns views on, so without this reset a reused row would
			// keep the previous message's picture, labels and icons; a freshly inflated row skips
			// the reset and starts from the layout's own visibility.
			resetViewHolder(holder);
		}
		// Only the last position can show the bar, and only while showLoadMore is true; with 20
		// messages that is position 19.
		if (position == data.size() - 1) {
			if (this.showLoadMore) {
				holder.loadMore.setVisibility(View.VISIBLE);
				holder.loadMore.setOnClickListener(new LoadMoreClickListener(
						this));
			}
		}
		// Shown before the type check, so a row with an unknown type or unreadable content still
		// has a visible nick view, left blank by the reset.
		holder.nick.setVisibility(View.VISIBLE);
		// A switch on a null Integer throws when it is unboxed, so a message without a type gets
		// only the time label.
		if (chatMessage.getType() != null) {
			switch (chatMessage.getType()) {
			case 401:
				FollowContent followContent = new FollowContent()
						.getFollowContent(chatMessage.getContent());
				// A null result means the content could not be read as a FollowContent, and the
				// row then shows only the time.
				if (followContent != null) {

					holder.avatar.setVisibility(View.VISIBLE);
					// The avatar URL is the application's image base URL, then the path from the
					// content, then a fixed suffix.
					ImageLoader.getInstance()
							.displayImage(HiApplcation.getInstance().getImageBaseUrl()
									+ followContent.getHpic()
									+ "@!100-100", holder.avatar,
									avatarOptions);
					// Any failure in the card cache lookup is swallowed; the nick then falls back
					// to the one carried in the message.
					try {
						String interestId = chatMessage.getBelongId();
						usercard = UserCardCache.INSTANCE.getUserCard(""
								+ followContent.getFid(), interestId);
					} catch (Exception e) {
					}
					// A non-empty remark from the cached card wins over the nick in the content;
					// an empty remark counts as missing.
					if (usercard != null
							&& StringUtils.isNotEmpty(usercard.getNickRemark())) {
						holder.nick.setText(usercard.getNickRemark());
					} else {
						holder.nick.setText(StringUtils.isNotEmpty(followContent
								.getNick()) ? followContent.getNick() : "");
					}

					// The icon appears only when the value equals the Man or Woman value; any
					// other value leaves it hidden as the reset left it.
					if (followContent.getSex() != null) {
						if (User.Sex.Man.getVal().equals(
								followContent.getSex())) {
							holder.sex.setVisibility(View.VISIBLE);
							holder.sex.setImageResource(R.drawable.icon_sex_male);
						} else if (User.Sex.Woman.getVal().equals(
								followContent.getSex())) {
							holder.sex.setVisibility(View.VISIBLE);
							holder.sex.setImageResource(R.drawable.icon_sex_female);
						}
					}

					// This type always shows the type icon and the same fixed action label.
					holder.typeIcon.setVisibility(View.VISIBLE);
					holder.action.setVisibility(View.VISIBLE);
					holder.action.setText("赞了你");

					// Channel type picks one extra: 2 loads the picture, 1 shows the topic name, 3
					// shows the media block; any other value adds nothing.
					if (followContent.getChannelType() == 2) {
						holder.picture.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								HiApplcation.getInstance().getImageBaseUrl()
										+ followContent.getPicture()
										+ "@!400-400", holder.picture,
								pictureOptions);

					} else if (followContent.getChannelType() == 1) {
						holder.topicName.setVisibility(View.VISIBLE);
						holder.topicName
								.setText(StringUtils
										.isNotEmpty(followContent
												.getTopicName()) ? followContent
										.getTopicName() : "");
					} else if (followContent.getChannelType() == 3) {
						holder.mediaLayout.setVisibility(View.VISIBLE);
						// The length label is shown only for a positive length, so 0 keeps it
						// hidden; a length of 15 is shown as the fixed prefix followed by 15.
						if (ParseUtil
								.integerToInt(followContent.getMediaLen()) > 0) {
							holder.mediaLength.setVisibility(View.VISIBLE);
							holder.mediaLength
									.setText("˝"
											+ ParseUtil
													.integerToInt(followContent
															.getMediaLen()));
						}
					}

					// New listeners are attached on each bind, so a recycled row's views act on
					// this message's content.
					holder.nick
							.setOnClickListener(new FollowNameClickListener(
									this, followContent));
					holder.avatar
							.setOnClickListener(new FollowAvatarClickListener(
									this, followContent));
					holder.clickArea
							.setOnClickListener(new FollowTopicClickListener(
									this, followContent));

				}
				break;
			case 403:

				// Parsed as SexFollowContent; mtype 2 gets the type icon and one label, mtype 1 a
				// different label with no icon, and both show the periodical name in square
				// brackets, as "[]" when the name is empty.
				SexFollowContent sexFollowContent = new SexFollowContent()
						.getSexFollowContent(chatMessage.getContent());
				if (sexFollowContent != null) {
					if (sexFollowContent.getMtype() == 2) {
						holder.typeIcon.setVisibility(View.VISIBLE);
						holder.action.setText("赞了你");
						holder.action.setVisibility(View.VISIBLE);
						holder.periodical.setVisibility(View.VISIBLE);
						holder.periodical
								.setText("["
										+ (StringUtils
												.isNotEmpty(sexFollowContent
														.getPeriodicalName()) ? sexFollowContent
												.getPeriodicalName() : "") + "]");
					} else if (sexFollowContent.getMtype() == 1) {
						holder.action.setText("评论了你");
						holder.action.setVisibility(View.VISIBLE);
						holder.periodical.setVisibility(View.VISIBLE);
						holder.periodical
								.setText("["
										+ (StringUtils
												.isNotEmpty(sexFollowContent
														.getPeriodicalName()) ? sexFollowContent
												.getPeriodicalName() : "") + "]");
					}

					holder.avatar.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							HiApplcation.getInstance().getImageBaseUrl()
									+ sexFollowContent.getHpic()
									+ "@!100-100", holder.avatar,
							avatarOptions);

					holder.nick.setVisibility(View.VISIBLE);
					try {
						String interestId = chatMessage.getBelongId();
						usercard = UserCardCache.INSTANCE.getUserCard(""
								+ sexFollowContent.getFid(), interestId);
					} catch (Exception e) {
					}
					if (usercard != null
							&& StringUtils.isNotEmpty(usercard.getNickRemark())) {
						holder.nick.setText(usercard.getNickRemark());
					} else {
						holder.nick
								.setText(StringUtils
										.isNotEmpty(sexFollowContent.getNick()) ? sexFollowContent
										.getNick() : "");
					}

					if (sexFollowContent.getSex() != null) {
						if (User.Sex.Man.getVal().equals(
								sexFollowContent.getSex())) {
							holder.sex.setVisibility(View.VISIBLE);
							holder.sex.setImageResource(R.drawable.icon_sex_male);
						} else if (User.Sex.Woman.getVal().equals(
								sexFollowContent.getSex())) {
							holder.sex.setVisibility(View.VISIBLE);
							holder.sex.setImageResource(R.drawable.icon_sex_female);
						}
					}
					// Same channel-type rule as type 401, except that type 1 shows the topic
					// content rather than a topic name.
					if (sexFollowContent.getChannelType() == 2) {
						holder.picture.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								HiApplcation.getInstance().getImageBaseUrl()
										+ sexFollowContent.getPicture()
										+ "@!400-400", holder.picture,
								pictureOptions);

					} else if (sexFollowContent.getChannelType() == 1) {
						holder.topicName.setVisibility(View.VISIBLE);
						holder.topicName
								.setText(StringUtils
										.isNotEmpty(sexFollowContent
												.getTopicContent()) ? sexFollowContent
										.getTopicContent() : "");
					} else if (sexFollowContent.getChannelType() == 3) {
						holder.mediaLayout.setVisibility(View.VISIBLE);
						if (ParseUtil
								.integerToInt(sexFollowContent.getMediaLen()) > 0) {
							holder.mediaLength.setVisibility(View.VISIBLE);
							holder.mediaLength
									.setText("˝"
											+ ParseUtil
													.integerToInt(sexFollowContent
															.getMediaLen()));
						}
					}

					// The comment first has its emoji codes replaced, then is built into a
					// spannable whose inline face images are sized to the text view's line height.
					if (StringUtils.isNotEmpty(sexFollowContent.getComment())) {
						holder.content.setVisibility(View.VISIBLE);
						SpannableString comment = SpannableUtil.buildFaceSpannable(
								context,
								SpannableUtil.replaceEmojis(StringUtils
										.isNotEmpty(sexFollowContent
												.getComment()) ? sexFollowContent
										.getComment() : ""),
								holder.content.getLineHeight());
						holder.content.setText(comment);
					}
					holder.avatar
							.setOnClickListener(new SexFollowAvatarClickListener(
									this, sexFollowContent));
					holder.nick
							.setOnClickListener(new SexFollowNameClickListener(
									this, sexFollowContent));
					holder.clickArea
							.setOnClickListener(new SexFollowTopicClickListener(
									this, sexFollowContent));

				}
				break;
			case 410:
				// Parsed as TopicComment; comment types 1, 2 and 3 each get their own action
				// label, and any other value leaves the label hidden.
				TopicComment topicComment = new TopicComment()
						.getTopicCommentt(chatMessage.getContent());
				if (topicComment != null) {

					if (topicComment.getCommentType() == 1) {
						holder.action.setText("评论了你");
						holder.action.setVisibility(View.VISIBLE);
					} else if (topicComment.getCommentType() == 2) {
						holder.action.setText("回复了你");
						holder.action.setVisibility(View.VISIBLE);
					} else if (topicComment.getCommentType() == 3) {
						holder.action.setText("发起了回复");
						holder.action.setVisibility(View.VISIBLE);
					}

					holder.avatar.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							HiApplcation.getInstance().getImageBaseUrl()
									+ topicComment.getCommentUserHPic()
									+ "@!100-100", holder.avatar,
							avatarOptions);

					holder.nick.setVisibility(View.VISIBLE);
					try {
						String interestId = chatMessage.getBelongId();
						usercard = UserCardCache.INSTANCE.getUserCard(""
								+ topicComment.getCommentUserId(), interestId);
					} catch (Exception e) {
					}
					if (usercard != null
							&& StringUtils.isNotEmpty(usercard.getNickRemark())) {
						holder.nick.setText(usercard.getNickRemark());
					} else {
						holder.nick
								.setText(StringUtils
										.isNotEmpty(topicComment
												.getCommentUserNick()) ? topicComment
										.getCommentUserNick() : "");
					}

					if (topicComment.getCommentUserSex() != null) {
						if (User.Sex.Man.getVal().equals(
								topicComment.getCommentUserSex())) {
							holder.sex.setVisibility(View.VISIBLE);
							holder.sex.setImageResource(R.drawable.icon_sex_male);
						} else if (User.Sex.Woman.getVal().equals(
								topicComment.getCommentUserSex())) {
							holder.sex.setVisibility(View.VISIBLE);
							holder.sex.setImageResource(R.drawable.icon_sex_female);
						}
					}
					if (topicComment.getChannelType() == 2) {
						holder.picture.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								HiApplcation.getInstance().getImageBaseUrl()
										+ topicComment.getPicture()
										+ "@!400-400", holder.picture,
								pictureOptions);

					} else if (topicComment.getChannelType() == 1) {
						holder.topicName.setVisibility(View.VISIBLE);
						holder.topicName
								.setText(StringUtils
										.isNotEmpty(topicComment
												.getTopicContent()) ? topicComment
										.getTopicContent() : "");
					} else if (topicComment.getChannelType() == 3) {
						holder.mediaLayout.setVisibility(View.VISIBLE);
						if (ParseUtil.integerToInt(topicComment.getMediaLen()) > 0) {
							holder.mediaLength.setVisibility(View.VISIBLE);
							holder.mediaLength.setText("˝"
									+ ParseUtil.integerToInt(topicComment
											.getMediaLen()));
						}
					}

					if (StringUtils
							.isNotEmpty(topicComment.getCommentContet())) {
						holder.content.setVisibility(View.VISIBLE);
						SpannableString comment = SpannableUtil.buildFaceSpannable(
								context,
								SpannableUtil
										.replaceEmojis(StringUtils
												.isNotEmpty(topicComment
														.getCommentContet()) ? topicComment
												.getCommentContet() : ""),
								holder.content.getLineHeight());

						// Type 3 puts a reply prefix naming the pointed-at user before the comment
						// text, and the prefix goes through the same emoji and face building.
						if (topicComment.getCommentType() == 3) {
							SpannableString replay = SpannableUtil.buildFaceSpannable(
									context,
									SpannableUtil
											.replaceEmojis("回复了"
													+ (StringUtils
															.isNotEmpty(topicComment
																	.getPointUserNick()) ? topicComment
															.getPointUserNick()
															: "") + "： "),
									holder.content.getLineHeight());
							SpannableStringBuilder builder = new SpannableStringBuilder();
							builder.append(replay);
							builder.append(comment);

							// The reply prefix and the comment body are colored separately
							ForegroundColorSpan nickColor = new ForegroundColorSpan(
									context.getResources().getColor(
											R.color.nick_name_text_color));
							ForegroundColorSpan commentColor = new ForegroundColorSpan(
									context.getResources().getColor(
											R.color.comment_text_color));
							// With a prefix of 6 characters and a comment of 10, the nick color
							// covers 0 to 6 and the comment color 6 to 16; only the comment span
							// is inclusive, so text inserted at its edges takes the comment color.
							builder.setSpan(nickColor, 0,
									replay.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							builder.setSpan(commentColor, replay.length(),
									replay.length() + comment.length(),
									Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							holder.content.setText(builder);
						} else {
							holder.content.setText(comment);
						}

					}

					holder.nick
							.setOnClickListener(new CommentAvatarClickListener(
									this, topicComment));
					holder.avatar
							.setOnClickListener(new CommentNameClickListener(
									this, topicComment));
					// Tapping anywhere in the outer area opens the topic this comment belongs to.
					holder.clickArea
							.setOnClickListener(new CommentTopicClickListener(
									this, topicComment));

				}
				break;

			default:
				break;
			}
		}

		// A send time that converts to 0 hides the time label; otherwise isShowTime picks between
		// a relative-day format and a time-ago format, and both make the label visible.
		if (ParseUtil.longToInt(chatMessage.getSendTime()) != 0) {
			if (chatMessage.isShowTime()) {
				holder.time.setVisibility(View.VISIBLE);
				holder.time
						.setText(TimeUtil
								.formatRelativeDay(chatMessage.getSendTime()));
			} else {
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(TimeUtil.getTimeAgo(chatMessage
						.getSendTime()));

			}

		} else {
			// Set explicitly because a freshly inflated row never goes through resetViewHolder.
			holder.time.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Blanks each cached view that binding may fill: images are cleared, texts emptied, and each
	 * view hidden, with every view null-checked before use. The click area is left alone, since
	 * each branch attaches its own new listeners.
	 */
	private void resetViewHolder(CommentViewHolder holder) {
		if (holder.avatar != null) {
			PhotoUtil.clearImageView(holder.avatar);
			holder.avatar.setVisibility(View.GONE);
		}
		if (holder.nick != null) {
			holder.nick.setText("");
			holder.nick.setVisibility(View.GONE);
		}
		if (holder.sex != null) {
			PhotoUtil.clearImageView(holder.sex);
			holder.sex.setVisibility(View.GONE);
		}
		if (holder.action != null) {
			holder.action.setText("");
			holder.action.setVisibility(View.GONE);
		}
		if (holder.typeIcon != null) {
			holder.typeIcon.setVisibility(View.GONE);
		}
		if (holder.content != null) {
			holder.content.setText("");
			holder.content.setVisibility(View.GONE);
		}
		if (holder.time != null) {
			holder.time.setText("");
			holder.time.setVisibility(View.GONE);
		}
		if (holder.periodical != null) {
			holder.periodical.setText("");
			holder.periodical.setVisibility(View.GONE);
		}
		if (holder.topicName != null) {
			holder.topicName.setText("");
			holder.topicName.setVisibility(View.GONE);
		}
		if (holder.mediaLayout != null) {
			holder.mediaLayout.setVisibility(View.GONE);
		}
		if (holder.mediaLength != null) {
			holder.mediaLength.setText("");
			holder.mediaLength.setVisibility(View.GONE);
		}
		if (holder.picture != null) {
			PhotoUtil.clearImageView(holder.picture);
			holder.picture.setVisibility(View.GONE);
		}
		if (holder.loadMore != null) {
			holder.loadMore.setVisibility(View.GONE);
		}
	}

	public boolean isShowLoadMore() {
		return showLoadMore;
	}

	/**
	 * Takes effect when the last row is next bound; this method does not redraw the list itself.
	 */
	public void setShowLoadMore(boolean showLoadMore) {
		this.showLoadMore = showLoadMore;
	}

}
