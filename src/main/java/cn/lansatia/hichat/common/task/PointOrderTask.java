/*
 * Sends a request about an order object held by a list adapter, chosen by action 2, 4 or 5, and
 * reports to a PointOrderHandler with what set to that action. Both the handler and the order are
 * held weakly. Each path returns without any request or message if the order has been collected,
 * and skips only the send if the handler has. Server text for OTHER_STATE travels under
 * "tipContent". For loading and removal the adapter's order object is put into the bundle
 * alongside the result.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.PointOrder;
import cn.lansatia.hichat.common.handler.PointOrderHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.service.ShopApi;
import cn.lansatia.hichat.service.UserApi;

import java.lang.ref.WeakReference;

public class PointOrderTask implements Runnable {
    private WeakReference<PointOrderHandler> targetRef;
    /**
     * Weak too: if the order is collected before the task runs, the task does nothing at all, not
     * even send a message.
     */
    private WeakReference<PointOrder> orderRef;
    private int action;

    /**
     * The order's code is read when the task runs, not captured here.
     */
    public PointOrderTask(PointOrderHandler handler, PointOrder adapterOrder, int action) {
        targetRef = new WeakReference<PointOrderHandler>(handler);
        this.orderRef = new WeakReference<PointOrder>(adapterOrder);
        this.action = action;
    }

    public void run() {
        // Only 2, 4 and 5 are handled; any other action sends nothing.
        switch (action){
            case 2:
                loadOrder();
                break;
            case 4:
                updateStatus();
                break;
            case 5:
                removeOrder();
                break;
        }
    }

    private void updateStatus(){
        PointOrder adapterOrder=orderRef.get();
        if(adapterOrder==null){
            return;
        }

        Bundle resultData = new Bundle();
        // Cancels on the server using the order's code turned into a string by concatenation.
        String json = ShopApi.cancelPointOrder(adapterOrder.getCode()+"", HiApplcation.getInstance().getCurrentUser().getId());
        int resultState = ResponseStateUtil.parseResponseCode(json, resultData);
        resultData.putInt("resultState", resultState);
        if(resultState==ResultState.SUCCESS_STATE.getValue()){
            // On success the shared order object is changed in place to status 9 before the
            // message is sent; the bundle itself carries no order for this action.
            adapterOrder.setStatus(9);
        }
        if(resultState==ResultState.OTHER_STATE.getValue()){
            resultData.putString("tipContent", ApiResponseParser.getContent(json));
        }
        PointOrderHandler handler = targetRef.get();

        if (handler != null) {
            Message msg = MessageFactory.obtainMessage();

            msg.what = 4;
            msg.setData(resultData);

            handler.sendMessage(msg);
        }
    }

    private void loadOrder(){
        PointOrder adapterOrder=orderRef.get();
        if(adapterOrder==null){
            return;
        }
        Bundle resultData = new Bundle();
        String jsonContent = ShopApi.getPointOrderDetail(HiApplcation.getInstance().getCurrentUser().getId(), adapterOrder.getCode() + "");
        int resultState = ResponseStateUtil.parseResponseCode(jsonContent, resultData);
        resultData.putInt("resultState", resultState);
        if (ResultState.SUCCESS_STATE.getValue() == (resultState)) {
            try {
               PointOrder order=ApiResponseParser.parsePointOrder(jsonContent);
              if(order!=null){
                  resultData.putSerializable("order",order);
                  // The fresh server copy and the adapter's original are both added only when
                  // parsing yields a non-null order; otherwise the success state goes out without
                  // either.
                  resultData.putSerializable("adapterOrder",adapterOrder);
              }
            } catch (Exception e) {
                // The downgrade touches only the bundle entry, so the tipContent branch below
                // still sees the success value and adds no text.
                resultData.putInt("resultState", ResultState.OTHER_STATE.getValue());
            }

        }
        if(resultState==ResultState.OTHER_STATE.getValue()){
            resultData.putString("tipContent", ApiResponseParser.getContent(jsonContent));
        }

        PointOrderHandler handler = targetRef.get();

        if (handler != null) {
            Message msg = MessageFactory.obtainMessage();

            msg.what = 2;
            msg.setData(resultData);

            handler.sendMessage(msg);
        }
    }


    private void removeOrder() {
        PointOrder adapterOrder=orderRef.get();
        if(adapterOrder==null){
            return;
        }
        // Here the code is passed to UserApi without string conversion, unlike the two ShopApi
        // calls above.
        String jsonContent=UserApi.payPointOrder(HiApplcation.getInstance().getCurrentUser().getId(),adapterOrder.getCode());

        Bundle resultData = new Bundle();
        // The adapter order is added before the response is classified, so it is in the bundle
        // whatever the outcome.
        resultData.putSerializable("adapterOrder",adapterOrder);
        // The state is not stored under "resultState" in this path; only tipContent is added, and
        // only for OTHER_STATE.
        int resultState = ResponseStateUtil.parseResponseCode(jsonContent, resultData);
        if (resultState == ResultState.OTHER_STATE.getValue()) {
            resultData.putString("tipContent", ApiResponseParser.getContent(jsonContent));
        }

        PointOrderHandler handler = targetRef.get();

        if (handler != null) {
            Message msg = MessageFactory.obtainMessage();

            msg.what = 5;
            msg.setData(resultData);

            handler.sendMessage(msg);
        }
    }

}
