/*
 * Shows the users from a Topic passed in the Intent as a six-column-width grid, with the Topic's
 * follow count in the header. Loading starts through PullToRefreshLayout's auto refresh and
 * TopicFollowsRefreshListener. Results come back in onUsersLoaded, where page 1 replaces the list
 * and later pages append to it, and in onRefreshDone, which closes the matching indicator and
 * redraws the grid.
 */
package cn.lansatia.hichat.ui;

import android.os.Bundle;
import android.widget.GridView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.UserInfo;
import cn.lansatia.hichat.common.handler.TopicFollowsHandler;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.ui.adapter.UserInfoAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.pullandload.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TopicFollowsActivity extends BaseActivity {

    TopicFollowsHandler followHandler;
    Topic topic;
    List<UserInfo> users;
    private GridView userGrid;
    private PullToRefreshLayout refreshLayout;
    private UserInfoAdapter userAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_follows);

        topic = (Topic) getIntent().getSerializableExtra("topic");
        // Without a topic, the top activity is finished and onCreate returns before any view or
        // handler is set up.
        if (topic == null) {
            ActivityStack.getInstance().finishTop();
            return;
        }

        followHandler = new TopicFollowsHandler(TopicFollowsActivity.this);

        initViews();

        // initViews must run first, since it assigns refreshLayout.
        refreshLayout.autoRefresh();
    }

    private void initViews() {
        refreshLayout = (PullToRefreshLayout) this.findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(new TopicFollowsRefreshListener(TopicFollowsActivity.this));

        showImageHeader(topic.getFollowCount() + "个赞");
        userGrid = (GridView) this.findViewById(R.id.user_grid);
        users = new ArrayList<UserInfo>();
        // Splits the screen width minus 39 dp into six equal item widths; for a 1080 px screen
        // where 39 dp is 117 px, each item is 160 px.
        int itemwidth = (screenWidth - DensityUtil.dpToPx(39)) / 6;
        userAdapter = new UserInfoAdapter(TopicFollowsActivity.this, users, itemwidth);
        userGrid.setAdapter(userAdapter);
    }

    /**
     * A null list changes nothing. Page 1 replaces the users and any other page appends; the grid
     * is redrawn later by onRefreshDone.
     */
    public void onUsersLoaded(List<UserInfo> us, int page) {
        if (us != null)
            if (page == 1) {
                users.clear();
                users.addAll(us);
            } else
                users.addAll(us);
    }

    /**
     * Page 1 ends the refresh indicator and other pages end the load-more indicator, passing 0 for
     * a success code and 1 for anything else. The adapter is always notified afterwards.
     */
    public void onRefreshDone(int resultCode, int page) {
        if (page == 1) {
            if (resultCode == ApiResultCode.Success.getCode())
                refreshLayout.refreshFinish(0);
            else
                refreshLayout.refreshFinish(1);
        } else {
            if (resultCode == ApiResultCode.Success.getCode())
                refreshLayout.loadMoreFinish(0);
            else
                refreshLayout.loadMoreFinish(1);
        }
        userAdapter.notifyDataSetChanged();
    }

}
