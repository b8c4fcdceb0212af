/*
 * Screen where the user picks a recent conversation to share a topic into. onCreate reads the
 * topic from the "topic" extra, sets the header, binds the list and queues a RecentMessageTask on
 * the thread pool. Results reach onRecentMessagesLoaded, which appends them to recentMessages.
 * Tapping a row shows a ShareDialog for that conversation, and ShareCompleteListener completes the
 * share.
 */
package cn.lansatia.hichat.ui.shared;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.SharedRecentMessageHandler;
import cn.lansatia.hichat.common.task.RecentMessageAction;
import cn.lansatia.hichat.common.task.RecentMessageTask;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.vo.RecentMessageVo;
import cn.lansatia.hichat.ui.adapter.RecentMessageAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class SharedByRecentMessageActivity extends BaseActivity {

    private ListView recentListView;
    private RecentMessageAdapter recentAdapter;
    private RelativeLayout careButton;

    /**
     * Starts empty; rows are only appended, and then the adapter is notified.
     */
    private List<RecentMessage> recentMessages = new ArrayList<RecentMessage>();
    private SharedRecentMessageHandler recentMessageCallback = new SharedRecentMessageHandler(this);

    /**
     * Read at click time by the share dialog and by the attention button, so it must be set in
     * onCreate before any tap.
     */
    Topic topic;

    ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_by_recent_message);
        topic = (Topic) getIntent().getSerializableExtra("topic");
        initHeader();
        initViews();
    }

    private void initHeader() {
        showImageHeaderWithListener("分享给", new ToolbarBackListener(this));
    }

    private void initViews() {
        careButton = (RelativeLayout) findViewById(R.id.attention_button);
        recentListView = (ListView) findViewById(R.id.recent_list_view);
        recentAdapter = new RecentMessageAdapter(this, recentMessages, recentMessageCallback, 1);
        recentListView.setAdapter(recentAdapter);
        recentAdapter.setListener(new ShareRecentMessageClickListener(this));
        careButton.setOnClickListener(new OpenShareCareListener(this));
        loadRecentMessages();
    }

    public void onRecentMessagesLoaded(RecentMessageVo result) {
        // A null result, a null list or an empty list leaves the rows as they are; a second
        // non-empty result adds to the rows rather than replacing them.
        if (result != null && result.getRecentMessages() != null && result.getRecentMessages().size() > 0) {
            recentMessages.addAll(result.getRecentMessages());
            recentAdapter.notifyDataSetChanged();
        }
    }

    void shareToRecentMessage(final RecentMessage target, String chatId) {
        // The dialog is built once and reused; each tap installs a new finish listener bound to
        // the tapped conversation, so the listener always matches the target last shown.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.setFinishListener(new ShareCompleteListener(this, target));
        shareDialog.show(target, topic);
    }


    public void loadRecentMessages() {
        // The task runs off the calling thread with recentMessageCallback, which was built with
        // this activity; SHAREDRECENT chooses the kind of recent list requested.
        ThreadPool.execute(new RecentMessageTask(recentMessageCallback,
                HiApplcation.getInstance().getCurrentUser().getId(), RecentMessageAction.SHAREDRECENT));
    }

}
