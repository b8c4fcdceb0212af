/*
 * Applies circle product-list results to a CircleProductsActivity. Code 1 carries a network
 * result: on success the runIsUp and hasResult flags and the product list go to onProductsLoaded,
 * otherwise the result dialog utility handles the bundle. Code 2 redraws the offline header. Both
 * codes end by refreshing the list, and no code is handled once the activity is gone or finishing.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.circle.CircleProductsActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class CircleProductsHandler extends Handler{
    /**
     * Public so that senders build messages with the same what codes.
     */
    public final int resultWhat = 1;
    public final int refreshWhat = 2;
    private WeakReference<CircleProductsActivity> activityRef;

    public CircleProductsHandler(CircleProductsActivity aty) {
        activityRef = new WeakReference<CircleProductsActivity>(aty);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activityRef != null) {
            CircleProductsActivity aty = activityRef.get();
            // Skips updates on a screen that is closing as well as one already collected.
            if (aty != null && !aty.isFinishing()) {
                Bundle bundle = msg.getData();
                switch (msg.what) {
                    case resultWhat://联网
                        int resultType = bundle.getInt("resultType");
                        if(resultType == ApiResultCode.Success.getCode()){
                            boolean runIsUp = bundle.getBoolean("runIsUp");
                            // Defaults to false, so a bundle without the flag yields a null list
                            // instead of a payload lookup.
                            boolean hasResult = bundle.getBoolean("hasResult", false);
                            if(hasResult){
                                // Raw List read under the "products" key; its element type is
                                // whatever the sender stored.
                                List v = (List) TempDataBundle.getTemporary(bundle, "products");
                                aty.onProductsLoaded(runIsUp, hasResult, v);
                            }else{
                                aty.onProductsLoaded(runIsUp, hasResult, null);
                            }
                        }else{
                            ResponseStateUtil.handleResultDialog(bundle, aty);
                        }
                        // Runs after both success and failure so the empty header reflects the
                        // state onProductsLoaded left.
                        aty.updateEmptyHeader();
                        aty.updateList();
                        break;
                    case refreshWhat:
                        aty.updateOfflineHeader();
                        aty.updateList();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
