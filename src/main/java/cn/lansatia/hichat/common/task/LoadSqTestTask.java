/*
 * Fetches the current user's SQ test questions through SexValueTestApi.loadTest and reports to an
 * SQVerifyStartHandler with what 100. The response is read two ways: parseResponseCode gives the
 * general state, stored as resultState, and ApiResponseParser.getState gives the raw state code,
 * checked for 202 and 602. On success the SqTestVo is attached when it has a next round of
 * questions. For raw code 202 or 602 the response content is converted to an integer score, and
 * for OTHER_STATE the content becomes tipContent.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.vo.SqTestVo;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.handler.SQVerifyStartHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.service.SexValueTestApi;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class LoadSqTestTask implements Runnable {
	
	private WeakReference<SQVerifyStartHandler> viewRef;
	
	public LoadSqTestTask(SQVerifyStartHandler handler){
		
		this.viewRef = new WeakReference<SQVerifyStartHandler>(handler);
		
	}

	@Override
	public void run() {
		Bundle data = new Bundle();
		//json返回的状态码
        int state =  0;
		// The raw state stays 0 when getState throws, so the 202/602 branch cannot match after a
		// parse error.
		String jsonStr = SexValueTestApi.loadTest(HiApplcation.getInstance().getCurrentUser().getId());
		
		//把错误信息放在bundle里
		int resState = ResponseStateUtil.parseResponseCode(jsonStr, data);
		
		try {
			state = ApiResponseParser.getState(jsonStr);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		data.putInt("resultState", resState);
		if(resState == ResultState.SUCCESS_STATE.getValue())
		{
			//解析获得的数据
			try
			{
				SqTestVo vo = ApiResponseParser.parseSqTestVo(jsonStr);
				// hasResult is true only when all four checks pass: a parsed object, isNext true,
				// a non-null question list, and at least one question.
				if(vo != null && vo.isNext()==true && vo.getQuestionList() != null && vo.getQuestionList().size() > 0)
				{
					data.putBoolean("hasResult", true);
					data.putSerializable("sqTestVo", vo);
				}
				else
				{
					data.putBoolean("hasResult", false);
				}
			}catch(JSONException e)
			{
				// A parse failure sets resultType Error and leaves out hasResult.
				data.putInt("resultType", ApiResultCode.Error.getCode());
			}
		}else if(state==202 || state==602){
            // This branch is checked before OTHER_STATE. A non-success response with raw code 202
            // or 602 therefore yields score, never tipContent.
            String content = ApiResponseParser.getContent(jsonStr);
            if(StringUtils.isNotEmpty(content)){
                // Empty content adds no score key. Otherwise the text goes through
                // ParseUtil.parseIntOrDefault.
                data.putInt("score", ParseUtil.parseIntOrDefault(content));
            }
        }
		else if(resState == ResultState.OTHER_STATE.getValue())
		{
			// Server text for the other-state case, shown to the user as a tip.
			String content = ApiResponseParser.getContent(jsonStr);
			data.putString("tipContent", content);
		}
		
		SQVerifyStartHandler handler = viewRef.get();
		if(handler != null)
		{
			Message msg = MessageFactory.obtainMessage();
			msg.what = 100;
			msg.setData(data);
			handler.sendMessage(msg);
		}
		
		
	}

}
