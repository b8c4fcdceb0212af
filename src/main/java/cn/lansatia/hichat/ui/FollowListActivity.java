/*
 * Shows the message history of one conversation, loaded from ChatManager in pages of 20. onCreate
 * needs a RecentMessage extra "recent" with a non-empty chat id and finishes without building
 * anything otherwise. When ChatManager holds its own copy of that conversation, that copy replaces
 * the extra, and then the header, list and first page are set up. loadMessages reads unread
 * messages while the adapter's load-more flag is on and switches to ordinary older messages once
 * an unread query returns nothing. Auto-load is enabled only after a full page arrives.
 */
package cn.lansatia.hichat.ui;

import android.os.Bundle;
import android.os.PersistableBundle;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.ChatManager;
import cn.lansatia.hichat.common.constants.SystemSender;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.adapter.ChatMessageAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 *  历史聊天界面
 */
public class FollowListActivity extends BaseActivity {

	RecentMessage recentMessage;
    private String title;
	ChatMessageAdapter messageAdapter;
	XListView listView;
	List<ChatMessage> messages = new ArrayList<ChatMessage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_follow_list);

		recentMessage = (RecentMessage) getIntent().getSerializableExtra("recent");
        if(recentMessage==null||StringUtils.isEmpty(recentMessage.getChatId())){
            // The return keeps the rest of onCreate from dereferencing a missing recentMessage.
            ActivityStack.getInstance().finishActivity(this);
            return;
        }

        RecentMessage recent = ChatManager.INSTANCE.findRecentByChatId(recentMessage);
        if (recent != null) recentMessage = recent;

		initViews();

		loadMessages(null, true);
	}
    /**
     * The empty body saves nothing for the persistable-state variant; the one-argument
     * onSaveInstanceState is not overridden here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The title is resolved once and then cached. The chat id is matched against the COMMENT code
     * first, then FOLLOW. Any other id leaves title null, so the match runs again on every call.
     */
    final String getListLabel() {
        if(!StringUtils.isNotEmpty(title)){
             if(SystemSender.COMMENT.getCode().equals(recentMessage.getChatId())){
                 title = SystemSender.COMMENT.getLabel();
             }else if(SystemSender.FOLLOW.getCode().equals(recentMessage.getChatId())){
                 title = SystemSender.FOLLOW.getLabel();
             }
        }
        return title;
    }

    private void initViews() {
        showRightTextHeaderWithListeners(getListLabel(),
                getString(R.string.chat_list_clear_text),
                new FollowListBackListener(this), new FollowListClearClickListener(this));

		listView = (XListView) findViewById(R.id.msg_list);
		// Pull-to-refresh and pull-to-load are both off, so further pages arrive only through
		// auto-load and FollowListLoadListener.
		listView.addHeaderLayout(null);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setAutoLoad(false, 5);
		listView.setXListViewListener(new FollowListLoadListener(this));

		messageAdapter = new ChatMessageAdapter(this, messages, new FollowListCallback(this));
		// Starting with the flag on makes the first load try unread messages before older ones.
		messageAdapter.setShowLoadMore(true);
		listView.setAdapter(messageAdapter);
	}

	/**
	 * direction is the last message already shown, or null for the first page; its id is the
	 * paging cursor. New rows are appended after the existing ones.
	 */
	void loadMessages(ChatMessage direction, boolean showDialog) {
		List<ChatMessage> olderMessages = new ArrayList<ChatMessage>();

		if (messageAdapter.isShowLoadMore()) {
			olderMessages = ChatManager.INSTANCE.loadOlderUnreadMessages(HiApplcation.getInstance().getCurrentUser().getId(), direction != null ? direction.getId() : null, 20, recentMessage.getChatId());
			if (olderMessages != null && olderMessages.size() != 0) {
				messageAdapter.setShowLoadMore(true);
				messages.addAll(messages.size(), olderMessages);
				
				// Exactly 20 rows means more may follow, so auto-load turns on with threshold 3.
				// For example, 20 rows turns it on and 7 rows turns it off.
				if (olderMessages.size() == 20) {
					listView.setAutoLoad(true, 3);
				} else {
					listView.setAutoLoad(false, 3);					
				}
				
			} else {
				// Once an unread query comes back empty, the flag stays off for good. The same
				// call then queries older messages with the same cursor, so no extra scroll is
				// needed.
				messageAdapter.setShowLoadMore(false);
				olderMessages = ChatManager.INSTANCE.loadOlderMessages(HiApplcation.getInstance().getCurrentUser().getId(), direction != null ? direction.getId() : null, 20, recentMessage.getChatId());
				if (olderMessages != null && olderMessages.size() > 0) {
					if (olderMessages.size() == 20) {
						listView.setAutoLoad(true, 3);
					} else {
						listView.setAutoLoad(false, 3);
					}
					messages.addAll(messages.size(), olderMessages);
				}
			}
		} else {
			messageAdapter.setShowLoadMore(false);
			olderMessages = ChatManager.INSTANCE.loadOlderMessages(HiApplcation.getInstance().getCurrentUser().getId(), direction != null ? direction.getId() : null, 20, recentMessage.getChatId());
			if (olderMessages != null && olderMessages.size() > 0) {
				if (olderMessages.size() == 20) {
					listView.setAutoLoad(true, 3);
				} else {
					listView.setAutoLoad(false, 3);
				}
				messages.addAll(messages.size(), olderMessages);
			}
		}
		
		if (messages == null || messages.size() == 0) {
			// The empty-state footer fills the screen height minus the status bar and 58 dp.
			listView.setFooterLayoutWithHeight(R.layout.layout_no_message, screenHeight - HiApplcation.getInstance().getStatusBarHeight() - DensityUtil.dpToPx(58.0F));
		}
		
		// The load from onCreate passes true, so only later loads that pass false reset the
		// footer.
		if(!showDialog) {
			listView.resetFooterState();
		}

		listView.requestLayout();
		
		messageAdapter.notifyDataSetChanged();

		// Only the first page marks messages read, up to the first item in the list.
		if (direction == null && messages != null && messages.size() > 0) {
			ChatManager.INSTANCE.markMessagesRead(recentMessage, messages.get(0), recentMessage.getChatId());
		}
	}

}
