/*
 * Binds a list of ChatMessage objects to chat rows in an Android list. getItemViewType maps each
 * message's type, send direction, local show type and greet state to one of 17 view type ids.
 * inflateItemView turns the same decision into a row layout, and createItemView fills the row
 * through a ChatViewHolder kept as the view's tag. When a row is recycled, resetViews first
 * returns its optional views to a hidden, empty state, because most binding code only switches
 * views on. Click and touch listeners are built with a reference to this adapter, and
 * openImagePager starts a full-screen pager for one image path.
 */
package cn.lansatia.hichat.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.UserCardCache;
import cn.lansatia.hichat.common.constants.ChatBubbleType;
import cn.lansatia.hichat.common.constants.GreetStage;
import cn.lansatia.hichat.common.constants.MessageType;
import cn.lansatia.hichat.common.constants.TextSource;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.ChatMessageResource;
import cn.lansatia.hichat.common.entity.ChatProductResource;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.entity.VoiceRecord;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.LocalMessageManager;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.SpannableUtil;
import cn.lansatia.hichat.common.util.StringListHolder;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TimeUtil;
import cn.lansatia.hichat.listener.VoicePlayListener;
import cn.lansatia.hichat.ui.base.BaseListAdapter;
import cn.lansatia.hichat.ui.base.ViewHolder;
import cn.lansatia.hichat.ui.image.ImagePagerActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 聊天消息列表适配器
 */
public class ChatMessageAdapter2 extends BaseListAdapter<ChatMessage> {
    /**
     * 左边文本类型
     */
    private final int textReceivedType = 0;
    /**
     * 右边文本类型
     */
    private final int textSentType = 1;
    /**
     * 右边图片类型
     */
    private final int imageSentType = 2;
    /**
     * 左边图片类型
     */
    private final int imageReceivedType = 3;
    /**
     * 右边语音类型
     */
    private final int voiceSentType = 4;
    /**
     * 左边语音类型
     */
    private final int voiceReceivedType = 5;

    // 发送文本，默认展示类型
    private final int textSentDefaultType = 6;
    // 接收文本，默认展示类型
    private final int textReceivedDefaultType = 7;
    // 默认类型
    private final int defaultType = 8;
    // 帖子消息
    private final int shareTopicSentType = 9;
    private final int shareTopicReceivedType = 10;
    // 普通图片消息
    private final int normalImageSentType = 11;
    private final int normalImageReceivedType = 12;
    // 打赏
    private final int rewardReceivedType = 13;
    private final int rewardSentType = 14;
    /**
     * Reward notice and refund rows have no sent counterpart: getItemViewType returns these ids
     * whatever isSend says.
     */
    private final int rewardReceivedNoticeType = 15;
    /**
     * rewardRefundType is the highest id, 16, so getViewTypeCount must return 17; adding a new row
     * kind means raising that count as well.
     */
    private final int rewardRefundType = 16;


    /**
     * Avatar options show the default chat avatar while loading, on failure or for an empty URI,
     * round the corners by 6 dp, and cache in memory and on disk.
     */
    DisplayImageOptions avatarOptions;
    DisplayImageOptions roundAvatarOptions;
    /**
     * Photos in image, topic and product rows use these options: transparent placeholders, memory
     * and disk caching, and no corner rounding.
     */
    DisplayImageOptions photoOptions;
    /**
     * 当前用户id
     */
    String currentUserId = "";
    // 聊天界面入口类型
    int chatType;

    ChatItemCallback chatListener;

    Handler handler;

    /**
     * Read in resetViews: when its playing flag is set and the recycled row shows playingMessage,
     * the voice icon animation is started again.
     */
    VoicePlayListener voicePlayListener;

    ChatMessageCallback messageActionListener;

    /**
     * 正在播放的语音消息
     */
    ChatMessage playingMessage;

    /**
     * Builds the three image option sets once so every bind reuses them, and reads the current
     * user id from the application; getId is called directly on the current user, so a user must
     * be set before the adapter is created.
     */
    public ChatMessageAdapter2(Context ctx, List<ChatMessage> data, int chatType,
                               VoicePlayListener voicePlayListener, ChatItemCallback listener, ChatMessageCallback actionListener) {
        super(ctx, data);
        // chatType is compared with GreetStage.GREET both when choosing the view type and when
        // deciding whether to fill the greet header.
        this.chatType = chatType;
        this.chatListener = listener;

        handler = new Handler();

        // 创建显示HeadImage的options
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_chat_avatar)
                .showImageOnLoading(R.drawable.default_chat_avatar)
                .showImageOnFail(R.drawable.default_chat_avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6)))
                .build();
        // 创建显示圆角图片的options
        roundAvatarOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.color.transparent)
                .showImageOnLoading(R.color.transparent)
                .showImageOnFail(R.color.transparent)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6)))
                .considerExifParams(true)
                .build();

        // 创建显示照片的options
        photoOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.color.transparent)
                .showImageOnLoading(R.color.transparent)
                .showImageOnFail(R.color.transparent)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();


        currentUserId = HiApplcation.getInstance().getCurrentUser().getId();

        this.voicePlayListener = voicePlayListener;
        this.messageActionListener = actionListener;

    }

    @Override
    public int getViewTypeCount() {
        // Must cover every id getItemViewType can return, 0 to 16; the list view keeps one recycle
        // pool per id, and ids must stay below this count.
        return 17;
    }

    /**
     * 获取消息类型，左边文本类型，右边文本类型、左边图片类型、右边图片、左边语音和右边语音
     */
    @Override
    public int getItemViewType(int position) {
        // The result depends only on the message, chatType and the shared StringListHolder, so the
        // repeated calls made during one bind agree unless the holder changes in between.
        ChatMessage data = this.data.get(position);
        // A missing message or message type falls back to the greet layout id.
        if (null == data || null == data.getType()) {
            return defaultType;
        }

        // A greet message inside a greet-type chat whose chat id is listed in StringListHolder is
        // drawn with the default greet row, overriding its real type; other greet messages go on
        // to the type checks below.
        if (GreetStage.GREET.getValue() == data.getMessageRecentType().intValue()) {
            if (GreetStage.GREET.getValue() == chatType) {
                String cid = data.getChatId();
                if (StringListHolder.INSTANCE.contains(cid)) {
                    // 打招呼会话按默认类型显示
                    return defaultType;
                }
            }
        }

        // Each message type splits into a sent and a received id by isSend; for example an
        // outgoing voice message gives voiceSentType, 4, and an incoming one gives 5.
        if (data.getType().intValue() == MessageType.IMAGE.getValue()) {
            return data.isSend() ? imageSentType : imageReceivedType;
        } else if (data.getType().intValue() == MessageType.NORMALIMAGE.getValue()) {
            return data.isSend() ? normalImageSentType : normalImageReceivedType;
        } else if (data.getType().intValue() == MessageType.VOICE.getValue()) {
            return data.isSend() ? voiceSentType : voiceReceivedType;
        } else if (data.getType().intValue() == MessageType.TEXT.getValue()) {
            // Text messages choose by local show type first: TextSource.DEFAULT gives 6 when sent
            // or 7 when received, any other show type gives 1 when sent or 0 when received.
            return (TextSource.DEFAULT.getValue() == data.getLocalShowType().intValue()) ?
                    data.isSend() ? textSentDefaultType : textReceivedDefaultType : data.isSend() ? textSentType : textReceivedType;
        } else if (data.getType().intValue() == MessageType.SHARETOPIC.getValue()) {
            return data.isSend() ? shareTopicSentType : shareTopicReceivedType;
        } else if (data.getType().intValue() == MessageType.REWARD.getValue()) {
            return data.isSend() ? rewardSentType : rewardReceivedType;
        } else if (data.getType().intValue() == MessageType.REWARD_RECEIVED.getValue()) {
            return rewardReceivedNoticeType;
        } else if (data.getType().intValue() == MessageType.REWARD_REFUND.getValue()) {
            return rewardRefundType;
        }

        // Types not handled above, such as follow messages, use the default greet row.
        return defaultType;

    }

    /**
     * Chooses the layout for a new row. It asks getItemViewType for the id, so the layout matches
     * the id the list view recycles by, and it uses that id rather than isSend to pick the
     * received or sent variant.
     */
    private View inflateItemView(ChatMessage data, int position) {
        if (null == data || null == data.getType()) {
            return inflater.inflate(R.layout.row_greet_message, null);
        }
        int type = data.getType();

        int ret_type = getItemViewType(position);

        // The default id covers both cached greet chats and unknown types, so this check has to
        // come before the per-type branches.
        if (ret_type == defaultType) {
            // 存在缓存的招呼打招呼
            return inflater.inflate(R.layout.row_greet_message, null);
        }
        // 图片
        else if (type == MessageType.IMAGE.getValue()) {
            return ret_type == imageReceivedType ? inflater.inflate(R.layout.row_received_picture, null)
                    : inflater.inflate(R.layout.row_sent_picture, null);
        }
        // 普通图片
        else if (type == MessageType.NORMALIMAGE.getValue()) {
            return ret_type == normalImageReceivedType ? inflater.inflate(R.layout.row_received_normal_picture, null)
                    : inflater.inflate(R.layout.row_sent_normal_picture, null);
        }
        // 语音
        else if (type == MessageType.VOICE.getValue()) {
            return ret_type == voiceReceivedType ? inflater.inflate(R.layout.row_received_voice, null)
                    : inflater.inflate(R.layout.row_sent_voice, null);
        }
        // 纯文本消息
        else if (type == MessageType.TEXT.getValue()) {
            // Text layouts follow the id choice: row_*_message2 for the DEFAULT show type,
            // row_*_message for every other show type.
            return (TextSource.DEFAULT.getValue() == data.getLocalShowType().intValue()) ?
                    ret_type == textReceivedDefaultType ? inflater.inflate(R.layout.row_received_message2, null)
                            : inflater.inflate(R.layout.row_sent_message2, null)
                    : ret_type == textReceivedType ? inflater.inflate(R.layout.row_received_message, null) :
                    inflater.inflate(R.layout.row_sent_message, null);
        }
        // 帖子消息
        else if (type == MessageType.SHARETOPIC.getValue()) {
            return ret_type == shareTopicReceivedType ? inflater.inflate(R.layout.row_received_share_topic, null)
                    : inflater.inflate(R.layout.row_sent_share_topic, null);
        }
        // 打赏消息
        else if (type == MessageType.REWARD.getValue()) {
            return ret_type == rewardReceivedType ? inflater.inflate(R.layout.row_received_reward, null)
                    : inflater.inflate(R.layout.row_sent_reward, null);
        }
        // 打赏通知消息
        else if (type == MessageType.REWARD_RECEIVED.getValue()) {
            return inflater.inflate(R.layout.row_received_reward_notice, null);
        }
        // 打赏退款通知消息
        else if (type == MessageType.REWARD_REFUND.getValue()) {
            return inflater.inflate(R.layout.row_received_reward_refund_notice, null);
        } else {
            return inflater.inflate(R.layout.row_greet_message, null);
        }
    }

    /**
     * Builds or recycles a row and fills it from the message at this position; a new row gets a
     * holder stored as its tag, a recycled row is reset first so views set for its previous
     * message do not carry over.
     */
    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder = null;
        ChatMessage chatMessage = data.get(position);
        // Runs on every bind, new or recycled, before any early return, so messages on greet rows
        // are passed to trackSend as well.
        LocalMessageManager.INSTANCE.trackSend(chatMessage);
        if (null == convertView) {
            convertView = inflateItemView(chatMessage, position);

            holder = new ChatViewHolder(this);
            // The holder collects every view id used by any row kind; several of these are
            // null-checked before use further down.
            holder.avatar = ViewHolder.get(convertView, R.id.iv_avatar);
            holder.resendIcon = ViewHolder.get(convertView, R.id.msg_status);
            holder.dateView = ViewHolder.get(convertView, R.id.timestamp);
            holder.contentView = ViewHolder.get(convertView, R.id.tv_chatcontent);
            holder.imageView = ViewHolder.get(convertView, R.id.chatting_content_iv);
            holder.progressBar = ViewHolder.get(convertView, R.id.progressBar);
            holder.voiceIcon = ViewHolder.get(convertView, R.id.chatting_voice_content_icon);
            holder.voiceDuration = ViewHolder.get(convertView, R.id.chatting_voice_content_tv_length);
            holder.unreadDot = ViewHolder.get(convertView, R.id.chatting_voice_content_no_read_dot);
            holder.statusText = ViewHolder.get(convertView, R.id.tv_ack);
            holder.greetLayout = ViewHolder.get(convertView, R.id.layout_greet);
            holder.nickView = ViewHolder.get(convertView, R.id.tv_fname);
            holder.nickLayout = ViewHolder.get(convertView, R.id.ll_nick_layout);
            holder.sexIcon = ViewHolder.get(convertView, R.id.iv_sex);
            holder.fhIcon = ViewHolder.get(convertView, R.id.iv_fh);
            holder.mediaIcon = ViewHolder.get(convertView, R.id.iv_media);
            holder.mediaLengthView = ViewHolder.get(convertView, R.id.tv_media_length);
            holder.contentImage2 = ViewHolder.get(convertView, R.id.iv_content);
            holder.contentText = ViewHolder.get(convertView, R.id.tv_shot_content);
            holder.contentPhoto = ViewHolder.get(convertView, R.id.iv_content_photo);
            holder.contentLayout = ViewHolder.get(convertView, R.id.layout_content);
            holder.titleView = ViewHolder.get(convertView, R.id.tv_chat_title);
            holder.titleLayout = ViewHolder.get(convertView, R.id.ll_chatting_bubble);
            holder.rewardView = ViewHolder.get(convertView, R.id.chatting_voice_content_no_read_dot2);

            // The tag is how a recycled convertView finds its holder in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
            // Only recycled rows are reset; a freshly inflated row still has its layout defaults.
            resetViews(holder, chatMessage);
        }

        // Default-type rows are returned as inflated, with no message data bound.
        if (getItemViewType(position) == defaultType) {
            return convertView;
        }

        if (null == chatMessage || null == chatMessage.getType()) {
            return convertView;
        }

        // The cached greet case already returned above, so this fills greet headers only for greet
        // messages in a greet chat whose chat id is not listed in StringListHolder.
        if (GreetStage.GREET.getValue() == chatMessage.getMessageRecentType()
                && GreetStage.GREET.getValue() == chatType) {
            // 打招呼
            if (null != holder.greetLayout) {
                holder.greetLayout.setVisibility(View.VISIBLE);
                // 性别
                if (null != chatMessage.getfSex()) {
                    holder.sexIcon.setVisibility(View.VISIBLE);
                    // Man and Woman values pick the matching icon; any other non-null value makes
                    // the icon visible without changing its image.
                    if (User.Sex.Man.getVal().equals(chatMessage.getfSex())) {
                        holder.sexIcon.setImageResource(R.drawable.icon_friend_male);
                    } else if (User.Sex.Woman.getVal().equals(chatMessage.getfSex())) {

                        holder.sexIcon.setImageResource(R.drawable.icon_friend_female);
                    }

                }

                // 标识图标
                if (null != chatMessage.getFhFlag() && chatMessage.getFhFlag().intValue() == 1) {
                    holder.fhIcon.setVisibility(View.VISIBLE);
                }

                UserCard item = null;
                // Any exception from the card cache is swallowed and the row falls back to the
                // message's own nickname.
                try {
                    item = UserCardCache.INSTANCE.getUserCard(chatMessage.getFid(), chatMessage.getBelongId());

                } catch (Exception ex) {
                }
                // A non-empty remark from the user card wins over the sender nickname; with
                // neither, the nick view is set to an empty string.
                if (null != item && StringUtils.isNotEmpty(item.getNickRemark())) {
                    holder.nickView.setText(item.getNickRemark());
                } else {
                    holder.nickView.setText(StringUtils.isNotEmpty(chatMessage.getFnick()) ? chatMessage.getFnick() : "");
                }
                // 点击昵称
                holder.nickView.setOnClickListener(new ChatAvatarClickListener(this, chatMessage));

                // 点击打招呼的层
                holder.nickLayout.setOnClickListener(new RecentChatClickListener(this, chatMessage));
            }

        }

        // 是头像的话
        if (MessageType.FOLLOWTYPE.getValue() != chatMessage.getType().intValue()
                && MessageType.SEXFOLLOW.getValue() != chatMessage.getType().intValue()
                && MessageType.REWARD_RECEIVED.getValue() != chatMessage.getType().intValue()
                && MessageType.REWARD_REFUND.getValue() != chatMessage.getType().intValue()) {
            // Follow, sex-follow, reward notice and refund messages skip avatar binding. For the
            // rest the URL is the getToken() value, then the stored picture path, then the
            // @!100-100 suffix; without a path the default drawable is set.
            String fhpic = chatMessage.getFhpic();
            if (null != holder.avatar) {

                if (StringUtils.isNotEmpty(fhpic)) {

                    ImageLoader.getInstance().displayImage(
                            HiApplcation.getInstance().getToken() + fhpic + "@!100-100",
                            holder.avatar, avatarOptions);
                } else {
                    holder.avatar.setImageResource(R.drawable.default_chat_avatar);
                }

            }

            holder.avatar.setOnClickListener(new ChatSenderCardClickListener(this, chatMessage));

        }

        // 展示的文本：文本帖、文本商品、文本纯文本
        // 带帖子内容的文本消息
        if (chatMessage.getLocalShowType().intValue() == TextSource.TEXTCONTENT.getValue()
                && chatMessage.getType().intValue() == MessageType.TEXT.getValue()) {
            // This branch is reached only for TEXT messages, and only case 100 does any work; its
            // text passes through emoji replacement and face-image spans.
            switch (chatMessage.getType()) {
                case 100:
                    // The topic payload is parsed into a ChatMessageResource; when parsing yields
                    // null the preview is skipped, yet the click listener is still attached with
                    // that null resource.
                    ChatMessageResource videoTopic = new ChatMessageResource().getChatMessageResource(chatMessage.getTopicContent());

                    if (StringUtils.isNotEmpty(chatMessage.getContent())) {
                        SpannableString content = SpannableUtil.buildFaceSpannableImage(context,
                                SpannableUtil.replaceEmojis(chatMessage.getContent()));
                        holder.contentView.setText(content);
                    }

                    if (null != videoTopic) {
                        // Content type 2 with a photo and no text shows only the large photo at
                        // @!400-400. Otherwise the text line is shown, plus a @!200-200 thumbnail
                        // for type 2 with a photo, or a media icon and length for type 3.
                        if (videoTopic.getContentType() == 2 && StringUtils.isNotEmpty(videoTopic.getContentPhoto())
                                && StringUtils.isEmpty(videoTopic.getContentStr())) {
                            holder.contentPhoto.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + videoTopic.getContentPhoto() + "@!400-400", holder.contentPhoto, photoOptions);

                        } else {

                            holder.contentText.setVisibility(View.VISIBLE);
                            holder.contentText.setText(StringUtils.isNotEmpty(videoTopic.getContentStr()) ? videoTopic.getContentStr() : "");

                            if (videoTopic.getContentType() == 2 && videoTopic.getContentPhoto() != null) {
                                holder.contentImage2.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + videoTopic.getContentPhoto() + "@!200-200",
                                        holder.contentImage2, photoOptions, null);

                            } else if (videoTopic.getContentType() == 3) {
                                holder.mediaIcon.setVisibility(View.VISIBLE);
                                holder.mediaLengthView.setVisibility(View.VISIBLE);
                                // The length label is filled only for a positive length; for zero
                                // or below it keeps the empty text left by resetViews.
                                if (ParseUtil.integerToInt(videoTopic.getMediaLength()) > 0)
                                    holder.mediaLengthView.setText("˝" + ParseUtil.integerToInt(videoTopic.getMediaLength()));
                            }
                        }
                    }

                    holder.contentLayout.setOnClickListener(new TopicResourceClickListener(this, videoTopic));
                    break;

                default:
                    break;
            }

            // 带商品内容的文本消息
        } else if (chatMessage.getLocalShowType().intValue() == TextSource.TEXTPRODUCTCONTENT.getValue()
                && chatMessage.getType().intValue() == MessageType.TEXT.getValue()) {
            switch (chatMessage.getType()) {
                case 100:
                    if (StringUtils.isNotEmpty(chatMessage.getContent())) {
                        SpannableString content = SpannableUtil.buildFaceSpannableImage(context,
                                SpannableUtil.replaceEmojis(chatMessage.getContent()));
                        holder.contentView.setText(content);
                    }

                    // The product name is shown as 来自商品[name]; an empty name leaves the text line
                    // visible but without text from this message.
                    ChatProductResource productResource = new ChatProductResource().getChatProductResource(chatMessage.getProductContent());
                    if (null != productResource) {
                        holder.contentText.setVisibility(View.VISIBLE);
                        String product = productResource.getProductName();
                        if (StringUtils.isNotEmpty(product)) {
                            holder.contentText.setText("来自商品[" + product + "]");
                        }
                    }


                    break;

                default:
                    break;
            }

            // 其他类型消息
        } else {
            // Other show types and non-text types are dispatched by raw type value; the existing
            // labels name 101 as image, 102 as voice, 1000 as topic and 1001 as reward.
            switch (chatMessage.getType()) {
                case 100:
                    // Case 100 passes the content view's line height to buildFaceSpannable, unlike
                    // the two text branches above, which use buildFaceSpannableImage.
                    SpannableString content = SpannableUtil.buildFaceSpannable(context,
                            SpannableUtil.replaceEmojis(chatMessage.getContent()), holder.contentView.getLineHeight());
                    holder.contentView.setText(content);
                    break;
                // 图片信息
                case 101:

                    // Size defaults to 200 by 200 when the size string is missing, has no comma or
                    // fails to parse. Parsing drops the first and last characters and splits on
                    // the first comma, so a value like (800,600) gives 800 by 600.
                    double imageRealWidth = 200, imageRealHeight = 200;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView
                            .getLayoutParams();
                    try {
                        if (StringUtils.isNotEmpty(chatMessage.getSubContent()) && chatMessage.getSubContent().contains(",")) {
                            imageRealWidth = Double.parseDouble(chatMessage.getSubContent().substring(1, chatMessage.getSubContent().indexOf(",")).trim());

                            imageRealHeight = Double
                                    .parseDouble(chatMessage.getSubContent()
                                            .substring(
                                                    chatMessage.getSubContent().indexOf(",") + 1,
                                                    chatMessage.getSubContent().length() - 1).trim());
                        }
                    } catch (Exception ex) {

                    }

                    // The longer side becomes 200 dp and the other is scaled by the aspect ratio,
                    // with a 100 dp floor: 800 by 600 gives a height of 200*600/800 = 150 dp, 1200
                    // by 300 would give 50 and is raised to 100 dp, and the 200 by 200 default
                    // gives a 200 dp square.
                    if (imageRealWidth > 0 && imageRealHeight > 0) {
                        if (imageRealWidth >= imageRealHeight) {
                            params.width = DensityUtil.dpToPx(200);
                            // The comparison uses the exact double ratio, while the assigned value
                            // multiplies by the int-cast size before dividing, so fractional
                            // pixels are dropped.
                            params.height = DensityUtil.dpToPx(200) * imageRealHeight / imageRealWidth > DensityUtil.dpToPx(100) ? DensityUtil.dpToPx(200) * (int) imageRealHeight / (int) imageRealWidth : DensityUtil.dpToPx(100);
                        } else {
                            params.width = DensityUtil.dpToPx(200) * imageRealWidth / imageRealHeight > DensityUtil.dpToPx(100) ? DensityUtil.dpToPx(200) * (int) imageRealWidth / (int) imageRealHeight : DensityUtil.dpToPx(100);
                            params.height = DensityUtil.dpToPx(200);
                        }

                    }
                    holder.imageView.setLayoutParams(params);

                    // Sent images prefer the local file while it still exists, else the remote
                    // path at @!400-400, and then show the sending-in status. Received images load
                    // the remote path with the @!10-10 suffix and show read or unread.
                    if (chatMessage.isSend() && StringUtils.isNotEmpty(chatMessage.getLocalPath())) {
                        if (new File(chatMessage.getLocalPath()).exists()) {
                            ImageLoader.getInstance().displayImage("file://" + chatMessage.getLocalPath(), holder.imageView, photoOptions);
                        } else if (StringUtils.isNotEmpty(chatMessage.getContent())) {
                            ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + chatMessage.getContent() + "@!400-400", holder.imageView,
                                    photoOptions);
                        }
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText(context.getString(R.string.tv_send_in));

                    } else if (!chatMessage.isSend() && StringUtils.isNotEmpty(chatMessage.getContent())) {
                        ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + chatMessage.getContent() + "@!10-10", holder.imageView, photoOptions);
                        holder.statusText.setVisibility(View.VISIBLE);
                        if (chatMessage.isRead()) {
                            holder.statusText.setText(context.getString(R.string.tv_read));
                        } else {
                            holder.statusText.setText(context.getString(R.string.tv_unread));
                        }
                    }

                    // Sent images get a click listener; received ones get a touch listener
                    // instead.
                    if (chatMessage.isSend()) {
                        holder.imageView.setOnClickListener(new FilePlayClickListener(this, chatMessage));
                    } else {
                        holder.imageView.setOnTouchListener(new LongPressTouchListener(this, chatMessage));
                    }


                    break;
                // 语音
                case 102:

                    // The duration shows the raw subContent plus s only when it parses as a long,
                    // so 12 becomes 12s and any other value leaves the label blank.
                    holder.voiceDuration.setText(null != ParseUtil.parseLongOrNull(chatMessage.getSubContent())
                            ? chatMessage.getSubContent() + "s" : "");
                    // 发送的消息
                    if (chatMessage.isSend()) {
                        // Both directions build a VoiceRecord from the message id as a string, the
                        // bubble side, the getSecret() value joined with the content path, the
                        // icon view, the local path and the chat id; only the side and the click
                        // listener differ.
                        VoiceRecord voiceRecord = new VoiceRecord(
                                2,
                                "" + chatMessage.getId(),
                                ChatBubbleType.MESSAGERIGHT.getValue(),
                                HiApplcation.getInstance().getSecret()
                                        + chatMessage.getContent(), holder.voiceIcon, chatMessage.getLocalPath(),
                                chatMessage.getChatId());

                        holder.voiceIcon.setOnClickListener(new VoicePlayClickListener(this,
                                chatMessage, voiceRecord));

                    }
                    // 接收的消息
                    else {
                        VoiceRecord voiceRecord = new VoiceRecord(
                                2,
                                "" + chatMessage.getId(),
                                ChatBubbleType.MESSAGELEFT.getValue(),
                                HiApplcation.getInstance().getSecret()
                                        + chatMessage.getContent(), holder.voiceIcon, chatMessage.getLocalPath(),
                                chatMessage.getChatId());

                        // Received voice rows show the unread dot until isVoiceRead returns true;
                        // VoiceReadClickListener handles taps on these rows.
                        if (!chatMessage.isVoiceRead()) {
                            holder.unreadDot.setVisibility(View.VISIBLE);
                        } else {
                            holder.unreadDot.setVisibility(View.GONE);
                        }

                        holder.voiceIcon.setOnClickListener(new VoiceReadClickListener(this, chatMessage, voiceRecord));

                    }
                    break;
                case 120:

                    // Case 120 sizes its image exactly as case 101 above, including the 200 by 200
                    // fallback and the 100 dp floor.
                    double radioImageWidth = 200, radioImageHeight = 200;
                    RelativeLayout.LayoutParams paramsF = (RelativeLayout.LayoutParams) holder.imageView
                            .getLayoutParams();
                    try {
                        if (StringUtils.isNotEmpty(chatMessage.getSubContent()) && chatMessage.getSubContent().contains(",")) {
                            radioImageWidth = Double.parseDouble(chatMessage.getSubContent().substring(1, chatMessage.getSubContent().indexOf(",")).trim());

                            radioImageHeight = Double
                                    .parseDouble(chatMessage.getSubContent()
                                            .substring(
                                                    chatMessage.getSubContent().indexOf(",") + 1,
                                                    chatMessage.getSubContent().length() - 1).trim());
                        }
                    } catch (Exception ex) {

                    }

                    if (radioImageWidth > 0 && radioImageHeight > 0) {
                        if (radioImageWidth >= radioImageHeight) {
                            paramsF.width = DensityUtil.dpToPx(200);
                            paramsF.height = DensityUtil.dpToPx(200) * radioImageHeight / radioImageWidth > DensityUtil.dpToPx(100) ? DensityUtil.dpToPx(200) * (int) radioImageHeight / (int) radioImageWidth : DensityUtil.dpToPx(100);
                        } else {
                            paramsF.width = DensityUtil.dpToPx(200) * radioImageWidth / radioImageHeight > DensityUtil.dpToPx(100) ? DensityUtil.dpToPx(200) * (int) radioImageWidth / (int) radioImageHeight : DensityUtil.dpToPx(100);
                            paramsF.height = DensityUtil.dpToPx(200);
                        }

                    }
                    holder.imageView.setLayoutParams(paramsF);

                    // Sent rows show the sending text; received rows hide the status line.
                    if (chatMessage.isSend()) {
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText(context.getString(R.string.tv_sending));
                    } else {
                        holder.statusText.setVisibility(View.GONE);
                    }
                    // Unlike case 101, received messages here also load at @!400-400, and a sent
                    // message whose local file is missing falls back to the remote path.
                    if (chatMessage.isSend() && StringUtils.isNotEmpty(chatMessage.getLocalPath()) && new File(chatMessage.getLocalPath()).exists()) {
                        ImageLoader.getInstance().displayImage("file://" + chatMessage.getLocalPath(), holder.imageView, photoOptions);
                    } else if (StringUtils.isNotEmpty(chatMessage.getContent())) {
                        ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + chatMessage.getContent() + "@!400-400", holder.imageView, photoOptions);
                    }
                    holder.imageView.setOnClickListener(new FileOpenClickListener(this, chatMessage));

                    break;
                // Case 180 fills the same topic preview as the text branch above, but attaches
                // TopicClickListener instead of TopicResourceClickListener.
                case 180:
                    ChatMessageResource videoTopicA = new ChatMessageResource().getChatMessageResource(chatMessage.getTopicContent());
                    if (null != videoTopicA) {
                        if (videoTopicA.getContentType() == 2 && StringUtils.isNotEmpty(videoTopicA.getContentPhoto())
                                && StringUtils.isEmpty(videoTopicA.getContentStr())) {
                            holder.contentPhoto.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + videoTopicA.getContentPhoto() + "@!400-400", holder.contentPhoto, photoOptions);

                        } else {
                            holder.contentText.setVisibility(View.VISIBLE);
                            holder.contentText.setText(StringUtils.isNotEmpty(videoTopicA.getContentStr()) ? videoTopicA.getContentStr() : "");

                            if (videoTopicA.getContentType() == 2 && videoTopicA.getContentPhoto() != null) {
                                holder.contentImage2.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + videoTopicA.getContentPhoto() + "@!200-200",
                                        holder.contentImage2, photoOptions, null);

                            } else if (videoTopicA.getContentType() == 3) {
                                holder.mediaIcon.setVisibility(View.VISIBLE);
                                holder.mediaLengthView.setVisibility(View.VISIBLE);
                                if (ParseUtil.integerToInt(videoTopicA.getMediaLength()) > 0)
                                    holder.mediaLengthView.setText("˝" + ParseUtil.integerToInt(videoTopicA.getMediaLength()));
                            }
                        }
                    }

                    holder.contentLayout.setOnClickListener(new TopicClickListener(this, videoTopicA));
                    break;

                // 帖子
                case 1000:
                    // Topic messages show the same preview plus the message content as the bubble
                    // title; the title bubble gets a ResendClickListener and the preview a
                    // TopicDetailClickListener.
                    ChatMessageResource videoTopicC = new ChatMessageResource().getChatMessageResource(chatMessage.getTopicContent());
                    if (null != videoTopicC) {
                        if (videoTopicC.getContentType() == 2 && StringUtils.isNotEmpty(videoTopicC.getContentPhoto())
                                && StringUtils.isEmpty(videoTopicC.getContentStr())) {
                            holder.contentPhoto.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + videoTopicC.getContentPhoto() + "@!400-400", holder.contentPhoto, photoOptions);

                        } else {
                            holder.contentText.setVisibility(View.VISIBLE);
                            holder.contentText.setText(StringUtils.isNotEmpty(videoTopicC.getContentStr()) ? videoTopicC.getContentStr() : "");

                            if (videoTopicC.getContentType() == 2 && videoTopicC.getContentPhoto() != null) {
                                holder.contentImage2.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + videoTopicC.getContentPhoto() + "@!200-200",
                                        holder.contentImage2, photoOptions, null);

                            } else if (videoTopicC.getContentType() == 3) {
                                holder.mediaIcon.setVisibility(View.VISIBLE);
                                holder.mediaLengthView.setVisibility(View.VISIBLE);
                                if (ParseUtil.integerToInt(videoTopicC.getMediaLength()) > 0)
                                    holder.mediaLengthView.setText("˝" + ParseUtil.integerToInt(videoTopicC.getMediaLength()));
                            }
                        }
                    }

                    holder.titleView.setText(StringUtils.isNotEmpty(chatMessage.getContent()) ? chatMessage.getContent() : "");
                    holder.titleLayout.setOnClickListener(new ResendClickListener(this, chatMessage));
                    holder.contentLayout.setOnClickListener(new TopicDetailClickListener(this, videoTopicC));
                    break;
                // 打赏成功
                case 1001:
                    // The reward line joins a user part and the word 打赏: a sent message reads 你领取了
                    // plus getUnick plus 的, a received one reads getFnick plus 领取了你的.
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    SpannableString rewardspan = SpannableUtil.buildFaceSpannableImage(context, "打赏");
                    SpannableString userspan;
                    if (chatMessage.isSend()) {
                        userspan = SpannableUtil.buildFaceSpannableImage(context, "你领取了" + chatMessage.getUnick() + "的");
                    } else {
                        userspan = SpannableUtil.buildFaceSpannableImage(context, chatMessage.getFnick() + "领取了你的");
                    }

                    builder.append(userspan);
                    builder.append(rewardspan);

                    // 设置颜色
                    ForegroundColorSpan colorspan1 = new ForegroundColorSpan(context.getResources().getColor(R.color.hl));
                    ForegroundColorSpan colorspan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.tv_color_orange));

                    // Spans are placed by length: if the face spannables keep the input length, a
                    // three-character nick makes the sent user part 4+3+1 = 8 characters, colored
                    // hl over 0 to 8, and the two-character reward word is colored orange over 8
                    // to 10.
                    builder.setSpan(colorspan1, 0, userspan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    builder.setSpan(colorspan2, userspan.length(), userspan.length() + rewardspan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.rewardView.setText(builder);

                    break;
                default:
                    break;
            }
        }

        // 设置时间
        if (ParseUtil.longToInt(chatMessage.getSendTime()) != 0 && null != holder.dateView) {
            if (chatMessage.isShowTime()) {
                holder.dateView.setVisibility(View.VISIBLE);
                holder.dateView.setText(TimeUtil.formatRelativeDay(chatMessage
                        .getSendTime()));
            } else if (position != 0
                    && data.get(position - 1).getSendTime() != null
                    && Math.abs(ParseUtil.longToInt(chatMessage.getSendTime())
                    - ParseUtil.longToInt(data.get(position - 1)
                    .getSendTime())) < 5 * 60 * 1000) {
                // For times 1,000,000 and 1,200,000 the gap is 200,000, under 300,000, so the
                // later row has no header; a gap of 400,000 would show one.
                holder.dateView.setVisibility(View.GONE);
            } else {
                // 标记已显示时间
                chatMessage.setShowTime(true);
                holder.dateView.setVisibility(View.VISIBLE);
                holder.dateView.setText(TimeUtil.formatRelativeDay(chatMessage
                        .getSendTime()));
            }

        } else if (null != holder.dateView) {
            // A zero send time hides the header on layouts that have one.
            holder.dateView.setVisibility(View.GONE);
        }
        // 刷新进度条
        if (getItemViewType(position) == textSentType
                || getItemViewType(position) == normalImageSentType
                || getItemViewType(position) == voiceSentType
                || getItemViewType(position) == imageSentType
                || getItemViewType(position) == textSentDefaultType
                || getItemViewType(position) == shareTopicSentType
                || getItemViewType(position) == rewardSentType) {
            // 判断消息发送状态
            // 发送成功
            if (chatMessage.getSendState().intValue() == 1) {
                // Only sent row ids reach here. State 1 hides progress and resend icon; state 2
                // shows the resend icon and hides a voice duration; state 0 shows progress only
                // for voice, 102, also hiding its duration. A non-voice message in state 0 keeps
                // the progress bar as the layout or resetViews left it.
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.resendIcon.setVisibility(View.INVISIBLE);
                if (chatMessage.getType() == 102) {
                    holder.voiceDuration.setVisibility(View.VISIBLE);
                }
                // 发送失败
            } else if (chatMessage.getSendState().intValue() == 2) {
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.resendIcon.setVisibility(View.VISIBLE);
                if (chatMessage.getType() == 102) {
                    holder.voiceDuration.setVisibility(View.GONE);
                }
                // 发送中
            } else if (chatMessage.getSendState().intValue() == 0 && chatMessage.getType() == 102) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.voiceDuration.setVisibility(View.GONE);
            }
        } else {
            // Received rows, reward notices and refunds hide the progress bar when their layout
            // has one.
            if (null != holder.progressBar) {
                holder.progressBar.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Puts a recycled row back to its unset state: date, unread dot, status, greet, sex, fh, media
     * and content views are hidden and emptied and images cleared, while the progress bar is made
     * visible for the send-state logic in createItemView to adjust.
     */
    private void resetViews(ChatViewHolder holder, ChatMessage chatMessage) {
        if (null != holder.dateView) {
            holder.dateView.setVisibility(View.GONE);

        }

        if (null != holder.progressBar) {
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        if (null != holder.resendIcon) {
            holder.resendIcon.setVisibility(View.INVISIBLE);
        }

        if (null != holder.unreadDot) {
            holder.unreadDot.setVisibility(View.GONE);
        }

        if (null != holder.statusText) {
            holder.statusText.setText("");
            holder.statusText.setVisibility(View.GONE);
        }
        if (null != holder.voiceIcon && null != holder.voiceIcon.getAnimation()) {
            holder.voiceIcon.getAnimation().cancel();
        }
        if (null != holder.voiceIcon) {
            if (null != holder.voiceIcon.getAnimation()) {
                holder.voiceIcon.getAnimation().cancel();

            }

            // The icon goes back to the static drawable; if the listener reports playback and this
            // row's message is the same object as playingMessage, the animated drawable is set and
            // started so playback stays visible after scrolling.
            holder.voiceIcon.setImageResource(R.drawable.chatfrom_voice_playing);

            if (null != voicePlayListener && voicePlayListener.playing && playingMessage == chatMessage) {
                holder.voiceIcon.setImageResource(R.anim.voice_to_icon);
                // The cast relies on voice_to_icon resolving to an AnimationDrawable.
                AnimationDrawable voiceAnimation = (AnimationDrawable) holder.voiceIcon.getDrawable();
                voiceAnimation.start();
            }

        }

        if (null != holder.greetLayout) {
            holder.greetLayout.setVisibility(View.GONE);
        }
        if (null != holder.sexIcon) {
            holder.sexIcon.setVisibility(View.GONE);
        }
        if (null != holder.fhIcon) {
            holder.fhIcon.setVisibility(View.GONE);
        }
        if (null != holder.mediaLengthView) {
            holder.mediaLengthView.setText("");
            holder.mediaLengthView.setVisibility(View.GONE);
        }
        if (null != holder.contentText) {
            holder.contentText.setText("");
            holder.contentText.setVisibility(View.GONE);
        }
        if (null != holder.mediaIcon) {
            holder.mediaIcon.setVisibility(View.GONE);
        }
        if (null != holder.contentImage2) {
            // Images are cleared through PhotoUtil so nothing from the previous message remains in
            // these views before new images load.
            PhotoUtil.clearImageView(holder.contentImage2);
            holder.contentImage2.setVisibility(View.GONE);
        }
        if (null != holder.contentPhoto) {
            PhotoUtil.clearImageView(holder.contentPhoto);
            holder.contentPhoto.setVisibility(View.GONE);
        }
        if (null != holder.rewardView) {
            // The reward text is emptied but the view's visibility is left as it was.
            holder.rewardView.setText("");
        }
    }

    /**
     * Starts ImagePagerActivity with a one-element URL array, the caller's type and the title
     * turned off; an empty or null path returns without doing anything. Runs synchronized on the
     * adapter, and context must be an Activity, since it is cast for the zoom-in transition.
     */
    synchronized void openImagePager(String path, int type) {

        if (!StringUtils.isNotEmpty(path))
            return;

        String[] urls = {path};

        Intent intent = new Intent(context,
                ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", 1);
        intent.putExtra("image_type", type);
        intent.putExtra("image_show_title", false);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.zoomin_chat, 0);

    }
}
