/*
 * Performs one sign-in-related job per instance, fixed by the constructor: a delayed network-error
 * report, a profile refresh followed by a sign-in status query, a head picture upload, or a
 * sign-in. Each job calls its server API and updates the application's current User and UserPrefs
 * where the reply allows. It then sends a Message to a weakly held SignInHandler: what 1 for the
 * refresh, 2 for sign-in, 3 for the status query, 4 for the upload and 5 for the network error.
 * When the status is signed in, the query attaches the week's records from SignInRecordCache.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.chat.SignInRecordCache;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.SignIn;
import cn.lansatia.hichat.common.entity.SignInRecord;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.entity.UserMe;
import cn.lansatia.hichat.common.entity.vo.SignInRecordVo;
import cn.lansatia.hichat.common.handler.SignInHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.service.ChannelUrls;
import cn.lansatia.hichat.service.UserApi;
import cn.lansatia.hichat.service.UserRelationApi;

import com.c.a.c.b_2;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class SignInTask implements Runnable {

    /** 执行操作 */
    private SignInAction action;

    /** Handler **/
    private WeakReference<SignInHandler> callbackRef;
    /**
     * targetId is the user id sent to every API call. headPath is used only by the upload job.
     */
    private String targetId;
    private String headPath;

    /**
     * The only constructor without a user id. It always selects the network-error job.
     */
    public SignInTask(SignInHandler handler) {
        super();
        this.callbackRef = new WeakReference<SignInHandler>(handler);
        this.action = SignInAction.NET_ERR;
    }

    /**
     * 构造
     * 
     * @param userId 签到人ID
     * @param handler 回调
     */
    public SignInTask(SignInHandler handler, String userId) {
        super();
        this.callbackRef = new WeakReference<SignInHandler>(handler);
        this.targetId = userId;
        this.action = SignInAction.QUERY;
    }

    /**
     * Takes the same parameters as the query constructor but in reverse order. This order selects
     * the sign-in job, so swapping the arguments changes what run does.
     */
    public SignInTask(String userId, SignInHandler handler) {
        this.callbackRef = new WeakReference<SignInHandler>(handler);
        this.targetId = userId;
        this.action = SignInAction.SIGNIN;
    }

    public SignInTask(SignInHandler handler, String userId, String headPath) {
        super();
        this.callbackRef = new WeakReference<SignInHandler>(handler);
        this.headPath = headPath;
        this.targetId = userId;
        this.action = SignInAction.UPLOAD_HEAD;
    }

    @Override
    public void run() {
        if (this.action == SignInAction.NET_ERR) {// 网络异常
            delayReportNetError();
            return;
        }
        if (this.action == SignInAction.QUERY) {
            // 刷信息
            this.refreshUserInfo();
            // The refresh runs first, so points and counters are updated before the status query.
            // The handler receives what 1 and then what 3.
            this.querySignIn();
        } else if (this.action == SignInAction.UPLOAD_HEAD) {
            this.uploadHead();
        } else if (SignInAction.SIGNIN == this.action) {
            signIn();
        }

    }

    private void refreshUserInfo() {
        Bundle bundle = new Bundle();
        String result = UserRelationApi.getMyInfo(this.targetId);
        // 解析result code
        int resultState = ResponseStateUtil.parseResponseCode(result, bundle);
        bundle.putInt("resultState", resultState);
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            try {
                UserMe me = ApiResponseParser.parseUserMe(result);
                if (me != null) {
                    // If there is no current user, the NullPointerException is caught by the empty
                    // catch below. The refresh is then skipped and what 1 is still sent.
                    User user = HiApplcation.getInstance().getCurrentUser();
                    if(me.getPoint()!=null){
                        user.setPoints(me.getPoint());
                    }
                    // Sex is always overwritten, with a null from the server becoming 0. The other
                    // fields keep their old values when the server sends null.
                    user.setSexVal(me.getSexval() == null ? 0 : me.getSexval());
                    if(me.getCountActivity()!=null){
                        user.setCountActivity(me.getCountActivity());
                    }
                    if(me.getCountAttention()!=null){
                        user.setCountAttention(me.getCountAttention());
                    }
                    if(me.getCountOrder()!=null){
                        user.setCountOrder(me.getCountOrder());
                    }
                    if(me.getCountTopic()!=null){
                        user.setCountTopic(me.getCountTopic());
                    }
                    if(me.getHpic()!=null){
                        user.setHpic(me.getHpic());
                    }
                    
                }
            } catch (Exception e) {
            }

        }
        if (resultState == ResultState.OTHER_STATE.getValue()) {
            bundle.putString("resultContent", ApiResponseParser.getContent(result));
        }
        SignInHandler handler = this.callbackRef.get();
        if (handler != null) {
            Message msg = MessageFactory.obtainMessage();
            msg.what = 1;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    private void uploadHead() {
        // The raw server reply is forwarded as hpic without parsing, together with the uid it was
        // uploaded for.
        String result = UserApi.uploadHeadPic(this.targetId, this.headPath);
        SignInHandler handler = this.callbackRef.get();
        if (handler != null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", this.targetId);
            bundle.putString("hpic", result);
            Message msg = MessageFactory.obtainMessage();
            msg.setData(bundle);
            msg.what = 4;
            handler.sendMessage(msg);
        }
    }

    /**
     * 签到
     */
    private void signIn() {
        String result = ChannelUrls.signIn(this.targetId);
        Bundle bundle = new Bundle();
        int resultState = ResponseStateUtil.parseResponseCode(result, bundle);
        bundle.putInt("resultState", resultState);
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            try {
                SignIn signIn = ApiResponseParser.parseSignInWithText(result);
                if (signIn != null) {
                    User user = HiApplcation.getInstance().getCurrentUser();
                    user.setContinuousSignInDay(signIn.getContinuousSignInDay());
                    user.setContinuousSignInPoint(signIn.getContinuousSignInPoint());
                    // The updated user is saved to UserPrefs before the record is built, and
                    // currentPoints from the reply goes to the handler.
                    user.setIsSignin(false);
                    UserPrefs.getInstance(HiApplcation.getInstance()).saveUser(user);
                    bundle.putString("currentPoints", signIn.getCurrentSignInPoint());
                    SignInRecord record=new SignInRecord();
                    record.setUid(user.getId());
                    record.setTime(System.currentTimeMillis());
                    
                    // Date.getDate returns the day of the month (1 to 31), so lastSignedIn holds
                    // only a day number; for example, 15 on any 15th.
                    int date=new Date().getDate();
                    UserPrefs.getInstance(HiApplcation.getInstance()).putInt("lastSignedIn", date);
                    
                    try {
                        // The new record is saved before deleteSignInRecords is called with the
                        // same user and the current time. A b_2 thrown by either call is printed,
                        // and the message is still sent.
                        SignInRecordCache.INSTANCE.saveSignInRecord(record);
                        SignInRecordCache.INSTANCE.deleteSignInRecords(user.getId(),
                            System.currentTimeMillis());
                    } catch (b_2 e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                // A JSONException leaves resultState at success but without currentPoints in the
                // bundle.
                e.printStackTrace();
            }
        }
        if (resultState == ResultState.OTHER_STATE.getValue()) {
            bundle.putString("resultContent", ApiResponseParser.getContent(result));
        }
        SignInHandler handler = this.callbackRef.get();
        if (handler != null) {
            Message msg = MessageFactory.obtainMessage();
            msg.what = 2;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    private void querySignIn() {
        Bundle bundle = new Bundle();
        String result = ChannelUrls.getContinuousSignIn(this.targetId);
        int resultState = ResponseStateUtil.parseResponseCode(result, bundle);
        bundle.putInt("resultState", resultState);
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {

            try {
                SignIn signIn = ApiResponseParser.parseSignIn(result);
                if (signIn != null) {
                    User user = HiApplcation.getInstance().getCurrentUser();
                    user.setContinuousSignInDay(signIn.getContinuousSignInDay());
                    user.setContinuousSignInPoint(signIn.getContinuousSignInPoint());
                    user.setIsSignin(signIn.isSignin());
                    UserPrefs.getInstance(HiApplcation.getInstance()).saveUser(user);
                    if (signIn.isSignin()) {
                        // 若当前签到则查询签到记录
                        List<SignInRecord> signInRecords =
                            SignInRecordCache.INSTANCE.getWeekSignInRecords(user.getId(),
                                System.currentTimeMillis());
                        // The list is wrapped in SignInRecordVo so it can be put into the bundle
                        // through putSerializable.
                        SignInRecordVo vo = new SignInRecordVo();
                        vo.setSignInRecords(signInRecords);
                        bundle.putSerializable("SignInRecordVo", vo);
                    }else{
                        // 若当前未签到，则记录签到时间
                        int date=new Date().getDate();
                        UserPrefs.getInstance(HiApplcation.getInstance()).putInt("lastSignedIn", date);
                    }
                }
            } catch (Exception e) {
                // Any failure while parsing or reading the cache turns resultState into
                // OTHER_STATE. Unlike the branch below, no resultContent is added.
                bundle.putInt("resultState", ResultState.OTHER_STATE.getValue());
            }
        } else if (resultState == ResultState.OTHER_STATE.getValue()) {
            bundle.putString("resultContent", ApiResponseParser.getContent(result));
        }
        SignInHandler handler = this.callbackRef.get();
        if (handler != null) {
            Message msg = MessageFactory.obtainMessage();
            msg.what = 3;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

    }

    /**
     * 异常情况处理
     */
    private void delayReportNetError() {
        // Blocks this worker thread for 500 ms before sending what 5. An interrupt only cuts the
        // wait short.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        SignInHandler handler = this.callbackRef.get();
        if (handler != null) {
            Message msg = MessageFactory.obtainMessage();
            msg.what = 5;
            handler.sendMessage(msg);
        }

    }
}
