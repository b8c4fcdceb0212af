/*
 * Submits a user appeal (phone, password, verification code, name, email, nickname) on a
 * background thread and reports to an AppealHandler. When the network is available it sends a
 * message, without setting what, whose bundle holds resultState and, for any non-success state,
 * the server's content text. When offline it sends empty message 1 after one second.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.handler.AppealHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.service.LoginApi;

import java.lang.ref.WeakReference;

public class ContentRequestTask implements Runnable {

	private WeakReference<AppealHandler> handler;
	
	private String phone ;
	
	private String password;
	private String verifyCode;
	private String name;
	private String email;
	private String nickname;
	
	
	public ContentRequestTask(AppealHandler handler, String phone, String password, String verifyCode, String name, String email, String nickname) {
		this.handler = new WeakReference<AppealHandler>(handler);
		this.password = password;
		this.verifyCode = verifyCode;
		this.name = name;
		this.phone= phone;
		this.email = email;
		this.nickname = nickname;
	}
	
	@Override
	public void run() {
		
		if (NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
			// The argument order differs from the field order: password first, then phone, name,
			// verifyCode, email, nickname.
			String jsonResponse = LoginApi.submitUserAppeal(password,phone,name,verifyCode,email,nickname);
			
			Bundle data = new Bundle();
			int resultState = ResponseStateUtil.parseResponseCode(jsonResponse, data);
			
			data.putInt("resultState", resultState);
			
			// Every non-success state, filter included, gets the content text here; there is no
			// separate filter branch as in the other tasks.
			if (resultState != ResultState.SUCCESS_STATE.getValue()) {
				data.putString("content", ApiResponseParser.getContent(jsonResponse));
			}
			
			AppealHandler myHandler = this.handler.get();
			if (myHandler != null) {
				Message msg = MessageFactory.obtainMessage();
				msg.setData(data);
				myHandler.sendMessage(msg);
			}
		} else {
			AppealHandler myHandler = this.handler.get();
			if (myHandler != null) {
				myHandler.sendEmptyMessageDelayed(1, 1000);
			}
		}
	}

}
