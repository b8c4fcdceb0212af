/*
 * Reacts to a CircleCheckBox change by updating the owning CircleAdapter2's selected list and the
 * circle's checked flag, then reports the new selection count to the adapter's listener.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.CompoundButton;

import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.OnCircleCheckedListener;

class CircleCheckListener implements OnCircleCheckedListener {

    final CircleAdapter2 adapter;

    CircleCheckListener(CircleAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCircleChecked(Circle circle, CompoundButton button, boolean isChecked) {
        if (circle != null) {
            if (isChecked) {
                // At ten selections the check is undone on the button and a toast is shown, so
                // this path never grows the list past ten.
                if (adapter.selected.size() < 10) {
                    adapter.selected.add(circle);
                    circle.setIsChecked(true);
                } else {
                    button.setChecked(false);
                    ToastUtil.INSTANCE.showToast("最多只能加入十个圈子");
                }
            } else {
                circle.setIsChecked(false);
                adapter.selected.remove(circle);
            }
            // Runs after checking and after unchecking, including a refused check, where the count
            // stays the same.
            adapter.listener.onCountChanged(adapter.selected.size());
        }
    }
}
