/*
 * Holds the single image view of a QR code row, so it is looked up once per inflated view.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;

class QRCodeHolder {


    public ImageView image;

}
