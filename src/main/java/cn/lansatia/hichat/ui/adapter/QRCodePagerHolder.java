/*
 * Holds a page's image view together with the adapter that created it.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;

class QRCodePagerHolder {


    final QRCodePagerAdapter owner;

    QRCodePagerHolder(QRCodePagerAdapter owner) {
        this.owner = owner;
    }



    public ImageView image;

}
