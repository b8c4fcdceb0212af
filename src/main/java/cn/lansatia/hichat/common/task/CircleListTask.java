/*
 * Loads one page of circles for a keyword and category and delivers the result to an
 * AllCirclesHandler. When the network is available it sends message 1 carrying resultState, isUp
 * and either the parsed list or content text. When the network is down it sends an empty message 0
 * after 500 ms. The handler is held weakly, and the message is dropped if the handler is gone.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.handler.AllCirclesHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.CircleApi;

import java.lang.ref.WeakReference;
import java.util.List;

public class CircleListTask implements Runnable {

	private WeakReference<AllCirclesHandler> handler;
	
	private String keyword;
	private String category;
	private int page;
	
	/**
	 * Passed to the API call and echoed back under isUp in the result bundle.
	 */
	private boolean up;
	
	public CircleListTask(AllCirclesHandler handler, String keyword, String category, int page, boolean up) {
		this.handler = new WeakReference<AllCirclesHandler>(handler);
		this.keyword = keyword;
		this.category = category;
		this.page = page;
		this.up = up;
	}
	
	@Override
	public void run() {
		if (NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
			Bundle data = new Bundle();
			
			String jsonContent = null;
			// With an empty keyword no request is made, and jsonContent stays null when it is
			// handed to parseResponseCode.
			if (StringUtils.isNotEmpty(this.keyword)) {
				jsonContent = CircleApi.listAllCircles(this.keyword, this.category, this.page, this.up);
			}
			
			int resultState = ResponseStateUtil.parseResponseCode(jsonContent, data);
			
			data.putInt("resultState", resultState);
			data.putBoolean("isUp", up);
			
			if (resultState == ResultState.SUCCESS_STATE.getValue()) {
				try {
					// A null list leaves the bundle without a list, while a parse exception sets
					// resultType to the Error code instead.
					List<Circle> list = ApiResponseParser.parseCircleList(jsonContent);
					if (list != null) {
						TempDataBundle.putTemporary(data, list);
					}
				} catch (Exception e) {
					data.putInt("resultType", ApiResultCode.Error.getCode());
				}
			}  else if (resultState == ResultState.OTHER_STATE.getValue()){
				data.putString("resultContent", ApiResponseParser.getContent(jsonContent));
			}
			
			AllCirclesHandler myHandler = this.handler.get();
			if (myHandler != null) {
				Message msg = MessageFactory.obtainMessage();
				msg.what = 1;
				msg.setData(data);
				myHandler.sendMessage(msg);
			}
		} else {
		    AllCirclesHandler myHandler = this.handler.get();
            if (myHandler != null) {
                Message msg = MessageFactory.obtainMessage();
                // No bundle is attached to the offline message; what 0 alone carries the meaning.
                msg.what = 0;
                myHandler.sendMessageDelayed(msg, 500);
            }
		}
	}

}
