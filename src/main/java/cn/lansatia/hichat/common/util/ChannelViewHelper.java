/*
 * Binds a ChannelSimpleVo to a channel list row. On first use it inflates the row and stores its
 * child views in a ChannelViewHolder tag; later calls reuse both. On reuse, resetHolder first
 * undoes what an earlier bind may have changed. getView then fills the name, initial, count,
 * description, role badges, check mark and icon, and attaches a ChannelClickListener that opens
 * the channel. setInitialBackground colours the initial badge from the channel id.
 */
package cn.lansatia.hichat.common.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.ChannelSimpleVo;

public class ChannelViewHelper {
	
	/**
	 * Restores defaults on a recycled row, since getView sets the divider, icon and initial only
	 * in some cases and would otherwise leave the previous channel's values showing.
	 */
	private static void resetHolder(ChannelViewHolder holder) {
        if (holder.divider != null) {
        	holder.divider.setVisibility(View.VISIBLE);
        }
		if (holder.iconView != null) {
			PhotoUtil.clearImageView(holder.iconView);
		}
        if (holder.initialView != null) {
        	holder.initialView.setText("");
        }
        if(holder.creatorView != null){
        	holder.creatorView.setVisibility(View.VISIBLE);
        }
        if(holder.managerView != null){
        	holder.managerView.setVisibility(View.VISIBLE);
        }
        if(holder.checkView != null){
        	holder.checkView.setVisibility(View.GONE);
        }
    }

	/**
	 * view is a row to reuse or null; first hides the divider and isCheckChannelList shows the
	 * check mark, and the bound view is returned.
	 */
	public static View getView(View view, ChannelSimpleVo channel, LayoutInflater inflater, Context context, 
			boolean first, boolean isCheckChannelList) {

        final ChannelViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.vw_channel_list_item, null);
            holder = new ChannelViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.countView = (TextView) view.findViewById(R.id.topicCount);
            holder.descView = (TextView) view.findViewById(R.id.desc);
            holder.initialView = (TextView) view.findViewById(R.id.initial);
            holder.iconView = (ImageView) view.findViewById(R.id.icon);
            holder.divider = view.findViewById(R.id.divider);
            holder.creatorView = (TextView) view.findViewById(R.id.creator);
            holder.managerView = (TextView) view.findViewById(R.id.manager);
            holder.checkView = (TextView) view.findViewById(R.id.check);
            view.setTag(holder);
        } else {
            // A reused view must carry the holder set at inflation, or this cast fails.
            holder = (ChannelViewHolder) view.getTag();
            resetHolder(holder);
        }

        if(first) holder.divider.setVisibility(View.GONE);
        if(StringUtils.isNotEmpty(channel.getName())){
        	// The initial is the name's first character; an empty name leaves the initial blank
        	// and its background as an earlier bind set it.
        	holder.initialView.setText(channel.getName().substring(0, 1));
        	setInitialBackground(channel.getId(), holder.initialView, context);
        }
        // A null role flag counts as false.
        if(channel.getIsCreator() != null && channel.getIsCreator() == true){
        	holder.creatorView.setVisibility(View.VISIBLE);
        }else{
        	holder.creatorView.setVisibility(View.GONE);
        }
        if(channel.getIsManager() != null && channel.getIsManager() == true){
        	holder.managerView.setVisibility(View.VISIBLE);
        }else{
        	holder.managerView.setVisibility(View.GONE);
        }
        if(isCheckChannelList){
        	holder.checkView.setVisibility(View.VISIBLE);
        }else{
        	holder.checkView.setVisibility(View.GONE);
        }
        holder.nameView.setText(StringUtils.isNotEmpty(channel.getName()) ? channel.getName() : "");
        
        holder.countView.setText(StringUtils.formatCount(ParseUtil.integerToInt(channel.getTopicCount()),true));
        holder.descView.setText(StringUtils.isNotEmpty(channel.getDesc()) ? channel.getDesc() : "");

        // The lock icon needs a current user with a non-empty id and takes priority over type
        // icons; types 1, 2 and 3 pick the group, event and hidden drawables, and any other type
        // sets no image.
        if(HiApplcation.getInstance().getCurrentUser() != null && StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId()) && channel.isLocked()){
        	holder.iconView.setImageResource(R.drawable.channel_lock);
        }
        else if(channel.getType() != null && channel.getType().intValue() == 1){
        	holder.iconView.setImageResource(R.drawable.channel_group);
        }
        else if(channel.getType() != null && channel.getType().intValue() == 2){
        	holder.iconView.setImageResource(R.drawable.channel_event);
        }
        else if(channel.getType() != null && channel.getType().intValue() == 3){
        	holder.iconView.setImageResource(R.drawable.channel_hidden);
        }
        
        // A new listener is attached on every bind so a recycled row opens the channel it now
        // shows.
        view.setOnClickListener(new ChannelClickListener(context, channel));

        return view;
    }
	
	@SuppressWarnings("deprecation")
	private static void setInitialBackground(long id, TextView view, Context context){
		// The cast applies before %, so a negative id gives a remainder from -3 to 0 and anything
		// other than 0, 1 or 2 falls to orange; id 6 gives 2 (red), id 7 gives 3 (orange).
		int background = (int)id%4;
		switch (background) {
		case 0:
			view.setBackgroundResource(R.drawable.round_blue);
			view.setTextColor(context.getResources().getColor(R.color.blue_dark));
			break;
		case 1:
			view.setBackgroundResource(R.drawable.round_green);
			view.setTextColor(context.getResources().getColor(R.color.green));
			break;
		case 2:
			view.setBackgroundResource(R.drawable.round_red);
			view.setTextColor(context.getResources().getColor(R.color.red));
			break;
		default:
			view.setBackgroundResource(R.drawable.round_orange);
			view.setTextColor(context.getResources().getColor(R.color.orange));
			break;
		}
	}
}
