/*
 * Caches the avatar, date and remark views of one booked-user row, so reuse skips repeated view
 * lookups.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BookedUserHolder {


    public ImageView avatar;

    //预订时间
    public TextView dateView;

    //昵称
    public TextView remarkView;

}
