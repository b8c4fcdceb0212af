/*
 * Handles the chat screen's clear action sheet. Choosing the first item clears the current user's
 * recent-chat record, deletes this chat's stored message and product resources, empties the
 * in-memory list and shows a placeholder footer.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.ChatManager;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.ToastUtil;

class ClearSevenDaysMessagesActionListener implements ActionSheetListener {

    final ClearSevenDaysMessagesClickListener owner;

    ClearSevenDaysMessagesActionListener(final ClearSevenDaysMessagesClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(Object item, int position) {
        // Clear If button 0 is pressed.
        if (position == 0) {
            // The store calls run only when the list has entries. With a null or empty list
            // nothing is deleted, and a toast just says there is nothing to clear.
            if (owner.activity.messageList != null && owner.activity.messageList.size() > 0) {
                ChatManager.INSTANCE.clearRecentChat(owner.activity.chatRecent, HiApplcation.getInstance().getCurrentUser().getId());
                ChatManager.INSTANCE.deleteChatMessageResources(HiApplcation.getInstance().getCurrentUser().getId(),
                        owner.activity.chatRecent.getChatId());
                ChatManager.INSTANCE.deleteChatProductResources(HiApplcation.getInstance().getCurrentUser().getId(),
                        owner.activity.chatRecent.getChatId());
                // The list is emptied before notifyDataSetChanged so the adapter redraws with no
                // rows.
                owner.activity.messageList.clear();
                // The footer fills the screen minus the status bar and 58dp. For a 1920 px screen,
                // a 60 px bar and 3x density, that is 1920 - 60 - 174 = 1686 px.
                owner.activity.messageListView.setFooterLayoutWithHeight((int) R.layout.chat_history_placeholder, owner.activity.screenHeight - HiApplcation.getInstance().getStatusBarHeight() - DensityUtil.dpToPx(58));
                owner.activity.messageAdapter.notifyDataSetChanged();
                ToastUtil.INSTANCE.showToast("招呼已被清除!");
            } else {
                ToastUtil.INSTANCE.showToast("没有任何招呼!");
            }
        }
    }
}
