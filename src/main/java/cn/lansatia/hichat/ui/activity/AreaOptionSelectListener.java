/*
 * Handles a tap on one city option in the area picker. It moves the red highlight to that option
 * and records its ProvinceCity as the pending choice, which AreaSelectConfirmListener later reads.
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.ProvinceCity;

class AreaOptionSelectListener implements OnClickListener {

    final ActivityAreaSelectActivity activity;
    final TextView textView;
    final String text;
    final LinearLayout layout;

    AreaOptionSelectListener(ActivityAreaSelectActivity activity, TextView textView, String text,
            LinearLayout layout) {
        this.activity = activity;
        this.textView = textView;
        this.text = text;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {

        textView.setText(text);
        // A null selectedView means the all-area button holds the highlight, as
        // AreaSelectResetListener leaves it, so that button is greyed instead.
        if (activity.selectedView != null) {
            activity.selectedView.setTextColor(activity.getResources().getColor(R.color.tip_gray));
        } else {
            activity.allAreaButton.setTextColor(activity.getResources().getColor(R.color.tip_gray));
        }
        textView.setTextColor(activity.getResources().getColor(R.color.red));
        activity.selectedView = textView;
        activity.selectedCityView.setText(text);
        // The option's layout must carry a ProvinceCity tag, or this cast throws.
        activity.selectedProvinceCity = (ProvinceCity)layout.getTag();
        activity.allArea = false;
    }
}
