/*
 * Caches the avatar and sex icon views of one user tile for reuse.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;

class UserInfoHolder {


    public ImageView avatar;

    public ImageView sexIcon;


}
