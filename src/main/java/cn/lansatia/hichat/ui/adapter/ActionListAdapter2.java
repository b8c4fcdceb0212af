/*
 * Binds Action entries to list rows, each showing a date-and-name title, the city, a booked count,
 * a price label and a rounded picture, with a click on the row handing its Action to
 * ActionDetailClickListener. createItemView inflates a row on first use and caches its child views
 * in a TopicViewHolder stored as the view's tag. On reuse it clears the text through resetHolder
 * before rebinding. The imageWidth given at construction sets a row's height once, when that row
 * is first inflated.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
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
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActionListAdapter2 extends BaseListAdapter {
    /**
     * Width the row height is derived from; zero or less keeps the height the layout declares.
     */
    private int imageWidth;

    public ActionListAdapter2(Context context, List list, int imageWidth) {
        super(context, list);
        this.imageWidth = imageWidth;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        // The base list is raw here, so this cast is unchecked and a non-Action element throws
        // ClassCastException.
        Action item = (Action) data.get(position);
        TopicViewHolder viewHolder = null;
        
        if (convertView == null) {
            convertView = inflater.inflate(2130968754, null);
            viewHolder = new TopicViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.related_sport_date);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.related_sport_place);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.related_sport_person);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.related_sport_price);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.related_sport_pic);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.list_related_sport_item);

            /***调整相关活动的层的高意***/
            if (imageWidth > 0) {
                // The height keeps a 64:348 ratio to the image width plus a 6dp margin: imageWidth
                // 348 gives 64 px plus dpToPx(6), and 696 gives 128 px plus dpToPx(6).
                int itemHeight = (int)(imageWidth * 64f/348f) + DensityUtil.dpToPx(6.0F);
                // The LayoutParams object is changed in place, and only for a fresh view, so
                // recycled rows keep the height they were given.
                viewHolder.itemLayout.getLayoutParams().height = itemHeight;
            }
            
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TopicViewHolder) convertView.getTag();
            // Clearing the texts first keeps a recycled row from showing the previous item's
            // values where a later step sets nothing.
            resetHolder(viewHolder);
        }
        
        // Stays empty when starttime is null, so the title then begins with " | ".
        String dateIntentString = ""; 
        if (item.getStarttime() != null) {
            Date date = new Date(item.getStarttime().longValue());
            // Date(long) takes milliseconds since the epoch, and the pattern always yields ten
            // characters.
            dateIntentString = new SimpleDateFormat("yyyy.MM.dd").format(date);//活动时间
        }
        
        String content = StringUtils.nullToEmpty(item.getName());
        SpannableString msp = new SpannableString(dateIntentString + " | " + content);
        // Math.min keeps the span end inside shorter text: with no date and the name "Run", the
        // text " | Run" has 6 characters, so the span covers 0 to 6.
        msp.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(14.0F)), 0, Math.min(9, msp.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.titleView.setText(msp);
        viewHolder.contentView.setText(StringUtils.nullToEmpty(item.getCity()));//活动地点
        // A null booked count is shown as 0, and appending "" turns the formatted result into a
        // String.
        viewHolder.timeView.setText(StringUtils.formatCount(item.getBookedNum() != null ? item.getBookedNum().intValue() : 0, true) + "");//活动人数
        
        /***活动价格***/
        boolean isSamePrice = DoubleUtil.isEqual(item.getMaxPrice(), item.getMinPrice());
        // Equal min and max prices give a single price, and both at zero give the fixed text 免费.
        // Different prices show the minimum with the suffix 起. For example, min 20 and max 50
        // gives "￥20.00起".
        if (isSamePrice) {
            boolean hiddenPrice = DoubleUtil.isEqual(item.getMaxPrice(), 0.0);
            if (hiddenPrice) {
                viewHolder.countView.setText("免费");
            } else {
                // The pattern "#0.00" keeps at least one integer digit and exactly two decimals,
                // so 5 becomes "5.00" and 0.5 becomes "0.50".
                viewHolder.countView.setText("￥"
                        + new DecimalFormat("#0.00").format(item.getMinPrice()));
            }
        } else {
            viewHolder.countView.setText("￥"
                    + new DecimalFormat("#0.00").format(item.getMinPrice()) + "起");
        }

        // The URL joins the app token, the item's picture path and the "@!600-600" suffix. One
        // placeholder serves loading, empty and failed loads, results are cached in memory and on
        // disk, and corners are rounded by 3dp.
        ImageLoader.getInstance()
                .displayImage(HiApplcation.getInstance().getToken() + item.getRecmPic()
                        + "@!600-600", viewHolder.imageView,
                        new DisplayImageOptions.Builder().showImageOnLoading(2131493050).showImageForEmptyUri(2131493050).showImageOnFail(2131493050).cacheInMemory(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(3.0F))).cacheOnDisk(true).build());
        
        // A new listener is set on every bind so a recycled row opens the item it now shows, not
        // the one it showed before.
        convertView.setOnClickListener(new ActionDetailClickListener(this,item));
        
        return convertView;
    }

    /**
     * Only the four text views are reset; the picture is replaced by the displayImage call in the
     * next bind.
     */
    public void resetHolder(TopicViewHolder holder) {
        if (holder != null) {
            holder.titleView.setText("");
            holder.contentView.setText("");
            holder.timeView.setText("");
            holder.countView.setText("");
        }
    }

}
