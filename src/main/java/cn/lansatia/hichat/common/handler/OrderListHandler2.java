/*
 * Feeds pages of orders into OrderListFragment. The message code picks the kind of list: 1 is an
 * OrderListVo, 2 a raw action-order List and 3 a List of PointOrder, each taken from
 * TempDataBundle and passed on with the "isUp" flag. Code 4 only resets the list and marks that no
 * more data follows. After every other code, "resultState" is checked and failures are reported
 * through the dialog helper or a toast.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.PointOrder;
import cn.lansatia.hichat.common.entity.vo.OrderListVo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.discover2.OrderListFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class OrderListHandler2 extends Handler {

    private WeakReference<OrderListFragment> fragmentRef;

    public OrderListHandler2(OrderListFragment fragment) {
        fragmentRef = new WeakReference<OrderListFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        OrderListFragment fragment = fragmentRef.get();
        if(fragment == null) {
            return;
        }
        Bundle bundle = msg.getData();
        final int resultState = bundle.getInt("resultState");
        // Code 4 returns before any state check, so it never shows a dialog or toast.
        if (msg.what == 4) {
            fragment.resetListState();
            fragment.notifyNoMoreData();
        } else {
            handleList(fragment, msg.what, bundle, resultState);
        }
    }

    private void handleList(OrderListFragment fragment, int state, Bundle bundle, final int resultState) {
        // A missing "isUp" reads as false; the flag goes unchanged to whichever show method is
        // called.
        boolean isUpOrDown = bundle.getBoolean("isUp");
        switch (state) {
            case 1:
                OrderListVo orderListVo = (OrderListVo) TempDataBundle.getTemporary(bundle, "orderList");
                // The list is shown before the state check, so this call happens on failures as
                // well as on success.
                fragment.showOrders(orderListVo, isUpOrDown);
                break;
            case 2:
                List actionOrderList = (List) TempDataBundle.getTemporary(bundle, "actionOrderList");
                fragment.showActionOrders(actionOrderList, isUpOrDown);
                break;
            case 3:
                List<PointOrder> pointOrderList = (List<PointOrder>) TempDataBundle.getTemporary(bundle, "pointOrderList");
                fragment.showPointOrders(pointOrderList, isUpOrDown);
                break;
        }
        // Codes other than 1 to 4 also reach this check, having matched no case above, so they can
        // report a failure without showing any list.
        if (ResultState.SUCCESS_STATE.getValue() != resultState) {
            if(ResultState.FILTER_STATE.getValue().intValue()==resultState){
                // The dialog helper gets the fragment's host activity rather than the fragment
                // itself.
                boolean result = ResponseStateUtil.handleResultDialog(bundle,fragment.getActivity() );
                if(!result){
                    ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
                }
            }else{
                // This handler reads the message text from "resultContent", not from "tipContent"
                // as OrderDetailsHandler does.
                String resultContent = bundle.getString("resultContent");
                if (StringUtils.isNotEmpty(resultContent)) {
                    ToastUtil.INSTANCE.showToast(resultContent);
                } else {
                    ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
                }
            }

        }
    }


}
