/*
 * Receives a user card picked from a list; UserCardAdapter calls it on a long press.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.hichat.common.entity.UserCard;

public interface CardListener {
    public void onCardSelected(UserCard card);
}
