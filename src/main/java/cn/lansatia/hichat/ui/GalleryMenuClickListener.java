package cn.lansatia.hichat.ui;

import android.view.View;
import android.view.WindowManager;

class GalleryMenuClickListener implements View.OnClickListener {

    final GalleryActivity activity;

    /**
     * Constructor
     */
    GalleryMenuClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * When user clicks on menu, show the folder popup below the
     * bottom bar and dim the window
     */
    @Override
    public void onClick(
            View v
    ) {
        // The animation style must be set before showAsDropDown to apply to this showing.
        activity.folderPopup.setAnimationStyle(2131296596);
        activity.folderPopup.showAsDropDown(activity.bottomBar, 0, 0);

        // Dim the activity window to 30% opacity
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // GalleryPopupDismissListener restores this to 1 when the popup closes.
        params.alpha = 0.3f;
        activity.getWindow().setAttributes(params);
    }
}
