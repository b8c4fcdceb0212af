/*
 * Looks up a user card by id and keyword through getUserByLansatiaCode on a worker thread. It
 * reports the result to the weakly held UserinfoCareHandler with what 4001. On a successful
 * response the parsed card is put under carePerson, and every outcome sends a message while the
 * handler exists.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.handler.UserinfoCareHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.service.UserApi;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class UserCardTask implements Runnable {

    private Long userId;
    private String keyword;
    private WeakReference<UserinfoCareHandler> viewRef;

    public UserCardTask(UserinfoCareHandler h, Long userId, String keyword) {
        this.userId = userId;
        this.keyword = keyword;
        this.viewRef = new WeakReference<UserinfoCareHandler>(h);
    }

    @Override
    public void run() {

        String json = UserApi.getUserByLansatiaCode(this.userId, this.keyword);
        Bundle bundle = new Bundle();
        if (ResponseStateUtil.parseResponseState(json, bundle)) {
            UserCard uCard;
            try {
                uCard = ApiResponseParser.parseUserCard(json);
                // Overwrites the resultType written by parseResponseState with the state read
                // straight from the response.
                bundle.putInt("resultType", ApiResponseParser.getState(json));
                bundle.putSerializable("carePerson", uCard);
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed body turns the reply into the error code, and carePerson is then
                // absent.
                bundle.putInt("resultType", ApiResultCode.Error.getCode());
            }
        }
        if (viewRef.get() != null) {
            Message msg = MessageFactory.obtainMessage();
            msg.what = 4001;
            msg.setData(bundle);
            viewRef.get().sendMessage(msg);
        }
    }


}
