/*
 * Handler for the logout confirmation action sheet. Only the first item, index 0, calls the
 * activity's logout, and every other index is ignored.
 */
package cn.lansatia.hichat.ui.me;

import cn.lansatia.actionsheet.ActionSheetListener;

class LogoutDialogListener implements ActionSheetListener {
    final UserinfoSetActivity activity;

    LogoutDialogListener(UserinfoSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object data, int which) {
        if (which == 0) {
            activity.logout();
        }
    }
}
