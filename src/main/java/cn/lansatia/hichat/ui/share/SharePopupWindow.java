/*
 * Presents a full-screen, focusable popup that lists share targets in a horizontal list above a
 * cancel button. The constructor fills the target list first. It then sets icon spacing to fit the
 * screen width and hands the title, content, link and image URL to ShareAdapter, which also gets
 * this popup. toggle shows or hides the popup at the bottom of a given view's window, and taps on
 * cancel or on the root view dismiss it.
 */
package cn.lansatia.hichat.ui.share;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ShareChannel;
import cn.lansatia.hichat.common.entity.Share;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.ui.adapter.ShareAdapter;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

public class SharePopupWindow extends PopupWindow {

	private ShareAdapter adapter;
	
	private String title;
	private String content;
	private String url;
	private String imageUrl;
	
	// 上下文
	private Context context;

	// 布局填充
	private LayoutInflater inflater;

	// 填充后的对象
	private View contentView;

	// 屏幕宽度
	private int screenWidth;

	// 其他图标的列表
	private HListView shareList;

	// 图标间的间距
	private int itemSpacing;

	// 头部的布局
	private LinearLayout footer;
	// 取消按钮
	private Button cancelButton;
	
	// 列表数据
	private List<Share> shares = new ArrayList<Share>();

	@SuppressWarnings("deprecation")
	public SharePopupWindow(Context context, int screenWidth, String title, String content, String url, String imageUrl) {
		super(context);

		this.context = context;
		this.screenWidth = screenWidth;
		this.title = title;
		this.content = content;
		this.url = url;
		this.imageUrl = imageUrl;
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 获得填充的内容
		contentView = inflater.inflate(R.layout.share_popup_window, null);
		
		setContentView(contentView);
		
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);

		setFocusable(true);

		// PopupWindow needs a non-null background to close on outside touches and the back key on
		// older platform versions.
		setBackgroundDrawable(new BitmapDrawable());
		
		// Must run before setupViews, which sizes the spacing from shares.size() and gives this
		// list to the adapter.
		loadShares();
		
		setupViews();
		
		// The root fills the screen, so taps that miss every child view land here and close the
		// popup.
		contentView.setOnClickListener(new OutsideClickListener(this));
	}

	/**
	 * 初始化组件
	 */
	private void setupViews() {
		
		cancelButton = (Button) contentView.findViewById(R.id.share_cancel_button);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		
		shareList = (HListView) contentView.findViewById(R.id.share_list);
		
		// With at most five targets, the width left after a 44dp margin and 50dp per icon is
		// shared among the gaps between icons, which number one fewer than the icons. Example: a
		// 1080px screen where 44dp and 50dp come to 132px and 150px gives (1080 - 132 - 750) / 4 =
		// 49px after integer division. With more targets, five icons plus a further 25dp are
		// fitted, with five gaps.
		if(shares.size() <= 5) {
			itemSpacing = (screenWidth - DensityUtil.dpToPx(44.0F) - shares.size() * DensityUtil.dpToPx(50.0F)) / (shares.size() - 1);
		} else {
			itemSpacing = (screenWidth - DensityUtil.dpToPx(33.0F) - DensityUtil.dpToPx(50.0F) * 5 - DensityUtil.dpToPx(25.0F)) / 5;
		}
		
		shareList.setDividerWidth(itemSpacing);
		
		adapter = new ShareAdapter(context, shares, this, title, content, url, imageUrl);
		
		shareList.setAdapter(adapter);
		
		footer = (LinearLayout) contentView.findViewById(R.id.footer);
	}

	/**
	 * 装载数据
	 */
	private void loadShares() {
		
		shares.clear();
		
		// Five fixed targets, so the first spacing branch is the one taken.
		shares.add(new Share("QQ空间", 1, ShareChannel.QZONE, R.drawable.share_qzone));
		shares.add(new Share("新浪微博", 1, ShareChannel.SINAWEIBO, R.drawable.share_sina));
		shares.add(new Share("朋友圈", 1, ShareChannel.WECHATMOMENTS, R.drawable.share_moment));
		shares.add(new Share("微信好友", 1, ShareChannel.WECHAT, R.drawable.share_wechat));
		shares.add(new Share("QQ", 1, ShareChannel.QQ, R.drawable.share_qq));
	}

	/**
	 * 切换菜单的显示状态
	 */
	public void toggle(View view) {
		if (!isShowing()) {
			// Gravity.BOTTOM with zero offsets places the popup at the bottom of the window
			// holding view; with MATCH_PARENT sizes it covers that window.
			showAtLocation(view, Gravity.BOTTOM, 0, 0);
		} else {
			dismiss();
		}
	}
	
	public void dismissIfShowing() {
		if(isShowing()) {
			dismiss();
		}
	}

}
