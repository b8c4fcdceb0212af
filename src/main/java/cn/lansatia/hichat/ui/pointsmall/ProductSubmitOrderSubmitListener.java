/*
 * Submits the product order. It first checks that all six receiver fields are filled, then shows a
 * loading dialog, saves the receiver info locally and runs ProductOrderTask on the thread pool,
 * with requestHelper receiving the result. The points amount and the pay amount are passed as null
 * when their option is not chosen.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.task.ProductOrderTask;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class ProductSubmitOrderSubmitListener implements View.OnClickListener {

    final ProductSubmitOrderInfoActivity activity;

    ProductSubmitOrderSubmitListener(ProductSubmitOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty field stops the submit with a toast before the dialog or the task starts.
        if (StringUtils.isEmpty(activity.userName) || StringUtils.isEmpty(activity.userAddress) ||
                StringUtils.isEmpty(activity.userProvince) || StringUtils.isEmpty(activity.userCity) ||
                StringUtils.isEmpty(activity.userArea) || StringUtils.isEmpty(activity.userPhone)) {
            ToastUtil.INSTANCE.showToast("请完善收货人信息");
            return;
        }
        activity.loadingDialog = DialogUtil.createDismissLoadingDialog(activity, "", null);
        activity.loadingDialog.show();
        activity.saveUserLocalInfo();
        // The points value is pointsDeduction times the product's exchange value, for example 10 ×
        // 100 = 1000, and is null without points. computePayAmount is sent only while useBalance
        // is false, which means balance is chosen; with cash it is null. The remark is read from
        // its edit box at submit time.
        ThreadPool.execute(new ProductOrderTask(
                activity.product.getId(),
                HiApplcation.getInstance().getCurrentUser().getId(),
                activity.productAttribute.getKey(),
                (!activity.usePoints) ? null : activity.pointsDeduction * activity.product.getExchange().intValue(),
                (!activity.useBalance) ? activity.computePayAmount() : null,
                activity.productAttribute.getCount(),
                activity.userName,
                activity.userPhone,
                activity.userProvince,
                activity.userCity,
                activity.userAddress,
                activity.remarkEdit.getText().toString(),
                activity.requestHelper));
    }
}
