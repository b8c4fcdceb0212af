/*
 * Applies the follow list's clear action. On the first item it passes recentMessage, the first
 * message and the chat id to ChatManager.markMessagesReadAndClear. It then empties the in-memory
 * list and shows a placeholder footer, with toasts built from getListLabel.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.ChatManager;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.ToastUtil;

class FollowListClearActionListener implements ActionSheetListener {

    final FollowListClearClickListener owner;

    FollowListClearActionListener(final FollowListClearClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(Object item, int position) {
        // Clear If button 0 is pressed.
        if (position == 0) {
            // The stored clear uses messages.get(0), so it only runs when the list is non-empty.
            // Otherwise a toast built from getListLabel is shown.
            if (owner.activity.messages != null && owner.activity.messages.size() > 0) {
                ChatManager.INSTANCE.markMessagesReadAndClear(owner.activity.recentMessage, owner.activity.messages.get(0), owner.activity.recentMessage.getChatId());
                // The list is cleared only after the store call, because that call needs
                // messages.get(0).
                owner.activity.messages.clear();
                owner.activity.listView.requestLayout();
                owner.activity.messageAdapter.notifyDataSetChanged();
                // The height is screenHeight minus the status bar minus 58dp. For 1920 px, a 72 px
                // bar and 3x density, that is 1920 - 72 - 174 = 1674 px.
                owner.activity.listView.setFooterLayoutWithHeight((int) R.layout.follow_list_placeholder, owner.activity.screenHeight - HiApplcation.getInstance().getStatusBarHeight() - DensityUtil.dpToPx(58));
                ToastUtil.INSTANCE.showToast(owner.activity.getListLabel() + "已经清除!");
            } else {
                ToastUtil.INSTANCE.showToast("没有任何" + owner.activity.getListLabel() + "!");
            }
        }
    }
}
