/*
 * Runs one of four background jobs chosen by an action code and reports the outcome to an
 * OrderListHandler2 as a Message whose what equals that code. Actions 1 to 3 call a ShopApi
 * listing endpoint with targetId, isUp and the current user's id. Each turns the JSON into a
 * result Bundle through ResponseStateUtil and ApiResponseParser. Action 4 only waits and then
 * signals. The handler is held weakly and looked up only after the network work, so a result
 * produced after the handler is collected is dropped.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.entity.vo.PointOrderVo;
import cn.lansatia.hichat.common.handler.OrderListHandler2;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.ShopApi;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class FollowTask  implements Runnable {
    /**
     * Weak, so a queued or running task does not keep the handler reachable; every send path reads
     * it once and skips sending when it is null.
     */
    private WeakReference<OrderListHandler2> targetRef;
    private int action;
    private String targetId;
    private Boolean isUp;

    /**
     * The single-argument form fixes action 4 and leaves targetId and isUp null; only
     * notifyAfterDelay may run with it, since it reads neither.
     */
    public FollowTask(OrderListHandler2 handler) {
        targetRef = new WeakReference<OrderListHandler2>(handler);
        action = 4;
    }

    /**
     * isUp is boxed into the Boolean field here and is copied unchanged into the result bundle
     * under "isUp" on success.
     */
    public FollowTask(OrderListHandler2 handler, int action, String targetId, boolean isUp) {
        targetRef = new WeakReference<OrderListHandler2>(handler);
        this.action = action;
        this.targetId = targetId;
        this.isUp = isUp;
    }


    /**
     * Dispatches on action; any value other than 1 to 4 does nothing and sends no message.
     */
    public void run() {
        switch (action)
        {
            case 1:
                follow();
                break;
            case 2:
                unfollow();
                break;
            case 3:
                loadPoints();
                break;
            case 4:
                notifyAfterDelay();
                break;
        }
    }

    private void follow() {
        // A null current user would throw on getId before any request is made or message sent.
        User currentUser = HiApplcation.getInstance().getCurrentUser();
        String jsonContent = ShopApi.listOrdersByUser(targetId, isUp, currentUser.getId());
        Bundle resultData = new Bundle();

        int resultState = ResponseStateUtil.parseResponseCode(jsonContent, resultData);
        resultData.putInt("resultState", resultState);

        // On success the parsed list goes into resultData through TempDataBundle rather than as a
        // bundle entry, together with isUp.
        if (resultState == ResultState.SUCCESS_STATE.getValue()) {
            try {
                TempDataBundle.putTemporary(resultData, ApiResponseParser.parseOrderListVo(jsonContent));
                resultData.putBoolean("isUp", isUp);
            } catch (JSONException e) {
                // A parse failure rewrites only the bundle's resultState to OTHER_STATE; the local
                // resultState keeps the success value, so the resultContent branch below is not
                // taken and the handler sees OTHER_STATE without text.
                resultData.putInt("resultState", ResultState.OTHER_STATE.getValue());
            }
        }

        // Only the OTHER_STATE outcome carries the server's message text under "resultContent";
        // other non-success states send just the code.
        if (resultState == ResultState.OTHER_STATE.getValue()) {
            resultData.putString("resultContent", ApiResponseParser.getContent(jsonContent));
        }

        // Read after the blocking request, so a handler collected meanwhile is seen as null and
        // the result is dropped.
        OrderListHandler2 handler = targetRef.get();

        if (handler != null) {
            Message message = MessageFactory.obtainMessage();
            // what = 1 mirrors the action code, which is how the handler tells the three list
            // results apart.
            message.what = 1;
            message.setData(resultData);

            handler.sendMessage(message);
        }


    }

    private void unfollow() {

        // Same flow as follow(), but against the activity order list, and the user id is passed
        // first, before targetId and isUp.
        String jsonContent = ShopApi.listActivityOrders(HiApplcation.getInstance().getCurrentUser().getId(), targetId,isUp);
        Bundle resultData = new Bundle();

        int resultState = ResponseStateUtil.parseResponseCode(jsonContent, resultData);
        resultData.putInt("resultState", resultState);

        if (resultState == ResultState.SUCCESS_STATE.getValue()) {
            try {
                TempDataBundle.putTemporary(resultData, ApiResponseParser.parseActionOrderList(jsonContent));
                resultData.putBoolean("isUp", isUp);
            } catch (Exception e) {
                resultData.putInt("resultState", ResultState.OTHER_STATE.getValue());
            }
        }

        if (resultState == ResultState.OTHER_STATE.getValue()) {
            resultData.putString("resultContent", ApiResponseParser.getContent(jsonContent));
        }

        OrderListHandler2 handler = targetRef.get();

        if (handler != null) {
            Message message = MessageFactory.obtainMessage();
            message.what = 2;
            message.setData(resultData);

            handler.sendMessage(message);
        }
    }

    private void loadPoints() {
        User currentUser = HiApplcation.getInstance().getCurrentUser();
        String jsonContent = ShopApi.listPointOrdersByUser(targetId, isUp, currentUser.getId());
        Bundle resultData = new Bundle();

        int resultState = ResponseStateUtil.parseResponseCode(jsonContent, resultData);
        resultData.putInt("resultState", resultState);

        if (resultState == ResultState.SUCCESS_STATE.getValue()) {
            try {
                PointOrderVo loadResult = ApiResponseParser.parsePointOrderVo(jsonContent);
                // A null PointOrderVo leaves the list out of the bundle but keeps the success
                // state and still sets isUp, so the handler has to cope with a missing list.
                if (loadResult != null) {
                    TempDataBundle.putTemporary(resultData, loadResult.getOrderList());
                }
                resultData.putBoolean("isUp", isUp);
            } catch (JSONException e) {
                resultData.putInt("resultState", ResultState.OTHER_STATE.getValue());
            }
        }

        if (resultState == ResultState.OTHER_STATE.getValue()) {
            resultData.putString("resultContent", ApiResponseParser.getContent(jsonContent));
        }

        OrderListHandler2 handler = targetRef.get();

        if (handler != null) {
            Message message = MessageFactory.obtainMessage();
            message.what = 3;
            message.setData(resultData);

            handler.sendMessage(message);
        }
    }

    private void notifyAfterDelay() {
        try {
            // A fixed 500 ms pause blocks whichever worker thread runs the task before the signal
            // is sent.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short; the message is still sent afterwards.
            e.printStackTrace();
        }

        OrderListHandler2 handler = targetRef.get();

        if (handler != null) {
            Message message = MessageFactory.obtainMessage();
            // Message 4 carries no bundle; it is a bare signal.
            message.what = 4;
            handler.sendMessage(message);
        }
    }
}
