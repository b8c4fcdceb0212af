/*
 * Validates the two password fields from the header button before calling the activity's
 * resetPassword. It checks that the first field is non-empty, then that the second is non-empty.
 * It then checks that the second is 6 to 12 characters, and only after that requires network.
 */
package cn.lansatia.hichat.ui.me;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class ResetPasswordSubmitListener implements HeaderLeftClickCallback {
	final ResetPasswordActivity activity;

	ResetPasswordSubmitListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		String oldPassword = activity.newPwdEdit.getEditableText().toString().trim();
		String password = activity.confirmPwdEdit.getEditableText().toString().trim();

		if (StringUtils.isEmpty(oldPassword)) {
			activity.showMessageDialog(activity, "提示", "原密码不能为空");
		} else if (StringUtils.isEmpty(password) || StringUtils.isEmpty(password.trim())) {
			activity.showMessageDialog(activity, "提示", "新密码不能为空");
		} else if (password.length() < 6 || password.length() > 12) {
			activity.showMessageDialog(activity, "提示", "密码长度为6~12位");
		} else {
			if (NetworkUtil.isNetworkAvailable(activity)) {
				activity.resetPassword(oldPassword, password);
			} else {
				ToastUtil.INSTANCE.showToast(activity.getString(R.string.net_is_unavailable));
			}
		}
	}
}
