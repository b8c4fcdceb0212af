/*
 * Caches a share row's icon and name views, so each inflated view looks them up once.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShareItemHolder {
    ImageView iconView;
    TextView nameView;
}
