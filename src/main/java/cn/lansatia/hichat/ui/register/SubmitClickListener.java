/*
 * Checks the second-step form in a fixed order: avatar (hpic in prefs), nickname from the field,
 * sex flags, then province. It shows a message for the first item that is missing and stops there.
 * When all four pass and the network is available, it shows the loading dialog and queues an
 * UpdateUserInfoTask with the activity's handler. Without network it only shows a toast.
 */
package cn.lansatia.hichat.ui.register;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.UpdateUserInfoTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;

/** 点击提交按钮 */
class SubmitClickListener implements HeaderRightClickCallback {

    final RegisterTwoActivity activity;

    SubmitClickListener(RegisterTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        String hpic = activity.userPreferences.getString("hpic");
        if (StringUtils.isEmpty(hpic)){ //头像
            activity.showMessageDialog(activity, activity.getString(R.string.title_message),activity.getString(R.string.empty_avatar));
        }else {
            // The nickname comes from the live field and is trimmed, so a field holding only
            // spaces counts as empty. The other checks read stored values.
            String nick = activity.nickEdit.getText().toString().trim();
            if (StringUtils.isEmpty(nick)){ //昵称
                activity.showMessageDialog(activity, activity.getString(R.string.title_message),activity.getString(R.string.empty_nick));
            }else {
                boolean sexMan = activity.userPreferences.getBoolean("sex_man");
                boolean sexWoman = activity.userPreferences.getBoolean("sex_woman");
                // Either flag is enough; the activity's onClick keeps the two exclusive.
                if (!sexMan && !sexWoman) { //性别
                    activity.showMessageDialog(activity, activity.getString(R.string.title_message),activity.getString(R.string.empty_sex));
                }else {
                    // Reads the activity field, which is filled from prefs or from the area picker
                    // result.
                    if (StringUtils.isEmpty(activity.province)){ //地区为空
                        activity.showMessageDialog(activity, activity.getString(R.string.title_message),activity.getString(R.string.empty_area));
                    }else {
                        if (NetworkUtil.isNetworkAvailable(activity)) {
                            // The loading dialog shows before the task is queued. dismissLoadingDialog closes
                            // it.
                            activity.showLoading();
                            ThreadPool.execute(new UpdateUserInfoTask(activity.registerController));
                        }else {
                            ToastUtil.INSTANCE.showToastRes(R.string.no_network);
                        }
                    }
                }
            }
        }
    }
}
