/*
 * Binds recent conversations to list rows and reuses row views through a holder kept in each
 * view's tag. A row shows the chat picture, the display name, face-rendered content, an unread
 * count and a relative time. The mode set at construction decides whether the unread count appears
 * and which listeners a row gets. Mode 0 rows open the conversation and offer a long-press sheet,
 * and mode 1 rows get a RecentMessageItemClickListener.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.handler.SharedRecentMessageHandler;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.SpannableUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TimeUtil;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 最近消息列表adapter
 * 
 */
public class RecentMessageAdapter extends BaseListAdapter<RecentMessage> {
	
	/** 列表模式: 0.默认列表adapter **/
	private int mode;
	/**
	 * Held only for getListener and setListener in this class.
	 */
	private RecentMessageClickListener listener;
	
	SharedRecentMessageHandler userInfo;
	
	/** 图片加载配置 **/
    DisplayImageOptions imageOptions;

	
	/**
	 * 构造方法
	 * @param context
	 * @param list
	 * @param userInfo
	 */
	public RecentMessageAdapter(Context context, List<RecentMessage> list, SharedRecentMessageHandler userInfo, int mode) {

		super(context, list);
		
		this.userInfo = userInfo;
		this.mode = mode;
		// Shows the same placeholder drawable while loading, for empty URIs and on failure. Images
		// are cached in memory and on disk, stretched exactly, decoded as RGB_565 and drawn with
		// corners rounded to 6 dp.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bottom_icon_hover).showImageForEmptyUri(R.drawable.bottom_icon_hover)
							.showImageOnFail(R.drawable.bottom_icon_hover).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
							.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
							.displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6.0F))).build();
	
	}

	@Override
	public int getViewTypeCount() {
		// Every row inflates the same layout, so recycling needs only one view type.
		return 1;
	}
	
	/**
	 * Clears a recycled row so text from its previous conversation does not remain when the new
	 * one lacks a name, content or time.
	 */
	private void resetViewHolder(RecentMessageViewHolder holder) {
		
		holder.icon.setVisibility(View.GONE);
		holder.time.setText("");
		holder.title.setText("");
		holder.badge.setText("");
		holder.content.setText("");
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		
		RecentMessage message = data.get(position);

		/** ViewHolder对象保证流畅度 **/
        RecentMessageViewHolder holder = null;
        if (convertView == null) {
        	int layoutId = R.layout.item_recent_message;
            // Inflated without a parent, so the new row is not attached here.
            convertView = inflater.inflate(layoutId, null);
            holder = new RecentMessageViewHolder(this);
            holder.content = (TextView) convertView.findViewById(R.id.item_recent_message_content_tv);
            holder.time = (TextView) convertView.findViewById(R.id.item_recent_message_time_tv);
            holder.badge = (TextView) convertView.findViewById(R.id.item_recent_message_badge_tv);
            holder.title = (TextView) convertView.findViewById(R.id.item_recent_message_title_tv);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_recent_message_icon_imgv);
        
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        }else {
        	holder = (RecentMessageViewHolder) convertView.getTag();
        	resetViewHolder(holder);
         }
        // The icon is made visible again after the reset hid it. Its URL is the application token,
        // then the chat picture value, then the suffix @!100-100.
        holder.icon.setVisibility(View.VISIBLE);
        /** 名字 - 头像 - 备注 **/
        ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + message.getChatHpic() + "@!100-100", holder.icon, imageOptions,null);
        // The name goes into the holder's time field. A nick remark wins over the chat nick, and
        // if both are empty the field stays blank from the reset.
        if (StringUtils.isNotEmpty(message.getNickRemark())) {
        	holder.time.setText("" + message.getNickRemark());
        }else if (StringUtils.isNotEmpty(message.getChatNick())) {
        	holder.time.setText("" + message.getChatNick());
        }
        /** 内容 **/
        if (StringUtils.isNotEmpty(message.getContent())) {
        	// The content passes through replaceEmojis and then buildFaceSpannable, which receives
        	// the content view's line height.
        	SpannableString spannableString = SpannableUtil.buildFaceSpannable(context, SpannableUtil.replaceEmojis(message.getContent()), holder.content.getLineHeight());
        	holder.content.setText(spannableString);
        }
        /** 未读消息 **/
        if (null == message.getUnReadNum() || 0 == message.getUnReadNum() || 0 != mode) {
        	// The unread count lives in the holder's title field. It is hidden when null or zero
        	// and in any mode other than 0; for example, a count of 3 in mode 0 shows "3".
        	holder.title.setVisibility(View.GONE);
        }else {
        	holder.title.setVisibility(View.VISIBLE);
        	holder.title.setText(message.getUnReadNum() + "");
        }
        /** 时间 **/
        if (0 != ParseUtil.longToInt(message.getLastTime())) {
        	// The relative time goes into the badge field. A last time that longToInt turns into 0
        	// counts as unset and leaves the field blank.
        	holder.badge.setText(TimeUtil.getTimeAgo(message.getLastTime()));
        }
        
        // Setting listeners on each bind replaces the ones a recycled row held for its previous
        // conversation.
        if (0 == mode) {
        	convertView.setOnClickListener(new RecentItemClickListener(this, message));
        	convertView.setOnLongClickListener(new RecentItemLongClickListener(this, message));
        } else if (1 == mode) {
        	convertView.setOnClickListener(new RecentMessageItemClickListener(this, message));
        }
        
    	return convertView;
	}

	/**
	 * Returns the listener last passed to setListener, or null if none was set.
	 */
	public RecentMessageClickListener getListener() {
		return listener;
	}

	public void setListener(RecentMessageClickListener listener) {
		this.listener = listener;
	}

}
