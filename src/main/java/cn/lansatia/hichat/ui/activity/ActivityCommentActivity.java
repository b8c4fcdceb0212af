/*
 * Shows the comments of one activity in a pull-to-refresh list, with a reply bar that can be shown
 * or hidden. onCreate checks activityId, creates an ActivityCommentHandler that the adapter also
 * receives, and sets up the header, the list and the bar. Loading starts through startRefresh or
 * directly through an ActivityCommentTask. Results come back through onCommentsLoaded,
 * showNetworkError and showError. removeComment and setCommentBarVisible are public for other code
 * to call. A reply returned under replyRequestCode is inserted at the top in onActivityResult.
 */
package cn.lansatia.hichat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.ActivityCommentHandler;
import cn.lansatia.hichat.common.task.ActivityCommentTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.entity.ActivityComment;
import cn.lansatia.hichat.ui.adapter.ActivityCommentAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情——评论
 *
 */
public class ActivityCommentActivity extends BaseActivity {

	Long activityId;
	
	XListView listView;
	
	List<ActivityComment> comments = new ArrayList<ActivityComment>();
	
	private ActivityCommentAdapter adapter;
	
	ActivityCommentHandler commentRequest;
	
	/**
	 * Passed through to ActivityCommentTask. No code shown here changes it from true.
	 */
	boolean hasMore = true;
	
	private LinearLayout commentBar;
	
	/**
	 * Follows the bar's visibility and is updated only by setCommentBarVisible.
	 */
	private boolean commentBarShown = false;
	
	/**
	 * Request code that onActivityResult matches, together with RESULT_OK, before reading a
	 * returned comment.
	 */
	int replyRequestCode = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_layout);
		
		activityId = getIntent().getLongExtra("activityId", -1);
		// Any negative id finishes the screen and skips the setup below.
		if(activityId < 0) {
			ActivityStack.getInstance().finishActivity(this);
			return;
		}
		commentRequest = new ActivityCommentHandler(this);
		initHeader();
		initListView();
		initCommentBar();
	}
	
	private void initHeader(){
		showImageHeader("活动评论");
	}
	
	/**
	 * Runs after initListView, which has already looked up the same bar. The bar starts hidden,
	 * and tapping it goes to PublishCommentListener.
	 */
	private void initCommentBar() {
		commentBar = (LinearLayout) findViewById(R.id.comment_bar);
		commentBar.setVisibility(View.GONE);
		commentBar.setOnClickListener(new PublishCommentListener(this));
	}
	
	private void initListView(){
		listView = (XListView) findViewById(R.id.content_lv);
		commentBar = (LinearLayout) findViewById(R.id.comment_bar);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAutoLoad(true, 3);
		listView.setDividerHeight(0);
		// The adapter gets the screen width and the same handler the activity uses.
		adapter = new ActivityCommentAdapter(this, comments, screenWidth, commentRequest);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new CommentListListener(this));
		// When rows already exist, the task runs directly with the current user id from
		// ParseUtil.parseLongOrNull. Otherwise startRefresh leaves the load to the list listener.
		// Offline, the fail footer is shown (the list is empty) and the indicators are stopped.
		if(NetworkUtil.isNetworkAvailable(this)){
			if(comments != null && comments.size() > 0){
				hasMore = true;
				listView.setAutoLoad(true, 3);
				listView.setRefreshing(true);
				ThreadPool.execute(new ActivityCommentTask(commentRequest, ParseUtil.parseLongOrNull(HiApplcation.getInstance().getCurrentUser().getId()), activityId, null, hasMore, 20, 0));
			}else{
				listView.startRefresh();
			}
		}else{
			showFailFooterIfEmpty();
			stopListLoading();
		}
		listView.setSelection(0);
	}
	
	
	/**
	 * 加载底部布局
	 * @param layout
	 */
	public void showFooter(int layout){
		listView.setFooterLayout(layout);
	}
	
	/**
	 * 加载失败，点击重新加载
	 * @return
	 */
	public boolean showFailFooterIfEmpty(){
		// Returns true only when it actually showed the fail footer, which happens when no
		// comments are loaded.
		if (comments != null && comments.size() == 0) {
			showFooter(R.layout.list_footer_fail);
			return true;
		}
		return false;
	}
	
	/**
	 * 显示以加载的评论
	 * @param comments
	 * @param isLazy 是否刷新
	 */
	public void onCommentsLoaded(List<ActivityComment> comments,boolean isLazy){
		// isLazy true means a refresh that replaces the rows, and false means a page appended to
		// them. An empty page turns auto-load off only when appending. If nothing is shown at all,
		// an empty footer is tried and a toast appears when setFooterLayoutWithHeight returns
		// false. A null list counts as a network error. Every branch ends by stopping both
		// indicators.
		if(comments != null && comments.size() > 0){
			if(isLazy){
				this.comments.clear();
				this.comments.addAll(comments);
			}else{
				this.comments.addAll(comments);
			}
			adapter.notifyDataSetChanged();
		}else if(comments != null && comments.size() == 0){
			if(!isLazy){
				listView.setAutoLoad(false, 3);
			}
			if(this.comments.size() == 0){
				if(!listView.setFooterLayoutWithHeight(2130968897, listView.getHeight()))
					ToastUtil.INSTANCE.showToast(getString(R.string.no_more_comment));
			}
		}else{
			showNetworkError();
		}
		stopListLoading();
	}
	
	public void stopListLoading(){
		listView.stopRefresh();
		listView.resetFooterState();
	}
	
	public void showNetworkError(){
		ToastUtil.INSTANCE.showToastRes(R.string.network_error);
	}
	
	public void showError(String msg){
		if(StringUtils.isNotEmpty(msg))
			ToastUtil.INSTANCE.showToast(msg);
	}
	
	/**
	 * 删除评论
	 * @param comment
	 */
	public void removeComment(ActivityComment comment) {
		// Removes the first element equal to the given comment, as ActivityComment.equals defines
		// it. Nothing changes if none matches.
		comments.remove(comment);
		adapter.notifyDataSetChanged();
	}
    
	/**
	 * 设置回复评论栏是否显示
	 * @param visible
	 */
	public void setCommentBarVisible(boolean visible) {
		// The 50dp bottom padding keeps the last rows from sitting under the bar while it is
		// visible. Hiding the bar puts the padding back to zero.
		if(visible){
			commentBarShown = true;
			listView.setPadding(0, 0, 0, DensityUtil.dpToPx(50.0F));
			commentBar.setVisibility(View.VISIBLE);
		}else{
			commentBarShown = false;
			listView.setPadding(0, 0, 0, 0);
			commentBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The new comment comes in as a Serializable extra and is placed first, so it shows at the
		// top. Removing the empty footer keeps it from covering the new row. Null data is ignored.
		if (requestCode == replyRequestCode && resultCode == RESULT_OK) {
			if (data != null) {
				ActivityComment comment = (ActivityComment)data.getSerializableExtra("comment");
				comments.add(0,comment);
				adapter.notifyDataSetChanged();
				listView.removeCustomFooter();
			}
		}
	}
}
