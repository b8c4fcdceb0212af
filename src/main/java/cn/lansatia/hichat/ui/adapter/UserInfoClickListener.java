/*
 * Forwards an avatar tap to UserInfoAdapter.sendUserCard, using the user captured when the row was
 * bound, so each tile opens the card of its own user.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.UserInfo;

class UserInfoClickListener implements View.OnClickListener {


    final UserInfoAdapter owner;
    final UserInfo info;

    UserInfoClickListener(UserInfoAdapter owner, UserInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        owner.sendUserCard(info);
    }
}
