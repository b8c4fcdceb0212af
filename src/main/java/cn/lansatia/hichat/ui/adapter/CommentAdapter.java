/*
 * Adapts a list of comments into rows showing avatar, nick, relative time and content, and owns
 * one shared copy/delete popup for the whole list. createItemView inflates or recycles a row,
 * clears a recycled row, binds the comment and attaches new click and long-click listeners for
 * that position. A long click reaches showPopupAt, which builds the popup once and afterwards
 * rebinds its actions to the newly pressed position before showing it above the row. The mode
 * passed in decides whether a delete action can appear in the popup.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Comment;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TimeUtil;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class CommentAdapter extends BaseListAdapter<Comment>{
		/**
		 * Rounded avatar options shared by every row; loading, empty and failed loads all fall
		 * back to the default user icon, and images are cached in memory and on disk.
		 */
		private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
														.showImageOnLoading(R.drawable.user_icon_default)
														.showImageForEmptyUri(R.drawable.user_icon_default)
														.showImageOnFail(R.drawable.user_icon_default)
														.cacheInMemory(true)
														.cacheOnDisk(true) 
														.displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6)))
														.considerExifParams(true)
														.build();
		/**
		 * Popup layout selector: only 1 enables the delete action in bindPopupActions; any other
		 * value, including the default -1, shows copy alone.
		 */
		private int mode = -1;
		/**
		 * Created on the first long click and reused for every later one, so at most one popup
		 * exists per adapter.
		 */
		private PopupWindow popupWindow;
		private View popupView;
		/**
		 * Width of the hosting list in pixels, used to centre the popup horizontally over a row.
		 */
		private int listWidth;
	 
		public void setMode(int mode){
			this.mode = mode;
		}
		
	public CommentAdapter(Context context, List<Comment> data,int listWidth, int mode) {
		super(context, data);
		this.listWidth = listWidth;
		this.mode = mode;
	}

	@Override
	public View createItemView(final int position, View convertView, ViewGroup parent) {
		CommentViewHolder2 cmtHolder;
		final Comment comment = data.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_commentlist, null);
			cmtHolder = new CommentViewHolder2();
			initHolder(convertView,cmtHolder);
			convertView.setTag(cmtHolder);
		}else{
			cmtHolder=(CommentViewHolder2) convertView.getTag();
			// Recycled rows are cleared before binding because bindComment leaves nick, time and
			// content untouched when the comment lacks them, which would otherwise show the
			// previous row's text.
			resetHolder(cmtHolder);
		}
		// Binding is followed by new click and long-click listeners, replaced on each call so a
		// recycled row acts on its current position and comment rather than the one it showed
		// before.
		bindComment(cmtHolder, comment);
		//click
		convertView.setOnClickListener(new CommentClickListener(this,position,comment));
		//longClick
		convertView.setOnLongClickListener(new CommentLongClickListener2(this,position));
		return convertView;
	}
	
	private void showPopup(int position){
		// The popup content is inflated once here; bindPopupActions looks up its views again on
		// every show.
		popupView = inflater.inflate(R.layout.popup_chat_menu, null, false);
		// Focusable is set true by this constructor but turned off right after, so the popup does
		// not take focus.
		popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(false);
		bindPopupActions(position);
	}
	
	void showPopupAt(View view,int position){
		// First use builds the popup; later uses close any open one and rebind its copy and delete
		// actions to the new position.
		if(popupWindow == null){
			showPopup(position);
		}else{
			dismissPopup();
			bindPopupActions(position);
		}
		if(popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(false);
		// Centres the popup over the row: half of the list width less 12dp on each side, minus
		// half the popup width, with 40dp assumed while the popup is unmeasured and reports width
		// 0. For example, with listWidth 1080, dpToPx(12) giving 36 and dpToPx(40) giving 120,
		// xoffset is (1080 - 72) / 2 - 120 = 384.
		int xoffset = ((listWidth-DensityUtil.dpToPx(12)*2)/2) 
				- (this.popupView.getWidth()==0?DensityUtil.dpToPx(40):this.popupView.getWidth()/2);
		int temp = view.getHeight();
		// showAsDropDown places the popup below the anchor, so a negative offset of the popup
		// height (50dp before measuring) plus the row height lifts it to sit just above the row.
		int yoffset = -((popupView.getHeight()==0?DensityUtil.dpToPx(50):popupView.getHeight()) + temp) ;
		popupWindow.showAsDropDown(view, xoffset, yoffset);
	}
	/**
	 * 设置操作的可见状态
	 */
	private void bindPopupActions(final int position) {
		LinearLayout actionCopy = (LinearLayout)popupView.findViewById(R.id.chat_ll_copy);
		actionCopy.setOnClickListener(new CopyCommentListener(this,position));
		final View diver=(View)popupView.findViewById(R.id.chat_menu_diver);
		LinearLayout actionDelet = (LinearLayout)popupView.findViewById(R.id.chat_ll_delete);
		actionDelet.setOnClickListener(new DeleteCommentListener(this,position));
		// In mode 1 copy and delete sit side by side with a divider; for the current user's own
		// comment the delete action and divider are hidden again, leaving copy alone.
		if(mode == 1){
			diver.setVisibility(View.VISIBLE);
			actionCopy.setBackgroundResource(R.drawable.bg_popupwindow_selector_left);
			actionDelet.setBackgroundResource(R.drawable.bg_popupwindow_selector_center);
			actionDelet.setVisibility(View.VISIBLE);
			//如果是自己的评论
			if(data.get(position).getCommentUser()!=null&&(ParseUtil.longToInt(data.get(position).getCommentUser().getUid()))==ParseUtil.parseIntOrDefault(HiApplcation.getInstance().getCurrentUser().getId())){
				diver.setVisibility(View.GONE);
				actionDelet.setVisibility(View.GONE);
			}
		}else{
			// Outside mode 1 copy stands alone with the single-item background.
			actionCopy.setBackgroundResource(R.drawable.bg_popupwindow_selector);
			diver.setVisibility(View.GONE);
			actionDelet.setVisibility(View.GONE);
		}
	}
	
	public void dismissPopup(){
		// Does nothing before the popup has been created or while it is hidden.
		if(popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * 绑定数据
	 * @param cmtHolder
	 * @param comment
	 */
	private void bindComment(CommentViewHolder2 cmtHolder,final Comment comment){
		//bind avatar
		if(comment.getCommentUser() != null&& StringUtils.isNotEmpty(comment.getCommentUser().getHpic())){
			// Avatar URL joins the application token prefix, the user's picture path and a fixed
			// suffix; a commenter with no picture gets the comment default icon instead.
			ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken()+comment.getCommentUser().getHpic()+"@!100-100",
					cmtHolder.avatar, displayOptions);
		}else{
			cmtHolder.avatar.setImageResource(R.drawable.comment_avatar_default);
		}
		cmtHolder.avatar.setOnClickListener(new CommentAvatarListener(this,comment));
		//bind nick
		if(comment.getCommentUser()!=null && (StringUtils.isNotEmpty(comment.getCommentUser().getNick()) || StringUtils.isNotEmpty(comment.getCommentUser().getNickRemark()))){
			// A nick remark, when present, is shown in place of the nick.
			if(StringUtils.isNotEmpty(comment.getCommentUser().getNickRemark())){
				cmtHolder.nick.setText(comment.getCommentUser().getNickRemark());
			}else{
				cmtHolder.nick.setText(comment.getCommentUser().getNick());
			}
		}
		//bindTime
		if(comment.getGmtCreated()!=null){
			cmtHolder.time.setText(TimeUtil.getTimeAgo(comment.getGmtCreated()));
		}
		//bind content
		if(StringUtils.isNotEmpty(comment.getContent())){
			// When the comment points at another user, the content gets a coloured reply label
			// naming that user's remark or nick; both the name and the content are HTML-escaped
			// before Html.fromHtml so their text shows literally rather than as markup.
			if(comment.getPointUser() != null && (StringUtils.isNotEmpty(comment.getPointUser().getNick()) || StringUtils.isNotEmpty(comment.getPointUser().getNickRemark()))){
				if(StringUtils.isNotEmpty(comment.getPointUser().getNickRemark())){
					cmtHolder.content.setText(Html.fromHtml("<font color=\"#9377cf\">"+"回复 "+TextUtils.htmlEncode(comment.getPointUser().getNickRemark()) + ":</font>"+TextUtils.htmlEncode(comment.getContent())));
				}else{
					cmtHolder.content.setText(Html.fromHtml("<font color=\"#9377cf\">"+"回复 "+TextUtils.htmlEncode(comment.getPointUser().getNick()) + ":</font>"+TextUtils.htmlEncode(comment.getContent())));
				}
			}else{
				// Without a target user the content is set as plain text.
				cmtHolder.content.setText(comment.getContent());
			}
		}
	}
	
	private void resetHolder(CommentViewHolder2 cmtHolder){
		PhotoUtil.clearImageView(cmtHolder.avatar);
		cmtHolder.nick.setText("");
		cmtHolder.time.setText("");
		cmtHolder.content.setText("");
	}
	/**
	 * Looks up the four row views once per inflated row; recycled rows reach them again through
	 * the view tag.
	 */
	private void initHolder(View convertView,CommentViewHolder2 cmtHolder){
		cmtHolder.avatar = (ImageView)convertView.findViewById(R.id.comment_img_picture);
		cmtHolder.nick = (TextView)convertView.findViewById(R.id.comment_tv_nick);
		cmtHolder.time = (TextView)convertView.findViewById(R.id.comment_tv_time);
		cmtHolder.content = (TextView)convertView.findViewById(R.id.comment_tv_commentcontent);
	}

}
