/*
 * Loads either the province list or the cities of one province from ProvinceApi and passes the
 * parsed result to a SelectAreaHandler. listType picks the request: 0 for provinces, 1 for cities.
 * The same value is reused as the Message what, so the handler can tell the two replies apart.
 * Each reply for type 0 or 1 carries hasResult, which is true only when the response succeeded and
 * parsed to a non-null object, stored as a Serializable under province_list or city_list. Any
 * other listType sends a Bundle with no result keys.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.entity.Area;
import cn.lansatia.hichat.common.entity.vo.CityListVo;
import cn.lansatia.hichat.common.entity.vo.ProvinceListVo;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.handler.SelectAreaHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.service.ProvinceApi;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * 获取地区信息（省市）
 */
public class LoadAreaTask implements Runnable {
	
	private WeakReference<SelectAreaHandler> viewRef;
	/**
	 * Only the three-argument constructor sets area. listType 1 needs that constructor, because
	 * the city branch reads area.getId().
	 */
	private Area area;
	//0获取省  1获取省内城市
	private int listType;
	
	//获取省的taks
	public LoadAreaTask(SelectAreaHandler handler, int listType) {
		this.listType = listType;
		this.viewRef = new WeakReference<SelectAreaHandler>(handler);
	}
	
	//获取市的task
	public LoadAreaTask(SelectAreaHandler handler, int listType, Area area) {
		this.listType = listType;
		this.area = area;
		this.viewRef = new WeakReference<SelectAreaHandler>(handler);
	}

	@Override
	public void run() {
		
		Bundle data = new Bundle();
		if(this.listType == 0)
		{
			//获取省
			String jsonStr = ProvinceApi.listProvinces();
			
			// parseResponseCode also puts its status fields into data, alongside the hasResult
			// flag added below.
			int resState = ResponseStateUtil.parseResponseCode(jsonStr, data);
			if(resState == ResultState.SUCCESS_STATE.getValue())
			{
				
				try
				{
					ProvinceListVo vo = ApiResponseParser.parseProvinceListVo(jsonStr);
					
					if(vo != null )
					{
						data.putBoolean("hasResult", true);
						data.putSerializable("province_list", vo);
					}else
					{
						data.putBoolean("hasResult", false);
					}
					
				}catch(JSONException e)
				{
					// A JSON parse failure is reported to the handler the same way as an empty
					// result, with hasResult false.
					data.putBoolean("hasResult", false);
					e.printStackTrace();
				}
			}else
			{
				data.putBoolean("hasResult", false);
			}
		}else if (this.listType == 1)
		{
			//获取城市
			String jsonStr = ProvinceApi.getProvinceInfo(area.getId());
			
			// Same flow as the province branch, but the parsed CityListVo goes under city_list.
			int resState = ResponseStateUtil.parseResponseCode(jsonStr, data);
			if(resState == ResultState.SUCCESS_STATE.getValue())
			{
				
				try
				{
					CityListVo vo = ApiResponseParser.parseCityListVo(jsonStr);
					
					if(vo != null )
					{
						data.putBoolean("hasResult", true);
						data.putSerializable("city_list", vo);
					}else
					{
						data.putBoolean("hasResult", false);
					}
					
				}catch(JSONException e)
				{
					data.putBoolean("hasResult", false);
					e.printStackTrace();
				}
			}else
			{
				data.putBoolean("hasResult", false);
			}
			
			
		}
		
		
			SelectAreaHandler handler = viewRef.get();
			if (handler != null){
				Message msg = MessageFactory.obtainMessage();
				// what mirrors listType, for example 1 after a city request.
				msg.what = this.listType;
				msg.setData(data);
				handler.sendMessage(msg);
			}
		

	}


}
