/*
 * Binds Circle entries to list rows. A new row is inflated against its parent without attaching,
 * given the bj_10 shade background, and its views are cached in a CircleViewHolder tag. A recycled
 * row just takes its holder back, because every bound field is rewritten. Each bind fills in the
 * joined rank, the name, the member and channel counts and the rounded picture. It then attaches a
 * CircleClickListener for the row's Circle.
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
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class CircleAdapter extends BaseListAdapter<Circle> {

    /**
     * Uses a bj_11 placeholder for loading, an empty URI and failure, caches in memory and on
     * disk, and draws with 6dp rounded corners.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.bj_11)
            .showImageForEmptyUri(R.color.bj_11)
            .showImageOnFail(R.color.bj_11)
            .cacheInMemory(true)
            .displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6)))
            .considerExifParams(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Row width from the owner, used only to work out the container height.
     */
    private int width;

    public CircleAdapter(Context context, List<Circle> data, int width) {
        super(context, data);

        this.width = width;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        Circle circle = data.get(position);

        CircleViewHolder holder = null;
        if (convertView == null) {
            holder = new CircleViewHolder(this);
            convertView = inflater.inflate(R.layout.list_item_circle, parent, false);

            convertView.findViewById(R.id.shade_background).setBackgroundResource(R.drawable.bj_10);

            holder.picture = (ImageView) convertView.findViewById(R.id.circle_picture);
            holder.memberText = (TextView) convertView.findViewById(R.id.members);
            holder.joinedText = (TextView) convertView.findViewById(R.id.joined);
            holder.nameText = (TextView) convertView.findViewById(R.id.circle_name);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);

            // The height is the width less dpToPx(12), scaled by 96/360. With a width of 1080 and
            // dpToPx(12) returning 36, (1080 - 36) * 96 / 360 = 278.4, which is cut to 278. The
            // existing layout params are changed in place, and only on inflation.
            int height = (int) (((float) width - DensityUtil.dpToPx(12)) * 96f / 360);
            holder.container.getLayoutParams().height = height;

            convertView.setTag(holder);
        } else {
            // There is no reset step: the joined, name and member texts are set on every bind, and
            // displayImage replaces the picture.
            holder = (CircleViewHolder) convertView.getTag();
        }

        // Only joined circles show the "第N名成员" rank, with N taken from getNumberMan. Other circles
        // clear the text, so a recycled row drops the old rank.
        if (circle.isJoin()) {
            holder.joinedText.setText("第" + ParseUtil.integerToInt(circle.getNumberMan())
                    + "名成员");
        } else {
            holder.joinedText.setText("");
        }

        holder.nameText.setText(StringUtils.nullToEmpty(circle.getName()));
        // The member text reads "<formatted member count>个嗨星人 | <channel count>个频道".
        holder.memberText.setText(StringUtils.formatCount(ParseUtil.integerToInt(circle.getCountMan()), true)
                + "个嗨星人" + " | "
                + ParseUtil.integerToInt(circle.getCountChannel()) + "个频道");

        // The URL is the HiApplcation token value followed by the small picture path, with no size
        // suffix.
        ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + circle.getPictureSmall(),
                holder.picture, displayOptions);

        convertView.setOnClickListener(new CircleClickListener(this, circle));

        return convertView;
    }
}
