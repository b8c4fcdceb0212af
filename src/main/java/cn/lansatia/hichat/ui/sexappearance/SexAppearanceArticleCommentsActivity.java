/*
 * Shows the comment list for one article and lets the user write and post a comment with
 * emoticons. The article comes from the launching intent's "sexAppearanceEntity" extra. onCreate
 * builds the handler, then initViews wires the list, the emoticon grid and the input, and initData
 * loads the avatar and the title. Posting runs a SexCommentTask on ThreadPool with the handler,
 * while the public methods onCommentsLoaded, onLoadComplete, onCommentPosted, onCommentDeleted and
 * dismissLoading change the shared comments list and the list state. The emoticon panel is sized
 * to a keyboard height kept in AppPrefs under "CHAT_INPUT_SOFT_HEIGHT", so the panel takes the
 * keyboard's place when the user switches between them.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.FaceText;
import cn.lansatia.hichat.common.entity.SexAppearanceEntity;
import cn.lansatia.hichat.common.entity.SexArticleComment;
import cn.lansatia.hichat.common.entity.vo.SexCommentVo;
import cn.lansatia.hichat.common.handler.SexAppearanceArticleCommentsHandler;
import cn.lansatia.hichat.common.task.SexCommentTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.AppPrefs;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.SpannableUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.adapter.FaceAdapter;
import cn.lansatia.hichat.ui.adapter.SexArticleCommentAdapter;
import cn.lansatia.hichat.ui.adapter.ViewListPagerAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.EmoticonsEditText;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class SexAppearanceArticleCommentsActivity extends BaseActivity implements View.OnClickListener {

	ImageView sendButton;
	SexAppearanceArticleCommentsHandler handler;
	SexAppearanceEntity entity;
	XListView commentList;
	EmoticonsEditText inputEdit;
	LinearLayout emoticonContainer;
	LinearLayout inputPanel;
	LinearLayout contentLayout;

	private SexArticleCommentAdapter commentAdapter;
	private ViewPager emoticonPager;
	private ImageButton emoticonToggle;
	private LinearLayout closeLayout;
	private TextView titleView;

	private List<FaceText> faceTexts;
	private DisplayImageOptions imageOptions;
	private ImageView headerImage;

	/**
	 * Screen height minus status bar height in pixels, set in initViews; adjustPanelHeights treats
	 * zero or less as unknown and then skips measuring.
	 */
	private int availableHeight;
	/**
	 * Last measured keyboard height in pixels, read from AppPrefs at start and rewritten when a
	 * new height is measured; heights of 50 dp or less are never applied to the layout.
	 */
	private int softInputHeight;
	private Dialog loadingDialog;

	/**
	 * The same list instance is handed to the adapter, so it is changed in place and each change
	 * needs notifyDataSetChanged before it shows.
	 */
	List<SexArticleComment> comments = new ArrayList<SexArticleComment>();

	/**
	 * Posted on the handler to run 200 ms after switchToKeyboard.
	 */
	private Runnable showKeyboardTask = new ArticleCommentsExpandRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sexappearance_article_comments);
		// The extra must be present, because the send action and initData call
		// getSexAppearanceArticle on it without a null check.
		entity = (SexAppearanceEntity) getIntent().getSerializableExtra("sexAppearanceEntity");
		// Created before the views are wired, so every click path that posts to it finds it ready.
		handler = new SexAppearanceArticleCommentsHandler(this);
		initViews();
		initData();

	}

	private void initViews() {
		emoticonContainer = (LinearLayout) findViewById(R.id.emoticons_container);
		inputPanel = (LinearLayout) findViewById(R.id.input_panel);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		inputEdit = (EmoticonsEditText) findViewById(R.id.input_edit);
		emoticonToggle = (ImageButton) findViewById(R.id.emotion_button);
		sendButton = (ImageView) findViewById(R.id.send_button);
		closeLayout = (LinearLayout) findViewById(R.id.layout_close);
		titleView = (TextView) findViewById(R.id.title);

		commentAdapter = new SexArticleCommentAdapter(this, comments, new ArticleCommentDeleteListener(this));

		headerImage = (ImageView) findViewById(R.id.header_img);

		availableHeight = screenHeight - HiApplcation.getInstance().getStatusBarHeight();
		softInputHeight = AppPrefs.getInstance(this).getInt("CHAT_INPUT_SOFT_HEIGHT");

		// A stored height of zero or less leaves the panel at its layout-defined height.
		if (softInputHeight > 0) {
			inputPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, softInputHeight));
		}

		commentList = (XListView) findViewById(R.id.comment_list);
		// Only pull-to-refresh is enabled; loading more on scroll is off.
		commentList.setPullLoadEnable(false);
		commentList.setPullRefreshEnable(true);
		commentList.setAutoLoad(false, 3);
		commentList.setOnTouchListener(new ArticleCommentsTouchListener(this));
		commentList.setXListViewListener(new ArticleCommentsRefreshListener(this));
		commentList.setAdapter(commentAdapter);

		initEmoticons();

		emoticonToggle.setOnClickListener(this);
		closeLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		inputEdit.setOnTouchListener(new ArticleCommentsInputTouchListener(this));
		inputEdit.addTextChangedListener(new ArticleCommentsTextWatcher(this));
	}

	/**
	 * Hides the input panel and gives the content a weight of 1 with zero height, so the content
	 * fills the space the panel leaves.
	 */
	final void hideInputPanel() {
		inputPanel.setVisibility(View.GONE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
		contentLayout.setLayoutParams(lp);
	}

	// Remembers the soft keyboard height and sizes the content and input panel to match it
	private void adjustPanelHeights() {

		// Measures only in adjust-resize mode, where the keyboard shrinks the content. For
		// example, availableHeight 1800 and a content height of 1100 give a gap of 700, which is
		// stored if it is over 50 dp and differs from the old value.
		if (availableHeight > 0
			&& getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
			&& availableHeight - (contentLayout.getHeight()) > DensityUtil.dpToPx(50)
			&& availableHeight - contentLayout.getHeight() != softInputHeight) {

			softInputHeight = availableHeight - contentLayout.getHeight();
			AppPrefs.getInstance(SexAppearanceArticleCommentsActivity.this).putInt("CHAT_INPUT_SOFT_HEIGHT", softInputHeight);
		}

		// With 700 stored, the content gets 1800 − 700 = 1100 and the input panel gets 700, so the
		// emoticons fill the keyboard's former space.
		if (softInputHeight != 0 && softInputHeight > DensityUtil.dpToPx(50)) {
			contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, availableHeight - softInputHeight));
			inputPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, softInputHeight));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layout_close:
				ActivityStack.getInstance().finishActivity(this);
				break;

			case R.id.emotion_button:
				// adjustPanelHeights runs before hideSoftInput so the content height is read while
				// the keyboard still shrinks it.
				if (emoticonContainer.getVisibility() != View.VISIBLE) {
					adjustPanelHeights();
					inputEdit.requestFocus();
					hideSoftInput();
					inputPanel.setVisibility(View.VISIBLE);
					emoticonContainer.setVisibility(View.VISIBLE);
				} else {
					switchToKeyboard();
				}
				break;

			case R.id.send_button:
				String content = inputEdit.getText().toString();

				// Whitespace-only input is rejected, but the untrimmed text is what gets sent
				// after emoji replacement.
				if (StringUtils.isNotEmpty(content.trim())) {
					showLoading();
					// The article id is turned into a String by concatenation; the loading dialog
					// stays up until dismissLoading is called.
					ThreadPool.execute(new SexCommentTask(entity.getSexAppearanceArticle().getId() + "",
							HiApplcation.getInstance().getCurrentUser().getId(),
							SpannableUtil.replaceEmojis(content), handler));
				} else {
					ToastUtil.INSTANCE.showToast("评论不能为空!");
				}

				break;
		}
	}

	private void showLoading() {
		// Created once on first use and reused for later sends.
		if (loadingDialog == null) {
			loadingDialog = DialogUtil.createLoadingDialog(this, "");
		}
		loadingDialog.show();
	}

	/**
	 * Hides both panels and shows the keyboard at once, then posts showKeyboardTask to run 200 ms
	 * later.
	 */
	final void switchToKeyboard() {
		inputPanel.setVisibility(View.GONE);
		emoticonContainer.setVisibility(View.GONE);
		showKeyboard();
		handler.postDelayed(showKeyboardTask, 200);
	}

	private void showKeyboard() {
		inputEdit.requestFocus();

		// showSoftInput is called only when some view holds focus after the request.
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(inputEdit, 0);
		}
	}

	private void initEmoticons() {
		emoticonPager = (ViewPager) findViewById(R.id.chat_emoticons_pager);

		// load data
		faceTexts = SpannableUtil.faceTexts;

		// view data
		List<View> pagers = new ArrayList<View>();
		pagers.add(createEmoticonPage(0));
		emoticonPager.setAdapter(new ViewListPagerAdapter(pagers));
	}

	/**
	 * Only page 0 is filled, with every entry of SpannableUtil.faceTexts copied into a new list;
	 * any other page number gives an empty grid.
	 */
	private View createEmoticonPage(int page) {
		View view = View.inflate(this, R.layout.layout_chat_expression_gridview, null);
		GridView gv = (GridView) view.findViewById(R.id.gridview);

		List<FaceText> list = new ArrayList<FaceText>();
		if (page == 0) {
			list.addAll(faceTexts.subList(0, faceTexts.size()));
		}

		FaceAdapter gridAdapter = new FaceAdapter(this, list);
		gv.setAdapter(gridAdapter);
		gv.setOnItemClickListener(new ArticleCommentsFaceItemClickListener(this, gridAdapter));
		return view;
	}

	private void initData() {

		DisplayImageOptions.Builder displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(
			R.drawable.default_img_circleimg).showImageForEmptyUri(R.drawable.default_img_circleimg).showImageOnFail(R.drawable.default_img_circleimg).cacheInMemory(true).considerExifParams(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(100));

		imageOptions = displayImageOptions.build();

		// The avatar URL is the image base URL, then the current user's hpic, then the suffix
		// "@!100-100"; one placeholder covers loading, an empty URI and failure.
		ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getImageBaseUrl() + HiApplcation.getInstance().getCurrentUser().getHpic() + "@!100-100",
			headerImage, imageOptions);

		// An empty or missing title shows as an empty string.
		titleView.setText(StringUtils.isNotEmpty(entity.getSexAppearanceArticle().getTitle()) ? entity.getSexAppearanceArticle().getTitle() : "");

		commentList.getViewTreeObserver().addOnGlobalLayoutListener(new ArticleCommentsGlobalLayoutListener(this));
	}

	/**
	 * A refresh clears the list first. Items are added when result is true or on a refresh, so a
	 * failed refresh still adds any items commentVo carries. A failed non-refresh load turns
	 * auto-load off.
	 */
	public void onCommentsLoaded(boolean result, SexCommentVo commentVo, boolean refresh) {
		commentList.removeCustomFooter();

		if (refresh) {
			comments.clear();
		}

		if (result || refresh) {
			if (commentVo != null && commentVo.getArticleComments() != null && commentVo.getArticleComments().size() > 0) {
				comments.addAll(commentVo.getArticleComments());
			}
		} else {
			commentList.setAutoLoad(false, 3);
		}
	}

	/**
	 * When the list is empty, a footer as tall as the list shows the no-data layout on success or
	 * the loading layout on failure, with a toast if the footer cannot be set. The list is then
	 * redrawn and its refresh and footer states are reset.
	 */
	public void onLoadComplete(boolean result) {
		if (comments.size() == 0) {
			if (result) {
				if (!commentList.setFooterLayoutWithHeight(R.layout.include_none_data, commentList.getHeight())) {
					ToastUtil.INSTANCE.showToast(getString(R.string.exception_string));
				}
			} else {
				if (!commentList.setFooterLayoutWithHeight(R.layout.include_loading, commentList.getHeight())) {
					ToastUtil.INSTANCE.showToast(getString(R.string.none_network_connected));
				}
			}
		}

		commentList.requestLayout();
		commentAdapter.notifyDataSetChanged();
		commentList.stopRefresh();
		commentList.resetFooterState();
	}

	@Override protected void onResume() {
		super.onResume();
		commentAdapter.notifyDataSetChanged();
	}

	/**
	 * A new comment goes to index 0 so it shows first, and the footer is removed in case the
	 * empty-list footer was shown. A null comment means the post failed.
	 */
	public void onCommentPosted(SexArticleComment comment) {
		if (comment != null) {
			inputEdit.setText("");
			comments.add(0, comment);
			commentList.removeCustomFooter();
			commentAdapter.notifyDataSetChanged();
			ToastUtil.INSTANCE.showToast("评论发布成功");
		} else {
			ToastUtil.INSTANCE.showToast("评论发布失败");
		}
	}

	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Removes the comment by equals; a null comment means the delete failed.
	 */
	public void onCommentDeleted(SexArticleComment comment) {
		if (comment != null) {
			comments.remove(comment);
			commentAdapter.notifyDataSetChanged();
			ToastUtil.INSTANCE.showToast("删除已评论");
		} else {
			ToastUtil.INSTANCE.showToast("删除评论失败");
		}
	}
}
