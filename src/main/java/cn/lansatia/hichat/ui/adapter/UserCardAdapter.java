/*
 * Lists user cards and shows a letter section header on the first card of each starting letter,
 * reusing rows through CardViewHolder. What a row does depends on topic. Without a topic, a tap
 * opens UserCardActivity with a copy of the card, and a long press hands the card to CardListener.
 * With a topic, a tap opens a ShareDialog for that user. When the share finishes, the adapter
 * sends a chat message and a request in the thread pool and closes the hosting activity and every
 * SharedByRecentMessageActivity.
 */
package cn.lansatia.hichat.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.ChatManager;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.task.ChatTask;
import cn.lansatia.hichat.common.task.SendRequestTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.listener.FinishListener;
import cn.lansatia.hichat.ui.UserCardActivity;
import cn.lansatia.hichat.ui.base.BaseListAdapter;
import cn.lansatia.hichat.ui.shared.SharedByRecentMessageActivity;
import cn.lansatia.hichat.ui.view.ShareDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class UserCardAdapter extends BaseListAdapter<UserCard> {

    private DisplayImageOptions displayOptions;
    /**
     * A non-null topic switches taps to sharing that topic with the tapped user.
     */
    Topic topic;
    /**
     * Called only when topic is null, so it must be non-null in that mode.
     */
    CardListener listener;//名片事件监听器
    /**
     * At most one dialog is kept; share dismisses the previous one first.
     */
    ShareDialog shareDialog;


    public UserCardAdapter(Context context, Topic topic, List<UserCard> data, CardListener listener) {
        super(context, data);
        this.topic = topic;
        // Avatars use the default user icon while loading, for an empty URI and on failure, with
        // corners rounded by 6dp.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.defualt_user_icon)
                .showImageForEmptyUri(R.drawable.defualt_user_icon)
                .showImageOnFail(R.drawable.defualt_user_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6.0F))).considerExifParams(true)
                .build();
        this.listener = listener;
    }

    @Override
    public View createItemView(final int position, View convertView, ViewGroup parent) {
        final UserCard card = data.get(position);

        final CardViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_card_item, null);
            holder = new CardViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.ucard_icon);
            holder.nick = (TextView) convertView.findViewById(R.id.ucard_nick);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.ucard_icon_sex);
            holder.flagIcon = (ImageView) convertView.findViewById(R.id.ucard_icon_flag);
            holder.desc = (TextView) convertView.findViewById(R.id.ucard_desc);
            holder.letter = (TextView) convertView.findViewById(R.id.ucard_section);
            holder.nickRemark = (TextView) convertView.findViewById(R.id.ucard_remark);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
            // Clears the fields set only conditionally below, so a recycled row does not keep the
            // previous card's description, remark, sex icon or letter.
            resetHolder(holder);
        }


        holder.nick.setText(StringUtils.isNotEmpty(card.getNick()) ? card.getNick() : "");

        holder.nickRemark.setText((StringUtils.isNotEmpty(card.getNickRemark()) ? card.getNickRemark() : "") + "");
        // The reset hid the sex icon. It is shown for any non-null sex, with the boy or girl icon
        // picked by matching the enum values.
        if (card.getSex() != null) {
            holder.sexIcon.setVisibility(View.VISIBLE);
            if (User.Sex.Man.getVal().equals(card.getSex())) {
                holder.sexIcon.setBackgroundResource(R.drawable.icon_boy);
            } else if (User.Sex.Woman.getVal().equals(card.getSex())) {
                holder.sexIcon.setBackgroundResource(R.drawable.icon_girl);
            }
        }
        // The flag icon is set in both branches, so resetHolder leaves it alone.
        if (card.isHflag()) {
            holder.flagIcon.setVisibility(View.VISIBLE);
        } else {
            holder.flagIcon.setVisibility(View.GONE);
        }
        // A null description keeps the blank text that resetHolder set.
        if (card.getDesc() != null) {
            holder.desc.setText(card.getDesc());
        }
        if (isFirstOfLetter(position)) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(card.getSortLetters());
        } else {
            holder.letter.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(card.getHpic())) {
            // the tag holds the picture already shown, so it is not loaded again
            if (!card.getHpic().equals(holder.avatar.getTag())) {
                String url = HiApplcation.getInstance().getToken() + card.getHpic();
                ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + card.getHpic(), holder.avatar, displayOptions, null);
                holder.avatar.setTag(card.getHpic());
            }
        } else {
            // Clearing the tag makes a later card with a picture load it on this recycled view.
            holder.avatar.setImageResource(R.drawable.defualt_user_icon);
            holder.avatar.setTag(null);
        }

        convertView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (topic == null) {
                    // Only id, nick, picture, sex and flag are copied into the card passed to the
                    // profile screen, with the id turned into a string.
                    Intent intent = new Intent(context, UserCardActivity.class);
                    UserCard newCard = new UserCard();
                    newCard.setId(card.getId() + "");
                    newCard.setNick(card.getNick());
                    newCard.setHpic(card.getHpic());
                    newCard.setSex(card.getSex());
                    newCard.setHflag(card.isHflag());
                    intent.putExtra("user_card_info", newCard);
                    context.startActivity(intent);
                } else {
                    share(card);
                }
            }
        });

        convertView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // With a topic the press is consumed and does nothing. Without one the listener
                // gets the card and the event is consumed, so no tap follows.
                boolean rs = true;
                if (topic == null) {
                    // The same listener receives every card the list long-presses.
                    listener.onCardSelected(card);
                    rs = true;
                }
                return rs;
            }
        });

        return convertView;
    }

    /**
     * Opens a ShareDialog that shares topic with the given card's user, described by a
     * RecentMessage.
     */
    private void share(UserCard card) {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(context);
        final RecentMessage message = buildRecentMessage(card);
        shareDialog.setShareContent(message, topic);
        shareDialog.setFinishListener(new FinishListener() {

            @Override
            public void onFinish() {
                // The dialog closes first, then both tasks go to the thread pool, and only then
                // are the screens finished.
                shareDialog.dismiss();
                ToastUtil.INSTANCE.showToast("已分享");
                ThreadPool.execute(new ChatTask(ChatManager.INSTANCE.buildTopicShareMessage(message, topic, HiApplcation.getInstance().getCurrentUser()), null, null, message, null, true));
                ThreadPool.execute(new SendRequestTask(HiApplcation.getInstance().getCurrentUser().getId(), topic.getId()));
                // The cast needs context to be an Activity.
                ActivityStack.getInstance().finishActivity((Activity) context);
                ActivityStack.getInstance().finishAllOfClass(SharedByRecentMessageActivity.class);
            }
        });
        shareDialog.show();
    }

    /**
     * Blanks the description and remark and hides the sex icon and letter; each view is
     * null-checked first.
     */
    private void resetHolder(CardViewHolder holder) {
        if (holder.desc != null) {
            holder.desc.setText("");
        }
        if (holder.sexIcon != null) {
            holder.sexIcon.setVisibility(View.GONE);
        }
        if (holder.letter != null) {
            holder.letter.setVisibility(View.GONE);
        }
        if (holder.nickRemark != null) {
            holder.nickRemark.setText("");
        }
    }

    /**
     * The message names the card's user as the chat partner and the current user as its owner.
     */
    private RecentMessage buildRecentMessage(UserCard card) {
        RecentMessage message = new RecentMessage();
        message.setChatId(card.getId());
        message.setChatHpic(card.getHpic());
        message.setBelongId(HiApplcation.getInstance().getCurrentUser().getId());
        message.setNickRemark(card.getNickRemark());
        message.setChatNick(card.getNick());
        message.setSex(card.getSex());
        message.setHflag(card.isHflag());
        return message;
    }


    /**
     * Position 0 always starts a section. Example: sort letters A, A, B give true, false, true.
     * Each sort-letter string must be non-empty for charAt(0).
     */
    private boolean isFirstOfLetter(int position) {
        return position == 0 ? true : data.get(position - 1)
                .getSortLetters().charAt(0) != data.get(position)
                .getSortLetters().charAt(0);
    }

}
