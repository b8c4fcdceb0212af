/*
 * Fetches the mall categories under one parent id from ShopApi, refreshes MallCategoryCache with
 * them and reports the outcome to a ProductsHandler in a Message whose Bundle carries the result.
 * With a network the request runs and a what=1 message is sent at once. Without one no request is
 * made and a what=2 message with an empty Bundle is sent after 500 ms. The handler is held weakly,
 * so nothing is sent once it has been collected.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.MallCategory;
import cn.lansatia.hichat.common.handler.ProductsHandler;
import cn.lansatia.hichat.common.chat.MallCategoryCache;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.ShopApi;

import java.lang.ref.WeakReference;
import java.util.List;

public class MallCategoryTask implements Runnable {

	private String parentId;
	/**
	 * Weak so this task does not keep the handler alive; it is checked for null before each send.
	 */
	private WeakReference<ProductsHandler> handlerRef;
	
	public MallCategoryTask(String parentId, ProductsHandler productsHandler){
		this.parentId = parentId;
		this.handlerRef = new WeakReference<ProductsHandler>(productsHandler);
	}
	
	@Override
	public void run() {
		
		Bundle resultData = new Bundle();
		
		if(NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())){
			//当网络存在的情况
			String categoriesResult = ShopApi.listAllCategoriesWithHort(this.parentId);
			//检查反馈结果
			int resultState = ResponseStateUtil.parseResponseCode(categoriesResult, resultData);
			// parseResponseCode has already written its own fields into resultData; only the
			// success state goes on to parse the category list.
			if(ResultState.SUCCESS_STATE.getValue() == resultState){
				try{
					List<MallCategory> categories = ApiResponseParser.parseMallCategoryList(categoriesResult);
					
					// A null or empty list, or a cache update that returns false, leaves the
					// Bundle without categories and without isNeedUpdata.
					if(categories != null && categories.size() > 0){
						//更新缓存 
						if(MallCategoryCache.INSTANCE.updateMallCategories(categories)){
							//利用handler机制将从网上下载的数据传递到主线程中进行业务处理
							TempDataBundle.putTemporary(resultData, categories);
							resultData.putBoolean("isNeedUpdata", true);
						}
					}
					
				}catch(Exception e){
					// Any parse or cache failure becomes the Error result code instead of being
					// thrown, so the message below is still sent.
					resultData.putInt("resultType", ApiResultCode.Error.getCode());
				}
			}else if(ResultState.OTHER_STATE.getValue() == resultState){
				// The server's content text is passed on under resultContent.
				resultData.putString("resultContent", ApiResponseParser.getContent(categoriesResult));
			}
		
			if(handlerRef.get() != null){
				Message msg = MessageFactory.obtainMessage();
				msg.what = 1;
				msg.setData(resultData);
				handlerRef.get().sendMessage(msg);
			}
		}else{
			if(handlerRef.get() != null){
				Message msg = MessageFactory.obtainMessage();
				msg.what = 2;
				msg.setData(resultData);
				// The Bundle is empty here because no request was made.
				handlerRef.get().sendMessageDelayed(msg, 500L);
			}
		}
	}
	
	


}
