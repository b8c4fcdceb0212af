/*
 * Binds a list of Action entries to list rows. A new row is inflated and its child views are
 * cached in an ActionViewHolder, which is set as the row's tag. A recycled row gets its holder
 * back and is cleared by resetHolder before it is refilled. Each bind loads the rounded picture
 * through ImageLoader and sets the status label and background, the price text, a title made of
 * start time and name, the city and the booked count. It then attaches an ActionClickListener for
 * that row's Action. The width given at construction fixes the picture's height.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.DoubleUtil;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.TimeUtil;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ActionAdapter extends BaseListAdapter<Action> {

    /**
     * Shared image options: a bj_11 colour placeholder while loading, for an empty URI and on
     * failure. Images are cached in memory and on disk, drawn with 6dp rounded corners, and an
     * ImageSize of 600 by 600 is handed to the downloader as its extra.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.bj_11)
            .showImageForEmptyUri(R.color.bj_11)
            .showImageOnFail(R.color.bj_11)
            .cacheInMemory(true)
            .extraForDownloader(new ImageSize(600, 600))
            .displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6)))
            .considerExifParams(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Width used to scale the picture; when it is 0 or less, the picture keeps the height from the
     * layout.
     */
    private int width;

    public ActionAdapter(Context context, List<Action> data, int width) {
        super(context, data);

        this.width = width;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        Action action = data.get(position);

        ActionViewHolder holder = null;
        if (convertView == null) {
            convertView = (View) inflater.inflate(R.layout.list_item_action, null);

            holder = new ActionViewHolder();
            holder.picture = (ImageView) convertView.findViewById(R.id.action_picture);
            holder.statusText = (TextView) convertView.findViewById(R.id.action_status);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.badgeIcon = (ImageView) convertView.findViewById(R.id.badge);
            holder.cityText = (TextView) convertView.findViewById(R.id.city);
            holder.priceText = (TextView) convertView.findViewById(R.id.action_price);
            holder.bookedText = (TextView) convertView.findViewById(R.id.booked_number);
            holder.statusBackground = convertView.findViewById(R.id.status_background);

            // The height follows a 360:188 ratio; for example, a width of 1080 gives 1080 * 188 /
            // 360 = 564. The -1 is MATCH_PARENT. The picture is sized only when the row is
            // inflated, so recycled rows keep the height they were built with.
            if (width > 0) {
                int height = (int) (width * 188f / 360);
                holder.picture.setLayoutParams(new RelativeLayout.LayoutParams(-1, height));
            }

            convertView.setTag(holder);
        } else {
            holder = (ActionViewHolder) convertView.getTag();
            // Clearing the reused views first stops the previous row's picture and text from
            // showing while the new picture loads.
            resetHolder(holder);
        }

        // The URL is the HiApplcation token value, then the Action's picture path, then the
        // "@!600-600" suffix.
        ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + action.getPic() + "@!600-600", holder.picture, displayOptions);

        setStatus(holder, action.getStatus());

        // Equal max and min prices mean a single price: "免费" when it is 0, otherwise that price,
        // so 12.5 shows "￥12.50". Unequal prices show the minimum followed by "起", so min 30 and
        // max 80 give "￥30.00起". The comparison goes through DoubleUtil.isEqual rather than ==.
        if (DoubleUtil.isEqual(action.getMaxPrice(), action.getMinPrice())) {
            if (DoubleUtil.isEqual(action.getMaxPrice(), 0D)) {
                holder.priceText.setText("免费");
            } else {
                holder.priceText.setText("￥" + new DecimalFormat("#0.00").format(action.getMinPrice()));
            }
        } else {
            holder.priceText.setText("￥" + new DecimalFormat("#0.00").format(action.getMinPrice()) + "起");
        }

        // The title is the start time formatted as "yyyy-MM-dd HH:mm", then " | ", then the name.
        holder.titleText.setText(TimeUtil.formatTimestamp(action.getStarttime(), "yyyy-MM-dd HH:mm") + " | " + action.getName());
        holder.cityText.setText(action.getCity());
        holder.bookedText.setText(action.getBookedNum() + "人已报名");

        // A fresh listener on each bind ties the click to this position's Action, not to the one
        // the recycled row showed before.
        convertView.setOnClickListener(new ActionClickListener(this, action));

        return convertView;
    }

    /**
     * Status codes 1 to 5 each map to a label and a background. Any other code, including 0 or a
     * negative value, falls through to "已取消" with the disabled background. Only code 1 uses
     * status_bg and only code 4 uses status_bg_ended.
     */
    private void setStatus(ActionViewHolder holder, int status) {
        String str = "";

        switch (status) {
            case 1:
                str = "报名中";
                holder.statusBackground.setBackgroundResource(R.drawable.status_bg);
                break;
            case 2:
                str = "已下架";
                holder.statusBackground.setBackgroundResource(R.drawable.status_bg_disable);
                break;
            case 3:
                str = "报名截止";
                holder.statusBackground.setBackgroundResource(R.drawable.status_bg_disable);
                break;
            case 4:
                str = "进行中";
                holder.statusBackground.setBackgroundResource(R.drawable.status_bg_ended);
                break;
            case 5:
                str = "已结束";
                holder.statusBackground.setBackgroundResource(R.drawable.status_bg_disable);
                break;
            default:
                str = "已取消";
                holder.statusBackground.setBackgroundResource(R.drawable.status_bg_disable);
                break;
        }

        holder.statusText.setText(str);
    }

    /**
     * Each view is null-checked before it is cleared. statusBackground is not reset here because
     * setStatus always sets it on bind.
     */
    private void resetHolder(ActionViewHolder holder) {
        if (holder.picture != null) {
            PhotoUtil.clearImageView(holder.picture);
        }
        if (holder.statusText != null) {
            holder.statusText.setText("");
        }
        if (holder.titleText != null) {
            holder.titleText.setText("");
        }
        if (holder.cityText != null) {
            holder.cityText.setText("");
        }
        if (holder.priceText != null) {
            holder.priceText.setText("");
        }
        if (holder.priceText != null) {
            holder.priceText.setText("");
        }
        if (holder.bookedText != null) {
            holder.bookedText.setText("");
        }
    }
}
