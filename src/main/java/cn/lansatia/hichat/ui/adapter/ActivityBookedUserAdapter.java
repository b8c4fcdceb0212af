/*
 * Renders one row per booked user. createItemView inflates a row on first use and caches its views
 * in a BookedUserHolder stored as the view's tag. When a row is reused, resetHolder clears it
 * before the new item is bound. Each row shows a rounded avatar loaded asynchronously with shared
 * display options, the time elapsed since the business date, and either the remark or the nick.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.ActivityBookedUser;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TimeUtil;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 预订用户列表
 */
public class ActivityBookedUserAdapter extends BaseListAdapter<ActivityBookedUser> {

    /**
     * Built once in the constructor and shared by every row. A gray placeholder stands in while
     * loading, for an empty URI and on failure. Images are cached both in memory and on disk.
     */
    private DisplayImageOptions imageOptions;

    public ActivityBookedUserAdapter(Context context, List<ActivityBookedUser> data) {
        super(context, data);

        // The rounding radius is 6 dp converted to pixels, so the corners keep the same physical
        // size across screen densities.
        this.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.gray_light)
                .showImageForEmptyUri(R.color.gray_light)
                .showImageOnFail(R.color.gray_light).cacheInMemory(true)
                .extraForDownloader(new ImageSize(100, 100))
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6.0f)))
                .considerExifParams(true).cacheOnDisk(true).build();
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        ActivityBookedUser item = data.get(position);
        BookedUserHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.activity_booked_user_item, null);
            holder = new BookedUserHolder();

            holder.avatar = (ImageView) convertView.findViewById(R.id.booked_user_avatar);
            holder.dateView = (TextView) convertView.findViewById(R.id.booked_date_view);
            holder.remarkView = (TextView) convertView.findViewById(R.id.remark_view);

            convertView.setTag(holder);
        } else {
            holder = (BookedUserHolder) convertView.getTag();
            // A reused row still shows the previous item's avatar and text. Clearing them first
            // keeps stale content from showing while the new avatar loads.
            resetHolder(holder);
        }

        // The URL joins the getToken() value, the item's hpic and a fixed suffix, in that order. A
        // null hpic is concatenated as the text null.
        ImageLoader
                .getInstance()
                .displayImage(HiApplcation.getInstance().getToken() + item.getHpic() + "@!200-200",
                        holder.avatar, imageOptions);

        // A null business date falls back to 0, so getTimeAgo always receives a primitive long
        // rather than an unboxed null.
        holder.dateView.setText(TimeUtil.getTimeAgo(item.getBusinessDate() == null ? 0L : item.getBusinessDate()));

        // The remark is shown when non-empty, otherwise the nick. A null nick is shown as an empty
        // string.
        holder.remarkView.setText(StringUtils.isNotEmpty(item.getRemark()) ? item.getRemark() : (item.getNick() == null ? "" : item.getNick()));

        return convertView;
    }

    /**
     * Each view is null-checked, so this also runs on a holder whose views were not found in the
     * layout.
     */
    private void resetHolder(BookedUserHolder holder) {
        if (holder.avatar != null) {
            PhotoUtil.clearImageView(holder.avatar);
        }

        if (holder.dateView != null) {
            holder.dateView.setText("");
        }

        if (holder.remarkView != null) {
            holder.remarkView.setText("");
        }

    }
}
