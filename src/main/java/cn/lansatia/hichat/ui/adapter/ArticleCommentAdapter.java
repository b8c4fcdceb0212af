/*
 * Binds article comments into item_commentlist rows, reusing a recycled row through the
 * CommentViewHolder2 kept in its tag. Each bind attaches new avatar, tap and long-press listeners
 * that hold this adapter and the comment. Those listeners call back into getName, showPopupAt and
 * dismissPopup, and cast the adapter's context to ArticleCommentsActivity. A single PopupWindow is
 * built on the first long press and reused for every row afterwards.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.UserInfo;
import cn.lansatia.hichat.common.entity.vo.ArticleCommentVo;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.SpannableUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TimeUtil;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * Article comments. A tap replies to the author, a long press offers copy and, for the article's
 * author (mode 1) or on one's own comment, delete. The context must be an ArticleCommentsActivity.
 */
public class ArticleCommentAdapter extends BaseListAdapter<ArticleCommentVo> {
	/**
	 * Avatars show the default icon while loading and for empty or failed URIs, are cached in
	 * memory and on disk, and have their corners rounded by 6dp.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.user_icon_default).showImageForEmptyUri(R.drawable.user_icon_default)
			.showImageOnFail(R.drawable.user_icon_default).cacheInMemory(true).cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6))).considerExifParams(true).build();
	/**
	 * 1 when the current user wrote the article, otherwise 2.
	 */
	private int mode;
	/**
	 * The list's width in pixels, used only to centre the popup horizontally.
	 */
	private int listWidth;
	/**
	 * Created lazily by showPopupAt; popupView is its content, searched for the copy and delete
	 * entries on each show.
	 */
	private PopupWindow popupWindow;
	private View popupView;

	public ArticleCommentAdapter(Context context, List<ArticleCommentVo> data, int listWidth, int mode) {
		super(context, data);
		this.listWidth = listWidth;
		this.mode = mode;
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder2 holder;
		ArticleCommentVo comment = data.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_commentlist, null);
			holder = new CommentViewHolder2();
			holder.avatar = (ImageView) convertView.findViewById(R.id.comment_img_picture);
			holder.nick = (TextView) convertView.findViewById(R.id.comment_tv_nick);
			holder.time = (TextView) convertView.findViewById(R.id.comment_tv_time);
			holder.content = (TextView) convertView.findViewById(R.id.comment_tv_commentcontent);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder2) convertView.getTag();
			// A recycled avatar goes through PhotoUtil.clearImageView before the new comment's
			// image is loaded into it.
			PhotoUtil.clearImageView(holder.avatar);
		}
		UserInfo user = comment.getUserInfo();
		// The URL is the token, then the author's hpic, then "@!100-100"; a comment without an
		// author yields the token and suffix alone.
		ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken()
				+ (user != null ? user.getHpic() : "") + "@!100-100", holder.avatar, displayOptions);
		holder.nick.setText(getName(comment));
		// A null creation time leaves the field empty rather than keeping the recycled row's old
		// text.
		holder.time.setText(comment.getGmtCreate() != null ? TimeUtil.getTimeAgo(comment.getGmtCreate()) : "");
		// Null or empty content becomes "", emojis are replaced, then faces are built at the
		// view's line height.
		holder.content.setText(SpannableUtil.buildFaceSpannable(context, SpannableUtil.replaceEmojis(
				StringUtils.isNotEmpty(comment.getContent()) ? comment.getContent() : ""), holder.content.getLineHeight()));
		// Rebuilt on every bind, so a recycled row acts on the comment it shows now.
		holder.avatar.setOnClickListener(new ArticleCommentAvatarListener(this, comment));
		convertView.setOnClickListener(new ArticleCommentReplyListener(this, comment));
		convertView.setOnLongClickListener(new ArticleCommentLongClickListener(this, comment));
		return convertView;
	}

	/**
	 * The remark name comes before the nickname; a comment without author shows no name.
	 */
	String getName(ArticleCommentVo comment) {
		// Example: an empty remark and the nick "abc" give "abc"; a null remark and a null nick
		// give "".
		UserInfo user = comment.getUserInfo();
		if (user == null) {
			return "";
		}
		return StringUtils.isNotEmpty(user.getNickRemark()) ? user.getNickRemark() : (user.getNick() != null ? user.getNick() : "");
	}

	/**
	 * Shows copy, and delete where allowed, above the pressed row.
	 */
	void showPopupAt(View view, ArticleCommentVo comment) {
		// Closing any open popup first makes a second long press move the menu instead of stacking
		// it.
		dismissPopup();
		if (popupWindow == null) {
			popupView = inflater.inflate(R.layout.popup_chat_menu, null, false);
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setOutsideTouchable(true);
			// This overrides the focusable true passed to the constructor.
			popupWindow.setFocusable(false);
		}
		LinearLayout copyAction = (LinearLayout) popupView.findViewById(R.id.chat_ll_copy);
		LinearLayout deleteAction = (LinearLayout) popupView.findViewById(R.id.chat_ll_delete);
		// A missing author or uid counts as not own; otherwise the uid's string form is compared
		// with the current user's id.
		boolean own = comment.getUserInfo() != null && comment.getUserInfo().getUid() != null
				&& comment.getUserInfo().getUid().toString().equals(HiApplcation.getInstance().getCurrentUser().getId());
		// The divider shares the delete entry's visibility, so copy alone shows no separator.
		int deleteVisibility = (mode == 1 || own) ? View.VISIBLE : View.GONE;
		deleteAction.setVisibility(deleteVisibility);
		popupView.findViewById(R.id.chat_menu_diver).setVisibility(deleteVisibility);
		// Both entries share one listener class, which tells them apart by the clicked view's id.
		copyAction.setOnClickListener(new ArticleCommentMenuListener(this, comment));
		deleteAction.setOnClickListener(new ArticleCommentMenuListener(this, comment));
		// Centred over the row and lifted above it; an unmeasured popup counts as 80dp by 50dp.
		int xoffset = (listWidth - DensityUtil.dpToPx(24)) / 2
				- (popupView.getWidth() == 0 ? DensityUtil.dpToPx(40) : popupView.getWidth() / 2);
		// Example: with listWidth 1000, 24dp as 72 px and a measured popup 200 by 150 px on a 120
		// px row, x = 464 - 100 = 364 and y = -270. That puts the popup's top 150 px above the
		// row's top.
		int yoffset = -((popupView.getHeight() == 0 ? DensityUtil.dpToPx(50) : popupView.getHeight()) + view.getHeight());
		popupWindow.showAsDropDown(view, xoffset, yoffset);
	}

	/**
	 * Does nothing when no popup has been built yet or it is already hidden.
	 */
	public void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
