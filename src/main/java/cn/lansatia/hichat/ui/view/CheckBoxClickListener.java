/*
 * Click handler for a CircleCheckBox that, if a listener is set, forwards the box's circle, the
 * clicked view as a CheckBox and the box's isChecked() result.
 */
package cn.lansatia.hichat.ui.view;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener {
    final CircleCheckBox checkBox;

    CheckBoxClickListener(CircleCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public void onClick(View v) {
        if (this.checkBox.circleCheckedListener != null) {
            this.checkBox.circleCheckedListener.onCircleChecked(this.checkBox.circle, (CheckBox) v, this.checkBox.isChecked());
        }
    }
}
