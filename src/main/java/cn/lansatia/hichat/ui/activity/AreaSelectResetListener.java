/*
 * Resets the area picker to all areas. The all-area button turns red, any city highlight is greyed
 * and cleared, and the pending ProvinceCity is dropped, so confirming reports is_all_area true.
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.R;

class AreaSelectResetListener implements OnClickListener {

    final ActivityAreaSelectActivity activity;

    AreaSelectResetListener(ActivityAreaSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.allArea = true;
        activity.allAreaButton.setTextColor(activity.getResources().getColor(R.color.red));
        if (activity.selectedView != null) {
            activity.selectedView.setTextColor(activity.getResources().getColor(R.color.tip_gray));
        }
        // Clearing selectedView makes the next city tap grey the all-area button.
        activity.selectedView = null;
        activity.selectedCityView.setText("全部");
        activity.selectedProvinceCity = null;

    }
}
