/*
 * Runs either a phone-and-password login or a third-party registration on a worker thread,
 * depending on which constructor built the task, and reports the outcome to a HomeHandler as a
 * Message. Both paths parse the server reply with ResponseStateUtil and ApiResponseParser, store
 * the parsed User on the application object, and put a resultState int into the message bundle. In
 * registration mode, a server state of 601 switches to handleThirdPartyLogin, which logs in with
 * the same userId and origin and may save a completed user through UserPrefs. The handler is held
 * weakly, so no message is sent once it has been collected.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.handler.HomeHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.service.LoginApi;
import cn.lansatia.hichat.service.RegistrationApi;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * 登录并存用户信息到本地
 * 
 * @category cn.lansatia.hichat.common.task
 */
public class AccountTask implements Runnable {

    /** 登录 **/
    private final int modeLogin = 1;

    /** 注册 **/
    private final int modeRegister = 2;

    /** MODE **/
    private int mode;

    /** 手机号码 **/
    private String phone;

    /** 密码 **/
    private String password;

    /** 接收回调 Handler **/
    private WeakReference<HomeHandler> callbackRef;
    
    /**
     * These four fields are set only by the registration constructor and stay null in login mode.
     * origin and userId are reused by the third-party login after a 601 reply.
     */
    private String accountName;
    private Integer  origin;
    private String userId;
    private String token ;

    /**
     * 构造
     * 
     * @param handler 回调
     * @param phone 电话
     * @param password 密码
     */
    public AccountTask(HomeHandler handler, String phone, String password) {
        // A WeakReference lets the handler be garbage-collected while the network call is still
        // running. Every send therefore checks get() for null first.
        this.callbackRef = new WeakReference<HomeHandler>(handler);
        this.phone = phone;
        this.password = password;
        this.mode = modeLogin;
    }

    /**
     * Registration constructor. origin, userId and token are sent to the server, while accountName
     * is only echoed back to the handler in msg.obj.
     */
    public AccountTask(String accountName, Integer  origin, String userId, String token, HomeHandler homeHandler) {
        this.callbackRef = new WeakReference<HomeHandler>(homeHandler);
        this.accountName = accountName;
        this.origin = origin;
        this.userId = userId;
        this.token = token;
        this.mode = modeRegister;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        Message msg = MessageFactory.obtainMessage();
        // Registration path. The run ends in exactly one of three ways: what 102 is sent,
        // reportFailure is called, or control is handed to handleThirdPartyLogin.
        if (modeRegister == this.mode) {
            String result = RegistrationApi.registerThirdParty(this.origin, this.userId, this.token);
            int resultState=ResponseStateUtil.parseResponseCode(result,bundle);
            bundle.putInt("resultState", resultState);
            // For OTHER_STATE, the server's content text is kept as tipContent. It reaches the
            // handler only if the 601 branch below is not taken.
            if(ResultState.OTHER_STATE.getValue()==resultState){
                bundle.putString("tipContent", ApiResponseParser.getContent(result));
                try {
                    // 返回 601 时改走第三方登录
                    if(ApiResponseParser.getState(result)==601){
                        HomeHandler handler = this.callbackRef.get();
                        // If the handler is already gone, nothing is reported and the third-party
                        // login is not attempted at all.
                        if(handler==null){return;}
                        handleThirdPartyLogin(handler );
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed ends the run through reportFailure, so the 102
                    // message is not sent.
                    this.reportFailure();
                    return;
                }
            }
            // The user is parsed and stored only on success. A parse failure reports failure and
            // skips the 102 message.
            if(ResultState.SUCCESS_STATE.getValue()==resultState){
                try {
                    User user = ApiResponseParser.parseUser(result);
                    HiApplcation.getInstance().setUser(user);
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.reportFailure();
                    return;
                }
            }
            HomeHandler handler = this.callbackRef.get();
            if (handler == null) { return; }
            // what 102 is sent for every registration outcome that gets this far, success or not.
            // The receiver tells them apart by resultState.
            msg.what = 102;
            // The receiver gets the account name in obj and the result state in the bundle.
            msg.obj = this.accountName;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
        // Login path. The user is parsed and stored whatever the result state, and a JSONException
        // only prints the trace, so what 101 is still sent.
        if (modeLogin == this.mode) {
            String result = LoginApi.login(this.phone, this.password);
            bundle.putInt("resultState", ResponseStateUtil.parseResponseCode(result, bundle));
            bundle.putString("phone", phone);
            try {
                User user = ApiResponseParser.parseUser(result);
                HiApplcation.getInstance().setUser(user);
                // State 604 also carries the content field, which is forwarded to the handler as
                // blackTime.
                if(ApiResponseParser.getState(result)==604){
                    bundle.putString("blackTime",ApiResponseParser.getField(result, "content"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HomeHandler handler = this.callbackRef.get();
            if (handler != null) {
                msg.what = 101;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 第三方账号登录
     * 
     * @param handler
     */
    private void handleThirdPartyLogin(HomeHandler handler) {
        // Called only from run after a 601 reply, and always with a handler that run has already
        // checked for null.
        String result = LoginApi.loginThirdParty(this.userId, this.origin);
        try {
            User user = ApiResponseParser.parseUser(result);
            Bundle bundle=new Bundle();
            int resultState=ResponseStateUtil.parseResponseCode(result, bundle);
            bundle.putInt("resultState", resultState);
            if(ResultState.SUCCESS_STATE.getValue()==resultState){
                Message msg=MessageFactory.obtainMessage();
                HiApplcation.getInstance().setUser(user);
                // If isCompleted is 1, the user is saved locally and the handler gets what 100.
                // Otherwise it gets what 102 with accountName, the same code run uses after a
                // registration.
                if(1 == user.getIsCompleted()){
                    this.persistUser(user);
                    msg.what = 100;
                }else{
                    msg.what = 102;
                    msg.obj = this.accountName;
                }
                msg.setData(bundle);
                handler.sendMessage(msg);
            }else{
                // States 604, 606 and 607 each add user_id, origin as a string (for example 3
                // becomes "3") and the content field as blackTime. Any other OTHER_STATE reply
                // adds tipContent instead. Every failure case is still sent as what 100.
                final int code = ApiResponseParser.getState(result);
                if(code == 604){
                    bundle.putString("user_id", this.userId);
                    bundle.putString("origin", this.origin+"");
                    bundle.putString("blackTime",ApiResponseParser.getField(result, "content"));
                }else if(code==606){
                    bundle.putString("user_id", this.userId);
                    bundle.putString("origin", this.origin+"");
                    bundle.putString("blackTime",ApiResponseParser.getField(result, "content"));
                }else if(code==607){
                    bundle.putString("user_id", this.userId);
                    bundle.putString("origin", this.origin+"");
                    bundle.putString("blackTime",ApiResponseParser.getField(result, "content"));
                }else if(resultState==ResultState.OTHER_STATE.getValue()){
                    bundle.putString("tipContent", ApiResponseParser.getContent(result));
                }
                Message msg = MessageFactory.obtainMessage();
                msg.setData(bundle);
                msg.what = 100;
                handler.sendMessage(msg);
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
            this.reportFailure();
        }
        
    }

    /**
     * 保存用户
     * 
     * @param user
     */
    private void persistUser(User user) {
        // A null UserPrefs instance means the user is simply not persisted, and no error is
        // raised.
        UserPrefs userPrefs = UserPrefs.getInstance(HiApplcation.getInstance());
        if (userPrefs != null) {
            userPrefs.saveUser(user);
        }
    }

    /**
     * 失败
     */
    private void reportFailure() {
        // Sends a message from MessageFactory with no what or bundle set by this class, so the
        // receiver sees only what the factory supplies.
        HomeHandler handler = this.callbackRef.get();
        if (handler != null) {
            handler.sendMessage(MessageFactory.obtainMessage());
        }
    }
}
