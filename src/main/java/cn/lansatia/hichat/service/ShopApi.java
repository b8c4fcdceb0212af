/*
 * Wraps the order, point order, activity order, product and category calls of the shop and
 * activity back ends. Each method copies non-empty arguments into a fresh map and returns the raw
 * string from HttpUtil. Order placement and point order cancelling go through submit to .actions
 * paths, and the rest go through request. buyProductWithPictures is the one method with several
 * steps: it uploads each picture first and only places the order if no upload reports failed.
 */
package cn.lansatia.hichat.service;

import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ShopApi {

	/**
	 * 自定义数量下单
	 * @param uid
	 * @param productId
	 * @param realname
	 * @param phone
	 * @param address
	 * @param remark 
	 * @param province 
	 * @param city 
	 * @param pictures 
	 * @return
	 */
	public static String buyProductWithPictures(String uid, String productId, String realname, String phone, 
	                                            String address, String remark, String province, String city, String[] pictures){
		
		Map<String, String> params = new HashMap<String, String>();
        if(StringUtils.isNotEmpty(uid)){
            params.put("uid", uid);
        }

        if(StringUtils.isNotEmpty(productId)){
            params.put("productId",productId);
        }

        // Address and contact fields are each left out when empty, and nothing here checks that a
        // needed one is present.
        if(StringUtils.isNotEmpty(realname)){
            params.put("realname",realname);
        }

        if(StringUtils.isNotEmpty(phone)){
            params.put("phone",phone);
        }

        if(StringUtils.isNotEmpty(address)){
            params.put("address", address);
        }

        if(StringUtils.isNotEmpty(remark)){
            params.put("remark", remark);
        }

        if (StringUtils.isNotEmpty(province)) {
            params.put("province", province);
        }

        if (StringUtils.isNotEmpty(city)) {
            params.put("city", city);
        }
        
        // A null array sends no pictures key, and an empty array does the same because the
        // collected list stays empty.
        if(pictures != null){
        	List<String> uploadedPicturesPathList = new ArrayList<String>();
        	try{
	        	for(int i=0; i< pictures.length; i++){
	        		// Pictures are uploaded one by one, in array order, before the order request.
	        		// The first reply whose result is "failed" ends the method with null, and no
	        		// order is sent.
	        		String res = HttpUtil.uploadImage(pictures[i], false, 5);
	        		String result = ApiResponseParser.getField(res, "result");
	        		if("failed".equals(result)){
	        			return null;
	        		}
	        		else{
	        			// Any result other than "failed" is taken as success, and its filepath is
	        			// kept in upload order.
	        			String filePath = ApiResponseParser.getField(res, "filepath");
	        			uploadedPicturesPathList.add(filePath);
	        		}
	        		
	        	}
        	}
        	catch (JSONException e) {
    			// An upload reply that cannot be parsed also aborts the order with null.
    			e.printStackTrace();
    			return null;
    		}
        	
        	if(uploadedPicturesPathList.size() > 0){
        		// The uploaded paths are joined by StringUtils.join into the single pictures
        		// value.
        		params.put("pictures", StringUtils.join(uploadedPicturesPathList));
        	}
        }

		
		// Same endpoint as buyProduct, but productId arrives as a String and no count,
		// attributeKey or pledge values are sent.
		String res = HttpUtil.submit(AppConfig.getShopUrl() + "/shop/order/buy.actions", params);
		
		return res;
	}
	
	/**
	 * 获取订单列表
	 * @param gmtId
	 * @param isUp
	 * @param uid
	 * @return
	 */
	public static String listOrdersByUser(String gmtId, Boolean isUp, String uid){
		
		Map<String, String> params = new HashMap<String, String>();
		// gmtId is text here and is sent only when non-empty.
		if(StringUtils.isNotEmpty(gmtId)){
			params.put("gmtId", gmtId);			
		}
		// A Boolean isUp lets a null leave the key out. The order list calls in this class take a
		// Boolean, while the product lists take a boolean and always send it.
		if(isUp != null){
			params.put("isUp", "" + isUp);
		}
		if(StringUtils.isNotEmpty(uid)){
			params.put("uid", uid);
		}
		
		String res = HttpUtil.request(AppConfig.getShopUrl() + "/shop/order/listByUser.action", params);
		
		return res;
		
	}

    /**
     * 获取积分订单列表
     * @param gmtId
     * @param isUp
     * @param uid
     * @return
     */
    public static String listPointOrdersByUser(String gmtId, Boolean isUp, String uid){

        Map<String, String> params = new HashMap<String, String>();
        if(StringUtils.isNotEmpty(gmtId)){
            params.put("gmtId", gmtId);
        }
        if(isUp != null){
            params.put("isUp", "" + isUp);
        }
        if(StringUtils.isNotEmpty(uid)){
            params.put("uid", uid);
        }

        // Point orders live under /shop/point_order/, apart from ordinary orders.
        String res = HttpUtil.request(AppConfig.getShopUrl() + "/shop/point_order/listByUser.action", params);

        return res;

    }
    
    /**
     * 获取活动订单列表
     * @param uid
     * @param gmtId
     * @param isUp
     * @return
     */
    public static String listActivityOrders(String uid,String gmtId,Boolean isUp){

        Map<String, String> params = new HashMap<String, String>();
        // The arguments come as uid, gmtId, isUp here, a different order from listOrdersByUser.
        // Activity orders use the activity base URL.
        if(StringUtils.isNotEmpty(gmtId)) {
            params.put("gmtId", gmtId);
        }
        if(isUp!=null){
            params.put("isUp",""+isUp);
        }
        if(StringUtils.isNotEmpty(uid)){
            params.put("uid",uid);
        }

        String res = HttpUtil.request(AppConfig.getActivityUrl() + "/activity_order/list.action",params);
        return res;

    }

	/**
	 * 获取订单详情
	 * @param orderId
	 * @return
	 */
	public static String getOrderDetail(String orderId, String uid){
		
		// The arguments come as orderId then uid here, but getPointOrderDetail takes uid first, so
		// callers must keep the order straight.
		Map<String, String> params = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(orderId)){
			params.put("orderId", orderId);
		}
		if(StringUtils.isNotEmpty(uid)){
			params.put("uid", uid);
		}
		
		String res = HttpUtil.request(AppConfig.getShopUrl() + "/shop/order/detail.action", params);
		
		return res;
	}

    /**
     * 获取积分订单详情
     * @param orderId
     * @return
     */
    public static String getPointOrderDetail(String uid, String orderId){

        Map<String, String> params = new HashMap<String, String>();
	    if(StringUtils.isNotEmpty(orderId)){
		    // The orderId argument is sent under the key orderCode.
		    params.put("orderCode",orderId);
	    }
        if(StringUtils.isNotEmpty(uid)){
            params.put("uid", uid);
        }

        String res = HttpUtil.request(AppConfig.getShopUrl() + "/shop/point_order/detail.action", params);

        return res;
    }
	
	/**
	 *  获取商品详情
	 * @param id
	 * @return
	 */
	public static String getProductDetail(String id, String uid){
		
		// Product detail by id, with uid optional.
		Map<String, String> params = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(id)){
			params.put("id", id);
		}
		if(StringUtils.isNotEmpty(uid)){
			params.put("uid", uid);
		}
		
		String res = HttpUtil.request(AppConfig.getShopUrl() + "/shop/product/detail.action", params);
		
		return res;
	}
	
	/**
	 * 取消订单
	 * @param	orderId
	 * @return
	 */
	public static String repealOrder(String orderId, String uid){
		
		Map<String, String> params = new HashMap<String, String>();
		
		if(StringUtils.isNotEmpty(orderId)){
			// An empty orderId or uid is left out, and the cancel request is sent regardless.
			params.put("orderId", orderId);
		}
		if(StringUtils.isNotEmpty(uid)){
			params.put("uid", uid);
		}
		
		String res = HttpUtil.request(AppConfig.getShopUrl() + "/shop/order/repeal.action", params);
	
		return res;
	}
	
	
	/**
	 * 撤销活动订单
	 * @param orderId
	 * @param uid
	 * @return
     */
	public	static String rollBackActivityOrder(String orderId,String uid){

		Map<String,String> params = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(orderId)){
			params.put("orderId", orderId);
		}
		if(StringUtils.isNotEmpty(uid)){
			params.put("uid", uid);
		}
		// Reverts an activity order on the activity base URL, and both keys are optional.
		String res = HttpUtil.request(AppConfig.getActivityUrl() + "/activity_order/rollBackOrder.action",params);
		return res;
	}
	
	/**
	 * 订单付款后通知服务器(付款中)，同积分订单的 paying
	 * @param uid
	 * @param code
	 * @return
	 */
	public static String deleteOrder(String uid, String code){
		
		Map<String, String> params = new HashMap<String, String>();
		
		if(StringUtils.isNotEmpty(uid)){
			params.put("uid", uid);
		}
		if(StringUtils.isNotEmpty(code)){
			params.put("code", code);
		}
		
		// Sends uid and code to the ordinary order paying path through request.
		String res = HttpUtil.request(AppConfig.getShopUrl() + "/shop/order/paying.action", params);
		
		return res;
	}
	
	/**
	 * 取消积分订单
	 * @param code
	 * @param uid
	 * @return
	 */
	public static String cancelPointOrder(String code, String uid){
		
		Map<String, String> params = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(code)){
			params.put("code", code);
		}
		if(StringUtils.isNotEmpty(uid)){
			params.put("uid", uid);
		}
		
		// Point orders are cancelled through submit, unlike repealOrder, which uses request.
		String res = HttpUtil.submit(AppConfig.getShopUrl() + "/shop/point_order/cancel.actions", params);
	
		return res;
	}
	
	
	/**
	 * 申请退款
	 * @param uid
	 * @param orderId
	 * @param reason
	 * @return
	 */
	public static String applyProductRefund(String uid, String orderId, String orderCode, int reason){
		
		Map<String, String> params = new HashMap<String, String>();
		
		if(StringUtils.isNotEmpty(orderId)){
			// Both orderId and orderCode may be given, and each is sent only when non-empty.
			params.put("orderId", orderId);
		}

        if(StringUtils.isNotEmpty(uid)){
            params.put("uid", uid);
        }
		
		if(StringUtils.isNotEmpty(orderCode)){
			params.put("orderCode", orderCode);
		}
		
		// reason is an int and is always sent: 3 goes as "3".
		params.put("reason", ""+reason);
		
		// This path sits directly under the shop base URL at /order_refund/, not under /shop/.
		String res = HttpUtil.request(AppConfig.getShopUrl() + "/order_refund/product_apply.action", params);
		
		return res;
		
	}


	/**
	 * 获取活动订单详情
	 * @param uid
	 * @param orderId
     * @return
     */
	public static String getActivityOrderDetail(String uid,String orderId) {

		Map<String, String> params = new HashMap<String, String>();
		// Activity order detail on the activity base URL, taking uid first like
		// getPointOrderDetail.
		if (StringUtils.isNotEmpty(orderId)){
			params.put("orderId",orderId);
		}
		if(StringUtils.isNotEmpty(uid)){
			params.put("uid", uid);
		}

		String res = HttpUtil.request(AppConfig.getActivityUrl() + "/activity_order/detail.action",params);

		return res;
	}
	
	/**
	 * 立即购买
	 * @param productId
	 * @param uid
	 * @param attributeKey
	 * @param pledgePoint
	 * @param pledgeRMB
	 * @param count
	 * @param realname
	 * @param phone
	 * @param province
	 * @param city
	 * @param address
	 * @param remark
	 * @return
	 */
	public static String buyProduct(Long productId, String uid, String attributeKey, Integer pledgePoint,
	                                Double pledgeRMB, Integer count, String realname, String phone, String province,
	                                String city, String address, String remark){
		
		Map<String, String> params = new HashMap<String, String>();
		// Numeric arguments are left out when null, and text ones when empty.
		if(productId != null){
			params.put("productId", ""+productId);
		}
		
		if(StringUtils.isNotEmpty(uid)){
			params.put("uid", uid);
		}
		
		if(StringUtils.isNotEmpty(attributeKey)){
			params.put("attributeKey", attributeKey);
		}
		
		if(pledgePoint != null){
			// pledgePoint and count are Integers: a null leaves the key out, but 0 is still sent.
			params.put("pledgePoint", ""+pledgePoint);
		}
		
		if(pledgeRMB != null){
			// The text comes from Double.toString, so 12.5 goes as "12.5", 10 as "10.0" and
			// 12345678.0 as "1.2345678E7".
			params.put("pledgeRMB", ""+pledgeRMB);
		}
		
		if(count != null){
			params.put("count", ""+count);
		}
		
		if(StringUtils.isNotEmpty(realname)){
			params.put("realname", realname);
		}
		
		if(StringUtils.isNotEmpty(phone)){
			params.put("phone", phone);
		}
		
		if(StringUtils.isNotEmpty(province)){
			params.put("province", province);
		}
		
		if(StringUtils.isNotEmpty(city)){
			params.put("city", city);
		}
		
		if(StringUtils.isNotEmpty(address)){
			params.put("address", address);
		}
		
		if(StringUtils.isNotEmpty(remark)){
			params.put("remark", remark);
		}
		
		String res = HttpUtil.submit(AppConfig.getShopUrl() + "/shop/order/buy.actions", params);
		
		return res;

		
	}
	
	/**
	 * 获取积分订单支付信息
	 * @param uid
	 * @param orderId
	 * @return
	 */
	public static String getPointOrderPayment(String uid, Long orderId){
		
		Map<String, String> params = new HashMap<String, String>();
		
		// Gets point order payment info by numeric id; a null orderId leaves the key out.
		if(orderId != null){
			params.put("orderId", ""+orderId);
		}
		
		if(StringUtils.isNotEmpty(uid)){
			params.put("uid", uid);
		}
		
		String res = HttpUtil.request(AppConfig.getShopUrl() + "/shop/point_order/paying.action", params);
		
		return res;
		
	}
	
	/**
	 * 根据订单编号获取积分订单支付信息
	 * @param uid
	 * @param orderId
	 * @return
	 */
	public static String getPointOrderPaymentByOrderId(String uid, String orderId){
		
		Map<String, String> params = new HashMap<String, String>();
		
		// Same path and key as getPointOrderPayment, but the id arrives as a String and is dropped
		// when empty.
		if(StringUtils.isNotEmpty(orderId)){
			params.put("orderId", ""+orderId);
		}
		
		if(StringUtils.isNotEmpty(uid)){
			params.put("uid", uid);
		}
		
		String res = HttpUtil.request(AppConfig.getShopUrl() + "/shop/point_order/paying.action", params);
		
		return res;
		
	}
	
    
    /**
     * 获取所有分类，包括一级分类
	 * @param uid
	 * @return
	 */
	public static String listAllCategoriesWithHort(String uid) {
		
		Map<String, String> param = new HashMap<String, String>();
		
		if(StringUtils.isNotEmpty(uid)){
			param.put("uid", "" + uid);
		}
		
		String res = HttpUtil.request(AppConfig.getShopUrl() + "/shop/category/all_with_hort.action", param);
		
		return res;
	}
    
    /**
     * 获取hort商品列表
     * @param uid
     * @param isUp
     * @param gmtId
     * @param pageSize
     * @return
     */
    public static String listHortProducts(String uid, boolean isUp, Long gmtId, int pageSize){
    	
    	Map<String, String> param = new HashMap<String, String>();
		
		if(StringUtils.isNotEmpty(uid)){
			param.put("uid", "" + uid);
		}
		// isUp is always sent, gmtId is the paging cursor, and pageSize is dropped when zero or
		// less.
		param.put("isUp", "" + isUp);
		
		if(gmtId != null){
			param.put("gmtId", "" + gmtId);
		}
		
		if(pageSize > 0){
			param.put("pageSize", "" + pageSize);
		}
    	
    	String res = HttpUtil.request(AppConfig.getShopUrl() + "/shop/product/hort.action", param);
    	
    	return res;
    }
    
    /**
     * 分类界面获取分类下商品
     * @param uid
     * @param isUp
     * @param gmtId
     * @param pageSize
     * @param categoryId
     * @return
     */
    public static String listProductsByCategory(String uid, boolean isUp, Long gmtId, int pageSize, Long categoryId){
    	
    	// Same keys as listHortProducts plus categoryId, sent to listByCategory.
    	Map<String, String> param = new HashMap<String, String>();
		
		if(StringUtils.isNotEmpty(uid)){
			param.put("uid", "" + uid);
		}
		param.put("isUp", "" + isUp);
		
		if(gmtId != null){
			param.put("gmtId", "" + gmtId);
		}
		
		if(pageSize > 0){
			param.put("pageSize", "" + pageSize);
		}
		
		if(categoryId != null){
			// categoryId picks the category; a null leaves it out and the call still goes out.
			param.put("categoryId", "" + categoryId);
		}
		
		String res = HttpUtil.request(AppConfig.getShopUrl() + "/shop/product/listByCategory.action", param);
		
		return res;
    	
    }
    
}
