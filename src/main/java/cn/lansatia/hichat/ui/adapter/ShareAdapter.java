/*
 * Lists share channels as icon-and-name rows and, when a row is clicked, shares the title, URL,
 * text and image URL given at construction through ShareUtil. Rows get a ShareItemClickListener
 * only when at least one of those four strings is non-empty. With the two-argument constructor,
 * all four are null and rows get no click handler. A click calls shareTo and then dismisses the
 * SharePopupWindow held in callback. Outcome toasts come from WeiboShareListener for Sina Weibo
 * and from DefaultShareListener for every other channel.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ShareChannel;
import cn.lansatia.hichat.common.entity.Share;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.util.ShareUtil;
import cn.lansatia.hichat.ui.base.BaseListAdapter;
import cn.lansatia.hichat.ui.share.SharePopupWindow;

import java.util.List;

public class ShareAdapter extends BaseListAdapter<Share> {
    /**
     * Package-private so ShareItemClickListener can dismiss the popup; it is null when the
     * two-argument constructor is used.
     */
    SharePopupWindow callback;
    private String shareTitle;
    private String shareUrl;
    private String shareText;
    private String shareImageUrl;

    public ShareAdapter(Context context, List<Share> data, SharePopupWindow callback,
            String shareTitle, String shareUrl, String shareText, String shareImageUrl) {
        super(context, data);
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.shareText = shareText;
        this.shareImageUrl = shareImageUrl;
        this.callback = callback;
    }

    public ShareAdapter(Context context, List<Share> data) {
        super(context, data);
    }

    @Override
    public View createItemView(int position, View view, ViewGroup parent) {
        Share item = data.get(position);
        ShareItemHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(2130968813, null);
            holder = new ShareItemHolder();
            holder.iconView = (ImageView) view.findViewById(R.id.icon);
            holder.nameView = (TextView) view.findViewById(2131558881);
            view.setTag(holder);
        } else {
            holder = (ShareItemHolder) view.getTag();
        }
        // Runs for fresh and recycled views alike, so the name and icon are always rebound from
        // the current item.
        resetHolder(holder);
        holder.nameView.setText(item.getName());
        holder.iconView.setImageResource(item.getResId());
        // At least one share string must be non-empty for the row to become clickable.
        if (StringUtils.isNotEmpty(shareTitle) || StringUtils.isNotEmpty(shareUrl) || StringUtils.isNotEmpty(shareText)
                || StringUtils.isNotEmpty(shareImageUrl)) {
            view.setOnClickListener(new ShareItemClickListener(this, item));
        }
        return view;
    }

    private void resetHolder(ShareItemHolder holder) {
        if (holder.nameView != null) {
            holder.nameView.setText("");
        }
        if (holder.iconView != null) {
            PhotoUtil.clearImageView(holder.iconView);
        }
    }

    void shareTo(ShareChannel shareChannel) {
        // A null channel shows the same message as a failed share.
        if (shareChannel == null) {
            ToastUtil.INSTANCE.showToast(context.getString(2131230838));
        } else {
            if (shareChannel == ShareChannel.HIGHINGER) {

            }
            // 新浪微博单独处理
            if (shareChannel == ShareChannel.SINAWEIBO) {
                // Sina Weibo is sent an empty title; every other channel gets shareTitle.
                ShareUtil.share(context, shareChannel.getKey(), "", shareUrl, shareText,
                        shareImageUrl, new WeiboShareListener(this));
            } else {
                ShareUtil.share(context, shareChannel.getKey(), shareTitle, shareUrl, shareText,
                        shareImageUrl, new DefaultShareListener(this));
            }
        }
    }


}
