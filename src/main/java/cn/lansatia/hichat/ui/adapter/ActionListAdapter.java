/*
 * Binds each Action in the list to a recycled row view showing its picture, a coloured status
 * label, name, sign-up count, end date with city, and a detail button. Row views follow the
 * view-holder pattern: lookups are cached in the view's tag on first inflate, and a recycled view
 * is cleared before rebinding. Every bind attaches fresh click listeners holding this adapter and
 * the row's Action. A tap on the detail button goes to OpenCommentClickListener, and a tap on the
 * whole row goes to OpenDetailClickListener.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.TimeUtil;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ActionListAdapter extends BaseListAdapter<Action> {

    /**
     * The same drawable resource is used for loading, empty-URI and failed images. Results are
     * cached in memory and on disk, EXIF orientation is honoured, and a 600x600 ImageSize is
     * handed to the downloader as its extra.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(2131493050)
            .showImageForEmptyUri(2131493050)
            .showImageOnFail(2131493050)
            .cacheInMemory(true)
            .extraForDownloader(new ImageSize(600,600))
            .considerExifParams(true).cacheOnDisk(true).build();

    public ActionListAdapter(Context context, List<Action> actionList) {
        super(context, actionList);
    }

    @Override
    public View createItemView(int i, View view, ViewGroup viewGroup) {
        // `data` is the list kept by BaseListAdapter, so `i` must be a valid index into it.
        Action action = data.get(i);
        ActionViewHolder2 viewHolder = null;
        // A null view means nothing can be recycled, so the layout is inflated and its child
        // lookups are stored in a holder kept in the view's tag.
        if (view == null) {
            view = inflater.inflate(R.layout.listview_item_action, null);
            viewHolder = new ActionViewHolder2();
            viewHolder.image = (ImageView) view.findViewById(R.id.a_image);
            viewHolder.status = (TextView) view.findViewById(R.id.a_status);
            viewHolder.name = (TextView) view.findViewById(R.id.a_name);
            viewHolder.bookedCount = (TextView) view.findViewById(R.id.a_booked);
            viewHolder.time = (TextView) view.findViewById(R.id.a_time);
            viewHolder.detailButton = (TextView) view.findViewById(R.id.detail_button);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ActionViewHolder2)view.getTag();
            // A recycled view still holds the previous row's values. The texts are blanked and the
            // image is passed to PhotoUtil.clearImageView before this row is bound.
            clearViewHolder(viewHolder);
        }


        // The image URL is the application token, then the action's picture path, then the literal
        // suffix "@!600-600", joined with no separator.
        ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + action.getPic() + "@!600-600", viewHolder.image, imageOptions);
        viewHolder.status.setText(getStatusText(action.getStatus().intValue()));
        // Only status 1 is drawn in the red colour. Every other status, including unknown ones,
        // uses the accent colour.
        if (action.getStatus().intValue() == 1) {
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.bar_red));
        } else {
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.accent));
        }
        viewHolder.name.setText(action.getName());
        viewHolder.bookedCount.setText("已报名:" +action.getBookedNum() + "人");
        // The end time is formatted as yyyy-MM-dd, followed by one space and the city.
        viewHolder.time.setText(TimeUtil.formatTimestamp(action.getEndtime().longValue(), "yyyy-MM-dd") + " " + action.getCity());

        // New listeners are set on each bind so that a recycled view's clicks act on this row's
        // Action, not the one it showed before.
        viewHolder.detailButton.setOnClickListener(new OpenCommentClickListener(this, action));
        view.setOnClickListener(new OpenDetailClickListener(this, action));
        return view;
    }

    private void clearViewHolder(ActionViewHolder2 holder) {
        if (holder.image != null) {
            PhotoUtil.clearImageView(holder.image);
        }
        if (holder.status != null) {
            holder.status.setText("");
        }

        if (holder.name != null) {
            holder.name.setText("");
        }
        if (holder.time != null) {
            holder.time.setText("");
        }
        if (holder.bookedCount != null) {
            holder.bookedCount.setText("");
        }

    }

    /**
     * Codes 1 to 5 each have their own label. Any other value, such as 0 or 6, falls to the
     * default label.
     */
    private String getStatusText(int status) {
        switch (status) {
            case 1:
                return "报名中";
            case 2:
                return "下架";
            case 3:
                return "报名截止";
            case 4:
                return "进行中";
            case 5:
                return "结束";
            default:
                return "取消";
        }

    }
}
