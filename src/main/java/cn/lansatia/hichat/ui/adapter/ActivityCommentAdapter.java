/*
 * Shows a list of activity comments, each with the author's avatar, name, time and sex icon,
 * expandable text and a grid of up to six pictures. createItemView inflates a row or reuses a
 * recycled one, clears it with resetViews, then fills it with bindComment. bindComment picks a
 * picture layout by count through inflatePicLayout and gives each picture and the delete button a
 * listener object. Those listeners call back into openImagePager, or hand the row position to the
 * delete flow. One SparseBooleanArray, shared by all rows, keeps each row's text expand state
 * keyed by position.
 */
package cn.lansatia.hichat.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.ActivityComment;
import cn.lansatia.hichat.common.handler.ActivityCommentHandler;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.SpannableUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TimeUtil;
import cn.lansatia.hichat.ui.base.BaseListAdapter;
import cn.lansatia.hichat.ui.image.ImagePagerActivity;
import cn.lansatia.hichat_lib.view.ExpandableTextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ActivityCommentAdapter extends BaseListAdapter<ActivityComment> {

	private int screenWidth;
	/**
	 * View type ids returned by getItemViewType; ListView needs them to lie in 0 to
	 * getViewTypeCount() - 1.
	 */
	private final int typeText = 0;
	private final int typePics = 1;
	/**
	 * Shared by every row and keyed by list position, so a recycled row view gets the state of its
	 * new position, not its old one.
	 */
	private final SparseBooleanArray expandStates;
	/**
	 * Avatar options: the default circle drawable for loading, empty and failed loads, memory and
	 * disk caching, and corners rounded by 6dp.
	 */
	private DisplayImageOptions imageOptions;
	/**
	 * Side length in pixels of each cell in the grids of two or more pictures, fixed once in the
	 * constructor.
	 */
	private int picSize = 0;
	/**
	 * Handed to ActivityCommentTask when a delete is confirmed, so the task can report back
	 * through it.
	 */
	ActivityCommentHandler commentSender;

	public ActivityCommentAdapter(Context context, List<ActivityComment> data, int screenWidth, ActivityCommentHandler commentSender) {
		super(context, data);
		this.screenWidth = screenWidth;
		this.expandStates = new SparseBooleanArray();
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_circle)
		.showImageForEmptyUri(R.drawable.default_circle)
		.showImageOnFail(R.drawable.default_circle)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6)))
		.considerExifParams(true)
		.build();
		// The width left after 90dp is taken off is split into three columns, e.g. screenWidth
		// 1080 with dpToPx(90) = 270 gives (1080 - 270) / 3 = 270 px per cell.
		picSize = (this.screenWidth - DensityUtil.dpToPx(90)) / 3;
		this.commentSender = commentSender;
	}

	@Override
	public int getItemViewType(int position) {
		ActivityComment ac = data.get(position);
		// A comment with non-blank content or at least one picture gets typePics, while a null
		// comment or one with neither gets typeText; the two types inflate different layouts.
		if (ac != null && (!StringUtils.isEmpty(ac.getContent()) || (ac.getPics() != null && ac.getPics().size() > 0))) {
			return typePics;
		} else {
			return typeText;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	private View inflateItemView(int position) {
		if (getItemViewType(position) == typeText) {
			// Inflated with no parent, so the row takes whatever layout params the list view
			// assigns it.
			return inflater.inflate(2130968797, null);
		} else {
			return inflater.inflate(2130968815, null);
		}
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		ExpandableItemHolder viewHolder;
		ActivityComment ac = data.get(position);

		// A new row is inflated for its view type, its child views are looked up once and cached
		// in the holder through setTag.
		if (convertView == null) {
			convertView = inflateItemView(position);
			viewHolder = new ExpandableItemHolder();
			findViews(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row comes back from the list with the same view type, so the cached
			// holder matches its layout.
			viewHolder = (ExpandableItemHolder) convertView.getTag();
			// Clearing the old row's text, images and picture grid first keeps data from another
			// comment from showing through.
			resetViews(viewHolder);
		}
		bindComment(viewHolder, ac, position);
		return convertView;
	}

	private void bindComment(ExpandableItemHolder viewHolder, ActivityComment ac, int position) {
		// These three views are always hidden for comment rows, whatever their state in the
		// recycled view.
		viewHolder.iconExtra.setVisibility(View.GONE);
		viewHolder.infoLayout.setVisibility(View.GONE);
		viewHolder.divider.setVisibility(View.GONE);

		/**
		 * 对删除按钮做处理
		 */
		if (ac.getCommentUser().getUid().equals(HiApplcation.getInstance().getCurrentUser().getId())) {
			// The delete button is shown only when the comment's author uid equals the current
			// user's id; the listener keeps the position this row is bound to.
			viewHolder.deleteButton.setVisibility(View.VISIBLE);
			viewHolder.deleteButton.setOnClickListener(new DeleteCommentClickListener(this, position));
		} else {
			viewHolder.deleteButton.setVisibility(View.GONE);
		}

		if (StringUtils.isNotEmpty(ac.getCommentUser().getHpic())) {
			// The avatar URL is the application token, the picture path and the "@!100-100" suffix
			// joined together.
			ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + ac.getCommentUser().getHpic() + "@!100-100", viewHolder.avatar, imageOptions);
		} else {
			viewHolder.avatar.setImageResource(2130837910);
		}

		// A non-empty nick remark is shown in place of the nick.
		if (StringUtils.isNotEmpty(ac.getCommentUser().getNickRemark())) {
			viewHolder.nameText.setText(ac.getCommentUser().getNickRemark() + "");
		} else {
			viewHolder.nameText.setText(ac.getCommentUser().getNick() + "");
		}

		if (ac.getGmtCreate() != null) {
			// The create time is shown as relative text, and blank when it is null.
			viewHolder.timeText.setText(TimeUtil.getTimeAgo(ac.getGmtCreate()));
		} else {
			viewHolder.timeText.setText("");
		}
		// Sex 1 and 0 each show their own icon; any other value or null hides the icon.
		if (ac.getCommentUser().getSex() != null) {
			if (ac.getCommentUser().getSex() == 1) {
				viewHolder.picture.setVisibility(View.VISIBLE);
				viewHolder.picture.setImageResource(2130838031);
			} else if (ac.getCommentUser().getSex() == 0) {
				viewHolder.picture.setVisibility(View.VISIBLE);
				viewHolder.picture.setImageResource(2130838036);
			} else {
				viewHolder.picture.setVisibility(View.GONE);
			}
		} else {
			viewHolder.picture.setVisibility(View.GONE);
		}

		/**
		 * 判断是否有文字评论
		 */
		if (ac.getContent() != null && StringUtils.isNotEmpty(ac.getContent().trim())) {
			viewHolder.descriptionText.setVisibility(View.VISIBLE);
			// Face markup in the content is turned into image spans before the text is set.
			SpannableString ss = SpannableUtil.buildFaceSpannableImage(context, ac.getContent());
			// The position lets the text view read and store this row's expand state in the shared
			// expandStates array.
			viewHolder.descriptionText.setTextWithState(ss, expandStates, position);
		} else {
			viewHolder.descriptionText.setVisibility(View.GONE);
		}

		/**
		 * 添加评论图片
		 */
		if (ac.getPics() != null && ac.getPics().size() > 0) {
			viewHolder.picLayout.setVisibility(View.VISIBLE);
			// inflatePicLayout also points pic1 to pic6 at the new layout's image views, so it
			// must run before any of them is used below.
			View itemView = inflatePicLayout(viewHolder, ac.getPics().size());
			if (itemView != null) {
				viewHolder.picLayout.addView(itemView);
				/**
				 * 对于单张活动留言图片，动态调整图片大小
				 */
				if (ac.getPics() != null && ac.getPics().size() == 1) {
					// A single picture starts at 113dp square; this size stays only when its URL
					// has no size tag.
					ViewGroup.LayoutParams lp = viewHolder.pic1.getLayoutParams();
					lp.height = DensityUtil.dpToPx(113);
					lp.width = DensityUtil.dpToPx(113);
					viewHolder.pic1.setLayoutParams(lp);
					String url = ac.getPics().get(0);
					// The size tag is read from the URL, e.g. "..._w600_h300.jpg" matches
					// "_w600_h300." (the dot matches any one character).
					Pattern photoPattern = Pattern.compile("_w\\d+_h\\d+.");
					Matcher matcher = photoPattern.matcher(url);
					if (matcher.find()) {
						// The pattern has no capture groups, so groupCount() is 0 and group(0) is
						// the whole match.
						if (matcher.groupCount() == 0) {
							String widthHeight = matcher.group(0);
							String[] imageWidthAndHeight = widthHeight.split("_");
							// Splitting "_w600_h300." on "_" gives "", "w600" and "h300.";
							// dropping the letters and the dot gives width 600 and height 300.
							float width = Integer.parseInt(imageWidthAndHeight[1].replace("w", ""));
							float height = Integer.parseInt(imageWidthAndHeight[2].replace("h", "").replace(".", ""));
							/**
							 * 超过133dp时按宽高比例缩放，长边为133dp
							 */
							if (width > DensityUtil.dpToPx(133) || height > DensityUtil.dpToPx(133)) {
								// The longer side is scaled to 133dp and the ratio kept, e.g. with
								// dpToPx(133) = 399, 600 x 300 becomes 399 x 199.5, stored as 399
								// x 199.
								if (width > height) {
									float maxSize = DensityUtil.dpToPx(133);
									height *= maxSize / width;
									width = maxSize;
								} else {
									float maxSize = DensityUtil.dpToPx(133);
									width = (int) (maxSize / height * width);
									height = maxSize;
								}
							}
							// When neither side passes 133dp, the raw pixel size from the URL
							// replaces the 113dp default.
							lp.height = (int) height;
							lp.width = (int) width;
							viewHolder.pic1.setLayoutParams(lp);
						}
					}
				}
				// Index 0 to 5 each bind one ImageView and its listener; pictures past the sixth
				// get no view in the grid but are still passed to the pager, since each listener
				// sends the whole list.
				for (int i = 0; i < ac.getPics().size(); i++) {
					if (ac.getPics().size() > 0) {
						if (i == 0) {
							// Each picture loads its URL with the "@!400-400" suffix and its own
							// placeholder drawable.
							ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + ac.getPics().get(0) + "@!400-400", viewHolder.pic1,
									new DisplayImageOptions.Builder().showImageOnLoading(2131493050).showImageForEmptyUri(2131493050)
											.showImageOnFail(2131493050).cacheInMemory(true).considerExifParams(true).cacheOnDisk(true).build());
							viewHolder.pic1.setOnClickListener(new FirstPicClickListener(this, ac));
						} else if (i == 1) {
							ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + ac.getPics().get(1) + "@!400-400", viewHolder.pic2,
									new DisplayImageOptions.Builder().showImageOnLoading(2131493053).showImageForEmptyUri(2131493053)
											.showImageOnFail(2131493053).cacheInMemory(true).considerExifParams(true).cacheOnDisk(true).build());
							viewHolder.pic2.setOnClickListener(new SecondPicClickListener(this, ac));
						} else if (i == 2) {
							ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + ac.getPics().get(2) + "@!400-400", viewHolder.pic3,
									new DisplayImageOptions.Builder().showImageOnLoading(2131493052).showImageForEmptyUri(2131493052)
											.showImageOnFail(2131493052).cacheInMemory(true).considerExifParams(true).cacheOnDisk(true).build());
							viewHolder.pic3.setOnClickListener(new ThirdPicClickListener(this, ac));
						} else if (i == 3) {
							ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + ac.getPics().get(3) + "@!400-400", viewHolder.pic4,
									new DisplayImageOptions.Builder().showImageOnLoading(2131493049).showImageForEmptyUri(2131493049)
											.showImageOnFail(2131493049).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build());
							viewHolder.pic4.setOnClickListener(new FourthPicClickListener(this, ac));
						} else if (i == 4) {
							ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + ac.getPics().get(4) + "@!400-400", viewHolder.pic5,
									new DisplayImageOptions.Builder().showImageOnLoading(2131493048).showImageForEmptyUri(2131493048)
											.showImageOnFail(2131493048).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build());
							viewHolder.pic5.setOnClickListener(new FifthPicClickListener(this, ac));
						} else if (i == 5) {
							ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + ac.getPics().get(5) + "@!400-400", viewHolder.pic6,
									new DisplayImageOptions.Builder().showImageOnLoading(2131493051).showImageForEmptyUri(2131493051)
											.showImageOnFail(2131493051).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build());
							viewHolder.pic6.setOnClickListener(new SixthPicClickListener(this, ac));
						}
					}
				}
			} else {
				viewHolder.picLayout.setVisibility(View.GONE);
			}
		} else {
			viewHolder.picLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Inflates the grid layout for the given picture count and stores its image views in the
	 * holder; counts 1 to 5 have their own layouts, and any other count uses the six-cell one.
	 */
	private View inflatePicLayout(ExpandableItemHolder viewHolder, int pics) {
		View itemView = null;
		switch (pics) {
		case 1: {
			itemView = inflater.inflate(2130968728, null);
			viewHolder.pic1 = (ImageView) itemView.findViewById(R.id.commentpic1);
			break;
		}
		case 2: {
			itemView = inflater.inflate(2130968749, null);
			viewHolder.pic1 = (ImageView) itemView.findViewById(R.id.commentpic1);
			viewHolder.pic2 = (ImageView) itemView.findViewById(R.id.commentpic2);
			// One LayoutParams object, taken from pic2, is set on every cell of the grid, so all
			// cells share one instance sized picSize square.
			ViewGroup.LayoutParams lp = viewHolder.pic2.getLayoutParams();
			lp.height = this.picSize;
			lp.width = this.picSize;
			viewHolder.pic1.setLayoutParams(lp);
			viewHolder.pic2.setLayoutParams(lp);
			break;
		}
		case 3: {
			itemView = inflater.inflate(2130968747, null);
			viewHolder.pic1 = (ImageView) itemView.findViewById(R.id.commentpic1);
			viewHolder.pic2 = (ImageView) itemView.findViewById(R.id.commentpic2);
			viewHolder.pic3 = (ImageView) itemView.findViewById(R.id.commentpic3);
			ViewGroup.LayoutParams lp = viewHolder.pic2.getLayoutParams();
			lp.height = this.picSize;
			lp.width = this.picSize;
			viewHolder.pic1.setLayoutParams(lp);
			viewHolder.pic2.setLayoutParams(lp);
			viewHolder.pic3.setLayoutParams(lp);
			break;
		}
		case 4: {
			itemView = inflater.inflate(2130968723, null);
			viewHolder.pic1 = (ImageView) itemView.findViewById(R.id.commentpic1);
			viewHolder.pic2 = (ImageView) itemView.findViewById(R.id.commentpic2);
			viewHolder.pic3 = (ImageView) itemView.findViewById(R.id.commentpic3);
			viewHolder.pic4 = (ImageView) itemView.findViewById(R.id.commentpic4);
			ViewGroup.LayoutParams lp = viewHolder.pic2.getLayoutParams();
			lp.height = this.picSize;
			lp.width = this.picSize;
			viewHolder.pic1.setLayoutParams(lp);
			viewHolder.pic2.setLayoutParams(lp);
			viewHolder.pic3.setLayoutParams(lp);
			viewHolder.pic4.setLayoutParams(lp);
			break;
		}
		case 5: {
			itemView = inflater.inflate(2130968722, null);
			viewHolder.pic1 = (ImageView) itemView.findViewById(R.id.commentpic1);
			viewHolder.pic2 = (ImageView) itemView.findViewById(R.id.commentpic2);
			viewHolder.pic3 = (ImageView) itemView.findViewById(R.id.commentpic3);
			viewHolder.pic4 = (ImageView) itemView.findViewById(R.id.commentpic4);
			viewHolder.pic5 = (ImageView) itemView.findViewById(R.id.commentpic5);
			ViewGroup.LayoutParams lp = viewHolder.pic2.getLayoutParams();
			lp.height = this.picSize;
			lp.width = this.picSize;
			viewHolder.pic1.setLayoutParams(lp);
			viewHolder.pic2.setLayoutParams(lp);
			viewHolder.pic3.setLayoutParams(lp);
			viewHolder.pic4.setLayoutParams(lp);
			viewHolder.pic5.setLayoutParams(lp);
			break;
		}
		default: {
			// Reached for six pictures or more, since bindComment calls this only with a count
			// above zero.
			itemView = inflater.inflate(2130968746, null);
			viewHolder.pic1 = (ImageView) itemView.findViewById(R.id.commentpic1);
			viewHolder.pic2 = (ImageView) itemView.findViewById(R.id.commentpic2);
			viewHolder.pic3 = (ImageView) itemView.findViewById(R.id.commentpic3);
			viewHolder.pic4 = (ImageView) itemView.findViewById(R.id.commentpic4);
			viewHolder.pic5 = (ImageView) itemView.findViewById(R.id.commentpic5);
			viewHolder.pic6 = (ImageView) itemView.findViewById(R.id.commentpic6);
			ViewGroup.LayoutParams lp = viewHolder.pic2.getLayoutParams();
			lp.height = this.picSize;
			lp.width = this.picSize;
			viewHolder.pic1.setLayoutParams(lp);
			viewHolder.pic2.setLayoutParams(lp);
			viewHolder.pic3.setLayoutParams(lp);
			viewHolder.pic4.setLayoutParams(lp);
			viewHolder.pic5.setLayoutParams(lp);
			viewHolder.pic6.setLayoutParams(lp);
			break;
		}
		}
		return itemView;
	}

	private void findViews(ExpandableItemHolder holder, View container) {
		holder.avatar = (ImageView) container.findViewById(R.id.image);
		holder.nameText = (TextView) container.findViewById(R.id.name);
		holder.picture = (ImageView) container.findViewById(R.id.picture);
		holder.descriptionText = (ExpandableTextView) container.findViewById(R.id.description);
		holder.infoLayout = (LinearLayout) container.findViewById(R.id.info);
		holder.timeText = (TextView) container.findViewById(R.id.time);
		holder.divider = container.findViewById(R.id.divider);
		holder.replyLayout = (LinearLayout) container.findViewById(R.id.replylayout);
		// The reply area is always hidden in this list.
		holder.replyLayout.setVisibility(View.GONE);
		holder.picLayout = (FrameLayout) container.findViewById(R.id.commentlayout);
		holder.topDivider = container.findViewById(R.id.topdivider);
		holder.bottomDivider = container.findViewById(R.id.bottomdivider);
		holder.deleteButton = (TextView) container.findViewById(R.id.delete);
		// Visibility set here is changed per comment in bindComment.
		holder.deleteButton.setVisibility(View.VISIBLE);
		holder.iconStart = (ImageView) container.findViewById(R.id.iconStart);
		holder.iconStart.setVisibility(View.GONE);
		holder.iconEnd = (ImageView) container.findViewById(R.id.iconEnd);
		holder.iconEnd.setVisibility(View.GONE);
		holder.iconExtra = (ImageView) container.findViewById(R.id.expanded);
	}

	/**
	 * Empties a recycled row before it is bound again; each view is null-checked, and pic1 to pic6
	 * may still point at views of the grid that removeAllViews is about to drop.
	 */
	private void resetViews(ExpandableItemHolder holder) {
		if (holder.timeText != null) {
			holder.timeText.setText("");
		}
		if (holder.avatar != null) {
			PhotoUtil.clearImageView(holder.avatar);
		}
		if (holder.nameText != null) {
			holder.nameText.setText("");
			holder.nameText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		if (holder.descriptionText != null) {
			holder.descriptionText.clearText();
			holder.descriptionText.setText("");
			holder.descriptionText.setVisibility(View.GONE);
		}
		if (holder.picture != null) {
			PhotoUtil.clearImageView(holder.picture);
			holder.picture.setVisibility(View.GONE);
		}
		if (holder.picLayout != null) {
			holder.picLayout.removeAllViews();
		}
		if (holder.pic1 != null) {
			PhotoUtil.clearImageView(holder.pic1);
		}
		if (holder.pic2 != null) {
			PhotoUtil.clearImageView(holder.pic2);
		}
		if (holder.pic3 != null) {
			PhotoUtil.clearImageView(holder.pic3);
		}
		if (holder.pic4 != null) {
			PhotoUtil.clearImageView(holder.pic4);
		}
		if (holder.pic5 != null) {
			PhotoUtil.clearImageView(holder.pic5);
		}
		if (holder.pic6 != null) {
			PhotoUtil.clearImageView(holder.pic6);
		}
		if (holder.divider != null) {
			holder.divider.setVisibility(View.GONE);
		}
		if (holder.infoLayout != null) {
			holder.infoLayout.setVisibility(View.GONE);
		}
		if (holder.picLayout != null) {
			holder.picLayout.removeAllViews();
			holder.picLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the full-screen image pager at the given index over the given URLs; context must be an
	 * Activity, because it is cast to one to set the enter animation.
	 */
	synchronized void openImagePager(int index, String[] urls) {
		Intent it = new Intent(context, ImagePagerActivity.class);
		it.putExtra("image_urls", (String[]) urls);
		it.putExtra("image_index", index);
		context.startActivity(it);
		((Activity) context).overridePendingTransition(R.anim.activity_lanuch, 0);
	}

}
