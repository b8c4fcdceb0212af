/*
 * Holds references to the views of one topic list row so a recycled row can be rebound without
 * looking them up again. It has no logic, and every field stays null until something assigns it.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.hichat_lib.view.ExpandableTextView;
import cn.lansatia.hichat_lib.view.TagGroupView;

/**
 * View holder for topic list rows.
 */
class TopicViewHolder2 {
	public RelativeLayout mediaLayout;
	public LinearLayout pictureLayout;
	public RelativeLayout contentLayout;
	public RelativeLayout actionLayout;
	public LinearLayout bottomLayout;
	public RelativeLayout headerLayout;
	public RelativeLayout footerLayout;
	public ImageView avatarIcon;
	public TextView circleText;
	public ImageView menuIcon;
	public ImageView mediaIcon;

	public FrameLayout mediaFrame;
	public ImageView playIcon;

	public ImageView thumbIcon;
	public ImageView coverIcon;
	public ImageView badgeIcon;
	public ImageView avatar;
	public TextView nick;
	public TextView contentText;
	public TextView subText;
	/**
	 * content is the library ExpandableTextView, while contentText above it is a plain TextView;
	 * the two are separate fields.
	 */
	public ExpandableTextView content;
	public TextView titleText;
	/**
	 * Tags are held in the library TagGroupView rather than a plain layout.
	 */
	public TagGroupView tagGroup;
	public TextView praiseText;
	public LinearLayout praiseLayout;
	public TextView timeText;
	public TextView commentCountText;
	public TextView likeCountText;
	public ImageView likeIcon;
	public ImageView moreIcon;
	public ImageView stateIcon;
	public ImageView praiseIcon;
	public ImageView commentIcon;
	public ImageView shareIcon;
	public ImageView flagIcon;
	public TextView nickText;
	public LinearLayout tagLayout;
	public View spacer;
	public View divider;
	public View footerDivider;
}
