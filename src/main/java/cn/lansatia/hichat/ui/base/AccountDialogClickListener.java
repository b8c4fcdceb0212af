package cn.lansatia.hichat.ui.base;

import android.content.DialogInterface;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.util.StringUtils;

class AccountDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final BaseActivity activity;

    AccountDialogClickListener(BaseActivity baseactivity) {
        activity = baseactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // A non-empty user id leads to registration. Without one, showProfileDialog is called, which
        // opens the profile dialog only when getUserId is non-empty.
        if (StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId()))
            activity.goToRegister();
        else
            activity.showProfileDialog();
    }
}
