/*
 * Shows the comments of the Article passed in the intent and lets the user add, reply to and
 * delete them. It pairs a pull-to-refresh XListView with an input bar that swaps between the soft
 * keyboard and an emoji panel. Add and delete run as ArticleCommentTask jobs on ThreadPool, given
 * inputHandler and shown with a loading dialog. addComment, removeComment, updateComments and the
 * stop and error methods then change the comments list and the list's footer and auto-load state.
 * Panel sizing depends on a keyboard height measured once and kept in AppPrefs under
 * "CHAT_INPUT_SOFT_HEIGHT".
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.handler.InputHandler;
import cn.lansatia.hichat.common.task.ArticleCommentTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.SpannableUtil;
import cn.lansatia.hichat.common.util.AppPrefs;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.UserIdUtils;
import cn.lansatia.hichat.common.entity.Article;
import cn.lansatia.hichat.common.entity.FaceText;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.entity.UserInfo;
import cn.lansatia.hichat.common.entity.vo.ArticleCommentVo;
import cn.lansatia.hichat.ui.UserCardActivity;
import cn.lansatia.hichat.ui.adapter.ArticleCommentAdapter;
import cn.lansatia.hichat.ui.adapter.FaceAdapter;
import cn.lansatia.hichat.ui.adapter.ViewListPagerAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.EmoticonsEditText;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class ArticleCommentsActivity extends BaseActivity implements View.OnClickListener {
    private List<FaceText> faces;
    InputHandler inputHandler;
    private XListView commentList;
    private int type;
    Article article;
    private Dialog loadingDialog;

    EmoticonsEditText inputEdit;
    private ImageButton emojiToggle;
    ImageView sendButton;
    private ViewPager facePager;
    private LinearLayout sendPanel, facePanel, facePanelLayout;
    LinearLayout contentLayout;
    private ImageView emojiImage;
    /**
     * Last measured keyboard height in pixels. It is 0 until a value is stored or measured, and it
     * sizes sendPanel so the emoji panel takes the keyboard's place.
     */
    private int softInputHeight;
    /**
     * Usable window height, meaning screen height minus status bar. adjustForKeyboard compares it
     * with contentLayout's height.
     */
    private int contentHeight;
    private int commentType = -1;
    final int maxCommentLength = 1000;
    /**
     * Id of the user being replied to, passed to the add task. It is null for a plain comment.
     */
    private Long replyToId = null;
    private Runnable showInputRunnable;
    ArticleCommentAdapter commentAdapter;
    List<ArticleCommentVo> comments = new ArrayList<>();

    public ArticleCommentsActivity() {
        this.showInputRunnable = new ShowInputRunnable(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputHandler = new InputHandler(this);
        setContentView(R.layout.activity_article_comments);
        this.type = getIntent().getIntExtra("type", 0);
        // Everything below depends on a non-null article. Without it no views are built and the
        // title is not set.
        this.article = (Article) getIntent().getSerializableExtra("article");
        if (this.article != null) {
            commentType = getCommentType(this.article.getFromId(), HiApplcation.getInstance().getCurrentUser().getId());
            setTitleText("评论");
            initViews();
            // Type 0 opens straight into typing a plain comment, with the keyboard raised and the
            // default hint.
            if (this.type == 0) {
                setReplyTarget(null, null, true);
            }
        }
    }

    // 1 when the current user wrote the article, otherwise 2
    private int getCommentType(Long authorId, String userId) {
        // Example: authorId 42 with userId "42" gives 1. userId "042", an empty userId or a null
        // authorId gives 2, because the match is an exact string comparison.
        return ((authorId == null || !StringUtils.isNotEmpty(userId) || !userId.equals(authorId.toString())) ? 2 : 1);
    }

    private void initViews() {
        commentList = (XListView) findViewById(R.id.comment_list);
        commentList.addHeaderLayout(null);
        commentList.setPullLoadEnable(false);
        commentList.setPullRefreshEnable(true);
        commentList.setDividerHeight(0);
        commentAdapter = new ArticleCommentAdapter(this, comments, screenWidth, commentType);
        commentList.setAdapter(commentAdapter);
        commentList.setOnTouchListener(new ListTouchListener(this));
        commentList.setAutoLoad(true, 3);
        commentList.setXListViewListener(new CommentsListListener(this));
        commentList.setSelection(0);
        facePanelLayout = (LinearLayout) findViewById(R.id.input_layout);
        facePanel = (LinearLayout) findViewById(R.id.input_emoji_panel);
        sendPanel = (LinearLayout) findViewById(R.id.send_panel);
        contentLayout = (LinearLayout) findViewById(R.id.rl_main);
        inputEdit = (EmoticonsEditText) findViewById(R.id.input_edit);
        emojiToggle = (ImageButton) findViewById(R.id.input_emoji_toggle);
        sendButton = (ImageView) findViewById(R.id.input_send_button);
        contentHeight = screenHeight - HiApplcation.getInstance().getStatusBarHeight();
        // A stored height greater than 0 sizes sendPanel before any measurement, so the emoji
        // panel matches the keyboard from the first toggle. The -1 in the layout params is
        // MATCH_PARENT.
        this.softInputHeight = AppPrefs.getInstance(this).getInt("CHAT_INPUT_SOFT_HEIGHT");
        if (this.softInputHeight > 0) {
            this.sendPanel.setLayoutParams(new LinearLayout.LayoutParams(-1, this.softInputHeight));
        }
        initFacePager();
        emojiImage = (ImageView) findViewById(R.id.emoji_image);
        emojiToggle.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEdit.setOnTouchListener(new InputTouchListener(this));
        inputEdit.addTextChangedListener(new InputTextWatcher(this));
        commentList.startRefresh();
        commentList.setOnTouchListener(new ListPanelTouchListener(this));
    }

    public void openUserCard(UserInfo userInfo) {
        if (userInfo != null) {
            UserCard userCard = new UserCard();
            userCard.setId(userInfo.getUid() + "");
            userCard.setNick(userInfo.getNick());
            userCard.setHpic(userInfo.getHpic());
            userCard.setSex(userInfo.getSex());
            // A null hTag becomes false instead of being unboxed.
            userCard.setHflag(userInfo.gethTag() == null ? false : userInfo.gethTag());
            userCard.setNickRemark(userInfo.getNickRemark());
            // Any open UserCardActivity is closed before the new one starts.
            ActivityStack.getInstance().finishAllOfClass(UserCardActivity.class);
            Intent intent = new Intent(this, UserCardActivity.class);
            intent.putExtra("topicType", ActivityPageType.DETAIL.getValue());
            intent.putExtra("user_card_info", userCard);
            startActivity(intent);
        }
    }

    /**
     * The dialog is shown before the user check, so the not-logged-in branch must hide it again.
     * The final argument 2 is the mode passed for deletion, while sending uses 1.
     */
    public void deleteComment(ArticleCommentVo comment) {
        showLoading();
        String userId = HiApplcation.getInstance().getCurrentUser().getId();
        if (StringUtils.isNotEmpty(userId)) {
            ThreadPool.execute(new ArticleCommentTask(inputHandler, ParseUtil.parseLongOrNull(userId), comment, 2));
        } else {
            hideLoading();
            ToastUtil.INSTANCE.showToastRes(R.string.user_not_login);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving its activity window.
        hideLoading();
        super.onDestroy();
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this, "");
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // The dialog is dropped after dismissal, so the next showLoading builds a new one. It also
        // runs while the activity is finishing, and from onDestroy.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Collapses both panels, gives contentLayout its flexible height back and hides the keyboard.
     */
    final void hidePanels() {
        sendPanel.setVisibility(View.GONE);
        facePanel.setVisibility(View.GONE);
        restoreContentLayout();
        hideSoftInput();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.input_emoji_toggle:
                commentAdapter.dismissPopup();
                if (facePanel.getVisibility() != View.VISIBLE) {
                    // The measurement runs first, while the keyboard may still be up and
                    // contentLayout still shrunk. Only after that does hideSoftInput run and the
                    // panels appear in the keyboard's space.
                    adjustForKeyboard();
                    inputEdit.requestFocus();
                    hideSoftInput();
                    sendPanel.setVisibility(View.VISIBLE);
                    facePanel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.input_send_button:
                commentAdapter.dismissPopup();
                String commentContent = inputEdit.getText().toString();
                // The trimmed text only decides whether anything was typed, so "   " is rejected.
                // The untrimmed text, after replaceEmojis, is what gets sent along with replyToId.
                if (StringUtils.isNotEmpty(commentContent.trim())) {
                    if (this.article != null) {
                        showLoading();
                        String userId = HiApplcation.getInstance().getCurrentUser().getId();
                        ThreadPool.execute(new ArticleCommentTask(inputHandler, ParseUtil.parseLongOrNull(userId), this.article.getId(), replyToId, SpannableUtil.replaceEmojis(commentContent), 1));
                    }
                } else {
                    ToastUtil.INSTANCE.showToast("评论不能为空!");
                }
                break;
        }
    }

    private void restoreContentLayout() {
        this.sendPanel.setVisibility(View.GONE);
        // Height 0 with weight 1.0 lets contentLayout fill whatever height the hidden panels
        // leave.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 0, 1.0F);
        contentLayout.setLayoutParams(layoutParams);
    }

    // Remembers the soft keyboard height so the emoji panel can take its place
    private void adjustForKeyboard() {
        // 16 is SOFT_INPUT_ADJUST_RESIZE. Only in that mode does the window shrink for the
        // keyboard, so the height lost by contentLayout measures the keyboard.
        if (contentHeight > 0 && getWindow().getAttributes().softInputMode == 16) {
            // Example: contentHeight 1800 and contentLayout 1000 give 800, which is stored if it
            // exceeds 50dp and differs from the saved value. Smaller gaps are treated as no
            // keyboard.
            if (contentHeight - contentLayout.getHeight() > DensityUtil.dpToPx(50.0F) && contentHeight - contentLayout.getHeight() != softInputHeight) {
                softInputHeight = contentHeight - contentLayout.getHeight();
                AppPrefs.getInstance(this).putInt("CHAT_INPUT_SOFT_HEIGHT", softInputHeight);
            }
        }
        // With 800 stored, contentLayout becomes 1000 tall and sendPanel 800, so the emoji panel
        // fills the keyboard's area.
        if (softInputHeight != 0 && softInputHeight > DensityUtil.dpToPx(50.0F)) {
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1, contentHeight - softInputHeight);
            contentLayout.setLayoutParams(contentParams);
            LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(-1, softInputHeight);
            sendPanel.setLayoutParams(sendParams);
        }
    }

    /**
     * With changeHitText false, the typed text, hint and replyToId are kept, and only the panels
     * close and the keyboard opens. With it true, a non-empty userName sets a reply hint, the text
     * is cleared and replyToId is replaced, possibly with null.
     */
    public void setReplyTarget(String userName, Long userId, boolean changeHitText) {
        if (changeHitText) {
            if (StringUtils.isNotEmpty(userName)) {
                inputEdit.setHint("回复 " + userName + ":");
            } else {
                inputEdit.setHint("这一刻的性情······");
            }
            inputEdit.setText("");
            replyToId = userId;
        }
        sendPanel.setVisibility(View.GONE);
        facePanel.setVisibility(View.GONE);
        showKeyboard();
        // showInputRunnable runs 200 ms later, after the panels have been hidden and the keyboard
        // requested.
        inputHandler.postDelayed(showInputRunnable, 200);
    }

    public void onInputChanged() {
        // Emptying the input also drops any reply target, so the next send becomes a plain
        // comment.
        if (inputEdit != null && StringUtils.isEmpty(inputEdit.getText().toString())) {
            clearReplyTarget();
        }
    }

    public void clearReplyTarget() {
        if (inputEdit != null) {
            inputEdit.setHint("这一刻的性情······");
            inputEdit.setText("");
        }
        replyToId = null;
    }

    private void showKeyboard() {
        inputEdit.requestFocus();
        // showSoftInput is called only when the window has a focused view after requestFocus.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputEdit, 0);
        }
    }

    private void initFacePager() {
        facePager = (ViewPager) findViewById(R.id.input_face_pager);
        faces = SpannableUtil.faceTexts;
        List<View> views = new ArrayList<View>();
        views.add(createFacePage(0));
        ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(views);
        facePager.setAdapter(pagerAdapter);
    }

    private View createFacePage(int index) {
        View view = View.inflate(this, R.layout.include_face_list_view, null);
        GridView gridView = (GridView) view.findViewById(R.id.GridView_face_list);
        List<FaceText> pageList = new ArrayList<FaceText>();
        switch (index) {
            case 0:
                // Index 0 copies every face into a new list. Any other index leaves the page
                // empty.
                pageList.addAll(faces.subList(0, faces.size()));
                break;
        }
        FaceAdapter faceGridAdapter = new FaceAdapter(this, pageList);
        gridView.setAdapter(faceGridAdapter);
        gridView.setOnItemClickListener(new FaceItemClickListener(this, faceGridAdapter));
        return view;
    }

    /**
     * Called for a new comment. The input and reply target are reset, the "no comment" footer is
     * removed, and the comment is placed first in the list.
     */
    public void addComment(ArticleCommentVo comment) {
        inputEdit.setHint("这一刻的性情······");
        inputEdit.setText("");
        replyToId = null;
        commentList.removeCustomFooter();
        comments.add(0, comment);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Removal uses the list's equality match. Removing the last comment shows the
     * footer_no_comment layout.
     */
    public void removeComment(ArticleCommentVo comment) {
        comments.remove(comment);
        if (comments.size() == 0) {
            commentList.setFooterLayout(R.layout.footer_no_comment);
        }
        commentAdapter.notifyDataSetChanged();
    }

    public void showToast(String msg) {
        ToastUtil.INSTANCE.showToast(msg);
    }

    /**
     * Unlike the other error methods here, the non-empty case still toasts refresh_failed after
     * removing the footer. The empty case toasts only when the full-height error footer could not
     * be added.
     */
    public void showLoadMoreError() {
        if (comments == null || comments.size() == 0) {
            boolean added = commentList.setFooterLayoutWithHeight(R.layout.footer_error, commentList.getHeight());
            if (!added) ToastUtil.INSTANCE.showToast(getString(R.string.refresh_failed));
        } else {
            commentList.removeCustomFooter();
            ToastUtil.INSTANCE.showToast(getString(R.string.refresh_failed));
        }
    }

    /**
     * A null commentData changes nothing, not even the adapter.
     */
    public void updateComments(List<ArticleCommentVo> commentData, boolean refresh) {
        if (commentData != null) {
            // A refresh turns auto-load back on, which undoes a prior end-of-data cutoff. An empty
            // result clears the list and shows footer_no_comment, and a non-empty one replaces the
            // list.
            if (refresh) {
                commentList.setAutoLoad(true, 3);
                if (commentData.size() == 0) {
                    comments.clear();
                    commentList.setFooterLayout(R.layout.footer_no_comment);
                } else {
                    commentList.removeCustomFooter();
                    comments.clear();
                    comments.addAll(commentData);
                }
            } else {
                // An empty next page turns auto-load off and toasts no_more_data. A non-empty page
                // is appended after the existing comments.
                if (commentData.size() == 0) {
                    commentList.setAutoLoad(false, 3);
                    ToastUtil.INSTANCE.showToastRes(R.string.no_more_data);
                } else {
                    commentList.removeCustomFooter();
                    comments.addAll(commentData);
                }
            }
            commentAdapter.notifyDataSetChanged();
        }
    }

    public void stopRefresh() {
        commentList.stopRefresh();
    }

    public void stopLoadMore() {
        commentList.resetFooterState();
    }

    /**
     * Ends both the pull-refresh state and the footer's loading state, for callers that do not
     * know which load was running.
     */
    public void stopAllLoading() {
        stopRefresh();
        stopLoadMore();
    }

    public void showNotLoggedIn() {
        ToastUtil.INSTANCE.showToastRes(R.string.user_not_login);
    }
}
