/*
 * Grid click handler for the picked pictures: it either opens the gallery to add pictures or opens
 * the pager on the tapped picture.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;
import android.widget.AdapterView;

class OrderInformationItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final OrderInformationActivity activity;

    OrderInformationItemClickListener(OrderInformationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long l) {
        // The cell one past the last picture opens the gallery, and so does any click while no
        // pictures are selected. With 3 pictures, positions 0 to 2 open the pager and position 3
        // opens the gallery.
        if (activity.selectedPics == null)
            activity.openGallery();
        else
        if (position == activity.selectedPics.length)
            activity.openGallery();
        else
            activity.openImagePager(position, activity.selectedPics);
    }
}
