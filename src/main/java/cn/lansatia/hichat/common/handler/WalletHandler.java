/*
 * Updates MyWalletActivity with wallet data. Code 1 carries a load result, and code 2 only clears
 * the wallet view with onWalletResult(false, null). Both end by stopping the refresh indicator.
 * The switch has no case for 3 or 4, so those messages are ignored.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.vo.WalletSimpleVo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.me.MyWalletActivity;

import java.lang.ref.WeakReference;

public class WalletHandler extends Handler {
    public final int TYPE_LOAD = 1;
    public final int TYPE_REFRESH = 2;
    public final int TYPE_CHECK = 3;
    public final int TYPE_OTHER = 4;

    private WeakReference<MyWalletActivity> activityRef;

    public WalletHandler(MyWalletActivity activity) {
        activityRef = new WeakReference<MyWalletActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(activityRef == null) {
            return;
        }
        MyWalletActivity activity = activityRef.get();
        if(activity == null) {
            return;
        }
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case TYPE_LOAD:
                onLoadResult(activity,bundle);
                break;
            case TYPE_REFRESH:
                activity.onWalletResult(false,null);
                activity.stopRefresh();
                break;
        }
    }

    private void onLoadResult(MyWalletActivity activity,Bundle bundle) {
        // The state is read from the "resultType" key, and a missing key gives 0.
        final int resultState = bundle.getInt("resultType");
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            WalletSimpleVo walletSimpleVo = (WalletSimpleVo)TempDataBundle.getTemporary(bundle, "walletSimpleVo");
            activity.onWalletResult(true,walletSimpleVo);
        } else {
           // The dialog helper goes first, and a toast appears only when it returns false. Here
           // the generic text is fetched with activity.getString instead of being shown as a
           // resource id.
           boolean result = ResponseStateUtil.handleResultDialog(bundle, activity);
            if(!result) {
                String resultContent = bundle.getString("resultContent");
                if (StringUtils.isNotEmpty(resultContent)) {
                    ToastUtil.INSTANCE.showToast(resultContent);
                } else {
                    ToastUtil.INSTANCE.showToast(activity.getString(R.string.toast_message_submit_fail));
                }
            }
        }
        // Runs after both success and failure, so the refresh indicator always stops for code 1.
        activity.stopRefresh();
    }
}
