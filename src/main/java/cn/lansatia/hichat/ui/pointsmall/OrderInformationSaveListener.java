/*
 * Save button handler that clears the address fields, validates the input, saves it, and opens a
 * confirm dialog with the receiver name, phone, address and trimmed remark.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ToastUtil;

class OrderInformationSaveListener implements View.OnClickListener {

	final OrderInformationActivity activity;

	OrderInformationSaveListener(OrderInformationActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		boolean validateBasic = false;

		activity.clearAddressFields();

		// Product type 2 is checked only with validateBasicInfo; any other type goes through
		// validateFullInfo.
		if (activity.productType == 2) {
			validateBasic = activity.validateBasicInfo();
		} else {
			validateBasic = activity.validateFullInfo();
		}

		if (validateBasic) {

			String remark = activity.remarkEdit.getEditableText().toString().trim();

			// saveInputs runs before the network check, so it runs even when no dialog follows.
			activity.saveInputs();

			if (NetworkUtil.isNetworkAvailable(activity)) {
				// A null or empty productId shows an invalid product toast instead of the dialog.
				if (activity.productId != null && !activity.productId.isEmpty()) {
					activity.showConfirmDialog(activity.receiverName, activity.phone,
							activity.address, remark);
				} else {
					ToastUtil.INSTANCE.showToastRes(R.string.invalid_product);
				}
			} else {
				// 网络连接无效
				ToastUtil.INSTANCE.showToastRes(R.string.toast_network_disable);
			}
		}
	}

}
