/*
 * Shows the comments of one topic passed in the intent and lets the user post new ones, with an
 * emoticon panel that swaps places with the soft keyboard. Comment pages arrive through
 * onCommentsLoaded, which only changes data, so onLoadFinished must follow to render them. Posting
 * runs a TopicCommentTask on the thread pool, and a loading dialog stays up until onCommentPosted.
 * A spacer below the input is sized to the keyboard height stored in AppPrefs, so the panel
 * occupies the keyboard's space.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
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
import cn.lansatia.hichat.common.entity.SexTopicComment;
import cn.lansatia.hichat.common.entity.vo.SexCommentVo;
import cn.lansatia.hichat.common.handler.SexAppearanceTopicCommentsHandler;
import cn.lansatia.hichat.common.task.TopicCommentTask;
import cn.lansatia.hichat.common.util.AppPrefs;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.SpannableUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.adapter.FaceAdapter;
import cn.lansatia.hichat.ui.adapter.SexTopicCommentAdapter;
import cn.lansatia.hichat.ui.adapter.ViewListPagerAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.EmoticonsEditText;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class SexAppearanceTopicCommentsActivity extends BaseActivity implements View.OnClickListener {
    XListView commentList;
    private ImageButton emoticonToggle;
    private TextView titleView;
    private ImageView avatarView;
    ImageView sendButton;
    SexAppearanceTopicCommentsHandler handler;
    EmoticonsEditText inputEditText;
    private ViewPager emoticonPager;
    LinearLayout keyboardSpacer;
    private LinearLayout overlayView;
    SexAppearanceEntity topic;
    /**
     * Backs commentAdapter; newly posted comments are inserted at index 0.
     */
    List<SexTopicComment> comments = new ArrayList<SexTopicComment>();
    private SexTopicCommentAdapter commentAdapter;
    private DisplayImageOptions imageOptions;
    private List<FaceText> faceTexts;
    LinearLayout faceContainer;
    /**
     * Screen height minus the status bar, which is the space shared by the content and the
     * keyboard.
     */
    private int windowHeight;
    /**
     * Keyboard height in pixels, persisted in AppPrefs so the spacer can be sized before the
     * keyboard is measured again.
     */
    private int keyboardHeight;
    LinearLayout contentContainer;
    private Dialog loadingDialog;
    private Runnable showKeyboardTask = new TopicCommentsExpandRunnable(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sex_appearance_topic_comments);
        // The topic must be present in the intent; its nested topic id is used when posting.
        topic = (SexAppearanceEntity) getIntent().getSerializableExtra("sexAppearanceEntity");
        handler = new SexAppearanceTopicCommentsHandler(this);
        initViews();
        initTopic();
    }


    private void initViews() {
        faceContainer = (LinearLayout) findViewById(R.id.ll_face_container);
        keyboardSpacer = (LinearLayout) findViewById(R.id.chat_keyoard_view);
        contentContainer = (LinearLayout) findViewById(R.id.ll_topic_content_container);
        inputEditText = (EmoticonsEditText) findViewById(R.id.et_sendmessage);
        emoticonToggle = (ImageButton) findViewById(R.id.tb_emoticon);
        sendButton = (ImageView) findViewById(R.id.tv_send);
        overlayView = (LinearLayout) findViewById(R.id.topic_back_button_overlay);
        titleView = (TextView) findViewById(R.id.tv_title);
        commentAdapter = new SexTopicCommentAdapter(this, comments, new TopicCommentDeleteListener(this));
        avatarView = (ImageView) findViewById(R.id.topic_author_icon);
        windowHeight = screenHeight - HiApplcation.getInstance().getStatusBarHeight();
        keyboardHeight = AppPrefs.getInstance(this).getInt("CHAT_INPUT_SOFT_HEIGHT");
        // A stored height sizes the spacer up front, so the first panel opening needs no
        // measurement.
        if (keyboardHeight > 0) {
            LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);
            keyboardSpacer.setLayoutParams(loadingParams);
        }
        commentList = (XListView) findViewById(R.id.lv_comments);
        // Only pull-to-refresh is enabled; load-more stays off and auto-load is disabled.
        commentList.setPullLoadEnable(false);
        commentList.setPullRefreshEnable(true);
        commentList.setAutoLoad(false, 3);
        commentList.setOnTouchListener(new TopicCommentsTouchListener(this));
        commentList.setXListViewListener(new TopicCommentsRefreshListener(this));
        commentList.setAdapter(commentAdapter);
        initEmoticonPanel();
        emoticonToggle.setOnClickListener(this);
        overlayView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEditText.setOnTouchListener(new TopicCommentsInputTouchListener(this));
        inputEditText.addTextChangedListener(new TopicCommentsTextWatcher(this));
    }

    /**
     * Hides the spacer and gives the content weight 1 with zero height, so it fills the freed
     * space.
     */
    final void hideKeyboardSpacer() {
        keyboardSpacer.setVisibility(View.GONE);
        LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        contentContainer.setLayoutParams(editTextParams);
    }

    /**
     * Measures the keyboard as the window height minus the content height, but only in
     * adjust-resize mode, when the gap is above 50 dp and differs from the stored value. For
     * example, a 1800 px window with 1000 px of content stores 800. Any stored height above 50 dp
     * then gives the content 1000 px and the spacer 800 px.
     */
    private void adjustForKeyboard() {
        if (windowHeight > 0 && getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                && (windowHeight - contentContainer.getHeight()) > DensityUtil.dpToPx(50) && (windowHeight - contentContainer.getHeight() != keyboardHeight)) {
            keyboardHeight = windowHeight - contentContainer.getHeight();
            AppPrefs.getInstance(this).putInt("CHAT_INPUT_SOFT_HEIGHT", keyboardHeight);
        }
        if (keyboardHeight != 0 && keyboardHeight > DensityUtil.dpToPx(50)) {
            LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight - keyboardHeight);
            contentContainer.setLayoutParams(editTextParams);
            LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);
            keyboardSpacer.setLayoutParams(loadingParams);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                String content = inputEditText.getText().toString();
                // Only the trimmed text is tested for emptiness; the untrimmed text, with emoji
                // replaced by SpannableUtil, is what gets sent.
                if (StringUtils.isNotEmpty(content.trim())) {
                    showLoadingDialog();
                    // handler is given the task's result; onCommentPosted is where the dialog
                    // shown above is dismissed.
                    ThreadPool.execute(new TopicCommentTask(topic.getSexAppearanceTopic().getId() + "", HiApplcation.getInstance().getCurrentUser().getId(), SpannableUtil.replaceEmojis(content), handler));
                } else {
                    ToastUtil.INSTANCE.showToast("评论不能为空!");
                }
                break;
            case R.id.tb_emoticon:
                // 表情
                if (faceContainer.getVisibility() != View.VISIBLE) {
                    adjustForKeyboard();
                    inputEditText.requestFocus();
                    hideSoftInput();
                    keyboardSpacer.setVisibility(View.VISIBLE);
                    faceContainer.setVisibility(View.VISIBLE);
                } else {
                    switchToKeyboard();
                }
                break;
            case R.id.topic_back_button_overlay:
                ActivityStack.getInstance().finishActivity(this);
                break;
        }
    }

    /**
     * Creates the dialog once and reuses it for later posts.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this, "");
        }
        loadingDialog.show();
    }

    /**
     * Hides the spacer and panel, asks for the keyboard, and posts showKeyboardTask 200 ms later
     * through handler.
     */
    final void switchToKeyboard() {
        keyboardSpacer.setVisibility(View.GONE);
        faceContainer.setVisibility(View.GONE);
        showKeyboard();
        handler.postDelayed(showKeyboardTask, 200);
    }

    private void showKeyboard() {
        inputEditText.requestFocus();
        // The keyboard is only requested when some view holds focus.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputEditText, 0);
        }
    }

    /**
     * Builds a single pager page that holds every face text.
     */
    private void initEmoticonPanel() {
        emoticonPager = (ViewPager) findViewById(R.id.emoticons_pager);
        faceTexts = SpannableUtil.faceTexts;
        List<View> views = new ArrayList<View>();
        View gv1 = createFacePage(0);
        views.add(gv1);
        emoticonPager.setAdapter(new ViewListPagerAdapter(views));
    }

    private View createFacePage(int pageIndex) {
        View view = View.inflate(this, R.layout.face_grid, null);
        GridView gv = (GridView) view.findViewById(R.id.face_gridview);
        List<FaceText> data0 = new ArrayList<FaceText>();
        // Only index 0 gets faces, so any other index yields an empty grid.
        if (pageIndex == 0) {
            data0.addAll(faceTexts.subList(0, faceTexts.size()));
        }
        FaceAdapter adapter = new FaceAdapter(this, data0);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new TopicCommentsFaceItemClickListener(this,adapter));
        return view;
    }


    private void initTopic() {
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.im_default_avatar).showImageForEmptyUri(R.drawable.im_default_avatar).showImageOnFail(R.drawable.im_default_avatar).cacheInMemory(true).considerExifParams(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(100)).build();
        // The avatar shown is the current user's, loaded from the app token plus the user's hpic
        // with a fixed suffix.
        ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + HiApplcation.getInstance().getCurrentUser().getHpic() + "@!100-100", avatarView, imageOptions);
        titleView.setText(getResources().getString(R.string.sex_topic_comment_header_text));
        commentList.getViewTreeObserver().addOnGlobalLayoutListener(new TopicCommentsGlobalLayoutListener(this));
    }

    /**
     * Updates only the data. A refresh clears the list first, a failed load-more turns auto-load
     * off, and otherwise any returned comments are appended, so a failed refresh still appends
     * vo's comments if it has any.
     */
    public void onCommentsLoaded(boolean result, SexCommentVo vo, boolean isRefreshing) {
        commentList.removeCustomFooter();
        if (isRefreshing) {
            comments.clear();
        }
        if (!result && !isRefreshing) {
            commentList.setAutoLoad(false, 3);
        } else if (vo != null && vo.getTopicComments() != null && vo.getTopicComments().size() > 0) {
            comments.addAll(vo.getTopicComments());
        }
    }

    /**
     * With no comments, a full-height empty footer is shown, using a different layout for refresh
     * and for load-more; a toast appears instead when the footer cannot be set. The adapter is
     * then notified and both the refresh and footer states are reset.
     */
    public void onLoadFinished(boolean isRefreshing) {
        if (comments.size() == 0) {
            if (isRefreshing) {
                if (!commentList.setFooterLayoutWithHeight(R.layout.layout_empty_comment_more, commentList.getHeight())) {
                    ToastUtil.INSTANCE.showToast(this.getString(R.string.location_service_attention));
                }
            } else {
                if (!commentList.setFooterLayoutWithHeight(R.layout.layout_empty_comment, commentList.getHeight())) {
                    ToastUtil.INSTANCE.showToast(this.getString(R.string.load_movie_failure));
                }
            }
        }
        commentList.requestLayout();
        commentAdapter.notifyDataSetChanged();
        commentList.stopRefresh();
        commentList.resetFooterState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows each time the screen returns to the foreground.
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Expects loadingDialog to exist, which showLoadingDialog ensures on the send path. A
     * successful post clears the input, puts the comment at the top and drops any empty-list
     * footer; a null comment means the post failed.
     */
    public void onCommentPosted(SexTopicComment comment) {
        loadingDialog.dismiss();
        if (comment != null) {
            inputEditText.setText("");
            comments.add(0, comment);
            commentList.removeCustomFooter();
            commentAdapter.notifyDataSetChanged();
            ToastUtil.INSTANCE.showToast("评论发布成功");
        } else {
            ToastUtil.INSTANCE.showToast("评论发布失败");
        }

    }

    public void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Removes the comment by equality; a null argument means the delete failed.
     */
    public void onCommentDeleted(SexTopicComment deletedComment) {
        if (deletedComment != null) {
            comments.remove(deletedComment);
            commentAdapter.notifyDataSetChanged();
            ToastUtil.INSTANCE.showToast("删除已评论");
        } else {
            ToastUtil.INSTANCE.showToast("删除评论失败");
        }
    }
}
