/*
 * Caches the avatar and sex icon views of one user row.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;

/**
 * 用户HOLDER
 */
class UserViewHolder {
	public ImageView avatar;
	public ImageView sexIcon;
}
