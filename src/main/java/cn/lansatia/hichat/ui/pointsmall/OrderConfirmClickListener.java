/*
 * Confirm-button handler for the order information dialog that submits the order in the
 * background. The constructor captures the recipient, phone, region and detail text from the form.
 * A click shows the activity's loading state, then queues a SubmitTipTask on the thread pool. The
 * task gets the rest of its inputs from the activity's fields, and it reports back through the
 * activity's handler.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.content.DialogInterface;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.task.SubmitTipTask;
import cn.lansatia.hichat.common.util.ThreadPool;

class OrderConfirmClickListener implements android.content.DialogInterface.OnClickListener {

    final OrderInformationActivity activity;
    final String recipient;
    final String phone;
    final String region;
    final String detail;
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.showLoading();
        // The address sent is the activity's area followed by region, with no separator.
        // showLoading runs on the UI thread before the task is queued.
        ThreadPool.execute(new SubmitTipTask(activity.handler, HiApplcation.getInstance().getCurrentUser().getId(), activity.productId, recipient, phone, activity.area + region, detail, activity.province, activity.city, activity.selectedPics));
    }

    OrderConfirmClickListener(OrderInformationActivity activity, String recipient, String phone, String region, String detail) {
        super();
        this.activity = activity;
        this.recipient = recipient;
        this.phone = phone;
        this.region = region;
        this.detail = detail;
    }
}
