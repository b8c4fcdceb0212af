/*
 * Handles requests that arrive from WeChat. A "get message" request opens this app's launch
 * activity. A "show message" request whose payload is an app-extend object shows that payload's
 * extInfo as a toast; any other payload is ignored.
 */
package cn.lansatia.hichat.wxapi;

import android.content.Intent;

import cn.lansatia.hichat.common.util.ToastUtil;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {


    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // The instanceof test already fails for null, so the explicit null check on mediaObject
        // only makes the intent plain.
        if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            ToastUtil.INSTANCE.showToast(obj.extInfo);
        }
    }
}
