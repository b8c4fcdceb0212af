/*
 * Html image getter that reads each image source string as a drawable resource id of the owning
 * activity.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.graphics.drawable.Drawable;

class OrderInformationImageGetter implements android.text.Html.ImageGetter {

    final OrderInformationActivity activity;
    @Override
    public Drawable getDrawable(String s) {
        // The source string must be a decimal resource id; any other text makes parseInt throw
        // NumberFormatException.
        int i = Integer.parseInt(s);
        Drawable drawable = activity.getResources().getDrawable(i);
        int j = drawable.getIntrinsicHeight();
        // A drawable's bounds start out empty, so without this it would draw nothing inside the
        // text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), j);
        return drawable;
    }

    OrderInformationImageGetter(OrderInformationActivity activity) {
        super();
        this.activity = activity;
    }
}
