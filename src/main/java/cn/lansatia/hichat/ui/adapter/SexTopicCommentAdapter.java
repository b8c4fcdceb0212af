/*
 * Binds SexTopicComment entries to rows of two view types: a null entry becomes a loading row, and
 * any other entry becomes a comment row with avatar, name, time and emoji-rendered content.
 * createItemView reuses the holder from the view's tag and clears it with resetHolder. It then
 * fills the holder from the comment's userInfo or, when isSend is true, from the current user in
 * HiApplcation. Avatar and name clicks call openUserCard, which starts UserCardActivity. Long
 * presses on the current user's own comments reach the TopicCommentListener passed at
 * construction.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.entity.SexTopicComment;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.SpannableUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TimeUtil;
import cn.lansatia.hichat.ui.UserCardActivity;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SexTopicCommentAdapter extends BaseListAdapter<SexTopicComment> {
    /**
     * Package-private so TopicCommentLongClickListener can call it.
     */
    TopicCommentListener listener;
    
    /**
     * These values must stay within 0 to getViewTypeCount() - 1, since ListView uses them to keep
     * separate pools of recycled views.
     */
    private final int itemType = 0;
    private final int loadingType = 1;

    /**
     * Shared by every row: circular avatars, one placeholder for loading, missing and failed
     * images, and memory and disk caching.
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(2130837910)
            .showImageForEmptyUri(2130837910)
            .showImageOnFail(2130837910)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new CircleBitmapDisplayer(2131493054, 0))
            .build();

    /**
     * Constructor
     */
    public SexTopicCommentAdapter(Context context, List<SexTopicComment> data,
            TopicCommentListener listener) {
        super(context, data);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null element stands for the loading row, so callers insert null to show it.
        return data.get(position) == null ? loadingType : itemType;
    }

    private View inflateView(SexTopicComment item, int position) {
        View newView = null;
        // Choosing the layout by type, together with ListView recycling per type, keeps a loading
        // view from reaching the comment binding below.
        switch (getItemViewType(position)) {
            case itemType:
                newView = inflater.inflate(2130968805, null);
                break;
            case loadingType:
                newView = inflater.inflate(2130968797, null);
                break;
        }
        return newView;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns.
        return 2;
    }

    /**
     * Each field may be null when the inflated layout lacks that id, so each one is checked before
     * it is cleared.
     */
    public void resetHolder(TopicCommentHolder holder) {
        if (holder.timeView != null) {
            holder.timeView.setText("");
        }
        if (holder.nameView != null) {
            holder.nameView.setText("");
        }
        if (holder.contentView != null) {
            holder.contentView.setText("");
        }
        if (holder.avatarView != null) {
            PhotoUtil.clearImageView(holder.avatarView);
        }
    }

    @Override
    public View createItemView(final int position, View view, ViewGroup parent) {
        // Null for a loading row; it is only used inside the type check below.
        final SexTopicComment item = data.get(position);
        TopicCommentHolder holder = null;
        if (view == null) {
            view = inflateView(item, position);
            holder = new TopicCommentHolder();
            holder.contentView = (TextView) view.findViewById(R.id.content);
            holder.avatarView = (ImageView) view.findViewById(R.id.avatar);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            view.setTag(holder);
        } else {
            holder = (TopicCommentHolder) view.getTag();
            resetHolder(holder);
        }
        // Loading rows are returned without binding.
        if (getItemViewType(position) != loadingType) {
            if (!item.isSend()) {
                // Without userInfo, the URL holds only the token and the size suffix.
                ImageLoader.getInstance()
                        .displayImage(HiApplcation.getInstance().getToken()
                                + (item.getUserInfo() != null ? item.getUserInfo().getHpic() : "")
                                + "@!100-100", holder.avatarView,
                                avatarOptions);

                // The remark name wins when non-empty, then the nick; a missing userInfo gives an
                // empty name.
                String nickName = item.getUserInfo() != null ? (StringUtils.isNotEmpty(item.getUserInfo()
                        .getNickRemark()) ? item.getUserInfo().getNickRemark() : item.getUserInfo()
                        .getNick()) : "";
                holder.nameView.setText(nickName);
                // The formatted server time is parsed back to milliseconds with "yyyy-MM-dd
                // HH:mm:ss" before display; an empty string leaves the time blank.
                holder.timeView.setText(StringUtils.isNotEmpty(item.getGmtCreateFormat()) ? TimeUtil.formatTime(TimeUtil.parseToMillis(item.getGmtCreateFormat(), "yyyy-MM-dd HH:mm:ss")) : "");
            } else {
                // A comment sent in this session takes its picture and nick from the current user
                // and its time from gmtCreate.
                ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + HiApplcation.getInstance().getCurrentUser().getHpic() + "@!100-100", holder.avatarView,
                        avatarOptions);
                holder.nameView.setText(HiApplcation.getInstance().getCurrentUser().getNick());
                holder.timeView.setText(TimeUtil.formatTime(item.getGmtCreate()));
            }
            
            // New listeners on every bind tie a recycled row to the comment it now shows.
            holder.avatarView.setOnClickListener(new TopicAvatarClickListener(this,item));
            holder.nameView.setOnClickListener(new TopicNameClickListener(this,item));

            // Emojis are replaced, then face images are scaled to the content view's line height.
            SpannableString msp = SpannableUtil.buildFaceSpannable(
                    context,
                    SpannableUtil.replaceEmojis(StringUtils.isNotEmpty(item.getContent()) ? item.getContent()
                            : ""), holder.contentView.getLineHeight());
            holder.contentView.setText(msp);

            // Enabled when the comment was sent in this session, or when the author id and current
            // user id are both non-empty and equal. For example, "42" and "42" enables it, while a
            // null userInfo does not.
            if (item.isSend()
                    || (StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())
                            && item.getUserInfo() != null
                            && StringUtils.isNotEmpty(item.getUserInfo().getId()) && item.getUserInfo()
                            .getId().equals(HiApplcation.getInstance().getCurrentUser().getId()))) {
                view.setOnLongClickListener(new TopicCommentLongClickListener(this,item));
            } else {
                // Clearing the handler stops a recycled row from keeping a previous row's
                // long-press action.
                view.setOnLongClickListener(null);
            }
        }
        return view;
    }

    /**
     * For a comment that was not sent in this session, getUserInfo() must be non-null, since its
     * fields are read without a check. Only that branch copies hflag and the remark name.
     */
    void openUserCard(SexTopicComment item) {
        Intent intent = new Intent(context, UserCardActivity.class);
        UserCard card = new UserCard();
        if (item.isSend()) {
            card.setId(HiApplcation.getInstance().getCurrentUser().getId() + "");
            card.setNick(HiApplcation.getInstance().getCurrentUser().getNick());
            card.setHpic(HiApplcation.getInstance().getCurrentUser().getHpic());
            card.setSex(HiApplcation.getInstance().getCurrentUser().getSex());
        } else {
            card.setId(item.getUserInfo().getId());
            card.setNick(item.getUserInfo().getNick());
            card.setHpic(item.getUserInfo().getHpic());
            card.setSex(item.getUserInfo().getSex());
            card.setHflag(item.getUserInfo().isHflag());
            card.setNickRemark(item.getUserInfo().getNickRemark());
        }
        // The UserCard object extra must be Serializable or Parcelable for putExtra to accept it.
        intent.putExtra("topicType", ActivityPageType.COMMENT.getValue());
        intent.putExtra("user_card_info", card);
        context.startActivity(intent);
    }


}
