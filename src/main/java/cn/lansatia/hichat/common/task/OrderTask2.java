/*
 * Runs one of four point-order requests for a single order code, chosen by the action passed to
 * the constructor. It reports to a PointOrderDetailsHandler with what equal to that action. Each
 * path calls ShopApi or UserApi with the current user's id and lets ResponseStateUtil classify the
 * JSON into resultData. When the state is OTHER_STATE, it adds the server text under
 * "resultContent". It sends the bundle only if the weakly held handler still exists. Actions 2 and
 * 3 make the same detail request and differ only in how a null parsed order is handled and in the
 * message code.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.PointOrder;
import cn.lansatia.hichat.common.handler.PointOrderDetailsHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.service.ShopApi;
import cn.lansatia.hichat.service.UserApi;

import java.lang.ref.WeakReference;

/**
 * @filename: OrderTask2
 * @description: 拿到订单详情页，和删除单个订单
 */

public class OrderTask2 implements Runnable {
    /**
     * Held weakly; a result for a handler that has been collected is silently discarded after the
     * request has already run.
     */
    private WeakReference<PointOrderDetailsHandler> targetRef;
    private int action;
    private String orderCode;

    /**
     * orderCode is sent to the server as given; it is not checked for null or empty here.
     */
    public OrderTask2(PointOrderDetailsHandler handler, String orderCode,int action) {
        targetRef = new WeakReference<PointOrderDetailsHandler>(handler);
        this.action = action;
        this.orderCode = orderCode;
    }

    public void run() {
        // Codes outside 1 to 4 fall through without making a request or sending anything.
        switch (action) {
            case 1:
                cancelOrder();
                break;
            case 2:
                fetchOrderDetail();
                break;
            case 3:
                fetchOrder();
                break;
            case 4:
                removeOrder();
                break;
        }
    }

    private void cancelOrder() {
        Bundle resultData = new Bundle();
        // Sends the cancel request and reports only the state and, for OTHER_STATE, the server
        // text; no order data goes back to the handler.
        String jsonContent = ShopApi.cancelPointOrder(orderCode, HiApplcation.getInstance().getCurrentUser().getId());
        int resultState = ResponseStateUtil.parseResponseCode(jsonContent, resultData);
        resultData.putInt("resultState", resultState);

        if(resultState==ResultState.OTHER_STATE.getValue()){
            resultData.putString("resultContent", ApiResponseParser.getContent(jsonContent));
        }
        PointOrderDetailsHandler handler = targetRef.get();

        if (handler != null) {
            Message msg = MessageFactory.obtainMessage();

            msg.what = 1;
            msg.setData(resultData);

            handler.sendMessage(msg);
        }

    }

    private void fetchOrder() {
        Bundle resultData = new Bundle();
        String jsonStr = ShopApi.getPointOrderDetail(HiApplcation.getInstance().getCurrentUser().getId(), orderCode);
        int resultState = ResponseStateUtil.parseResponseCode(jsonStr, resultData);
        resultData.putInt("resultState", resultState);

        if (ResultState.SUCCESS_STATE.getValue() == (resultState)) {
            try {
                // Unlike fetchOrderDetail, the parse result is stored under "order" even when it
                // is null, so on success the handler finds the key either way.
                PointOrder order=ApiResponseParser.parsePointOrder(jsonStr);

                resultData.putSerializable("order",order);
            } catch (Exception e) {
                // Only the bundle entry is downgraded here; the local state stays at success, so
                // resultContent is not added after a parse failure.
                resultData.putInt("resultState", ResultState.OTHER_STATE.getValue());
            }
        }

        if(resultState==ResultState.OTHER_STATE.getValue()){
            resultData.putString("resultContent", ApiResponseParser.getContent(jsonStr));
        }
        PointOrderDetailsHandler handler = targetRef.get();

        if (handler != null) {
            Message msg = MessageFactory.obtainMessage();

            msg.what = 3;
            msg.setData(resultData);

            handler.sendMessage(msg);
        }
    }

    private void fetchOrderDetail() {
        Bundle resultData = new Bundle();
        String jsonContent = ShopApi.getPointOrderDetail(HiApplcation.getInstance().getCurrentUser().getId(), orderCode);
        int resultState = ResponseStateUtil.parseResponseCode(jsonContent, resultData);
        resultData.putInt("resultState", resultState);

        if (ResultState.SUCCESS_STATE.getValue() == (resultState)) {
            try {
                PointOrder order=ApiResponseParser.parsePointOrder(jsonContent);

                // A null order is left out of the bundle, so the handler must check for the
                // "order" key before reading it.
                if(order!=null){
                    resultData.putSerializable("order",order);
                }
            } catch (Exception e) {
                // Any exception from parsing, not just JSON errors, is reported to the handler as
                // OTHER_STATE.
                resultData.putInt("resultState", ResultState.OTHER_STATE.getValue());
            }
        }

        if(resultState==ResultState.OTHER_STATE.getValue()){
            resultData.putString("resultContent", ApiResponseParser.getContent(jsonContent));
        }
        PointOrderDetailsHandler handler = targetRef.get();

        if (handler != null) {
            Message msg = MessageFactory.obtainMessage();

            msg.what = 2;
            msg.setData(resultData);

            handler.sendMessage(msg);
        }

    }

    private void removeOrder() {
        // The response of UserApi.payPointOrder, called with the user id before the order code, is
        // classified like the other responses.
        String jsonContent=UserApi.payPointOrder(HiApplcation.getInstance().getCurrentUser().getId(),orderCode);
        Bundle resultData = new Bundle();

        int resultState = ResponseStateUtil.parseResponseCode(jsonContent, resultData);

        // Unlike the other three paths, the state is not stored under "resultState" here; for
        // OTHER_STATE the server text is added, and for any other state this method adds nothing.
        if(resultState!=ResultState.SUCCESS_STATE.getValue()){
            if(resultState==ResultState.OTHER_STATE.getValue()){
                resultData.putString("resultContent", ApiResponseParser.getContent(jsonContent));
            }
        }

        PointOrderDetailsHandler handler = targetRef.get();

        if (handler != null) {
            Message msg = MessageFactory.obtainMessage();

            // what = 4 matches the action that routed here.
            msg.what = 4;
            msg.setData(resultData);

            handler.sendMessage(msg);
        }

    }

}
