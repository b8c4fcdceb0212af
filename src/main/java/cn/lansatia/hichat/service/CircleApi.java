/*
 * Wraps calls to the circle, main, activity and shop back ends. Each static method copies its
 * arguments into a fresh string map, leaving out optional ones that are null or empty. It then
 * passes that map to HttpUtil with a path appended to a base URL from AppConfig, and returns the
 * raw response string untouched. No state is kept between calls, so the methods may be called in
 * any order, and parsing the reply is left to the caller.
 */
package cn.lansatia.hichat.service;

import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.entity.ChannelByCricle;
import cn.lansatia.hichat.common.entity.Circle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleApi {
	
	/**
	 * 获取圈子信息接口
	 * @param circleId
	 * @param uid
	 * @return
	 */
	public static String getCircleInfo(Long circleId, String uid){
		
		// Only keys with values are added, so a call with a null uid sends just circleId.
		Map<String, String> param = new HashMap<String, String>();
		
		if(StringUtils.isNotEmpty(uid)){
			param.put("uid", uid);
		}
		if(circleId != null){
			// The numeric id is turned into text by string concatenation, like the other numeric
			// values here: 15 goes as "15".
			param.put("circleId", ""+circleId);
		}
		
		String res = HttpUtil.request(AppConfig.getCircleUrl() + "/circle/info.action" , param);
		
		return res;
	}
	
	/**
	 * 获取圈子列表下频道列表
	 * @param circleId
	 * @param uid
	 * @param maxId
	 * @param isUp
	 * @return
	 */
	public static String listChannelsByCircle(Long circleId, String uid, Long maxId, boolean isUp, int pageSize){
		
		Map<String, String> param = new HashMap<String, String>();
		
		
		if(StringUtils.isNotEmpty(uid)){
			param.put("uid", uid);
		}
		if(circleId != null){
			param.put("circleId", ""+circleId);
		}
		
		if(maxId != null){
			// The paging cursor maxId travels under the key gmtId, and a null maxId leaves it out.
			param.put("gmtId", ""+maxId);
		}
		// isUp is always sent, as "true" or "false".
		param.put("isUp", ""+isUp);
		
		// A pageSize of zero or less leaves the key out, while 20 sends "20".
		if(pageSize > 0){
			param.put("pageSize", ""+pageSize);
		}
		
		String res = HttpUtil.request(AppConfig.getCircleUrl() + "/channel/listByCircle.action" , param);
		
		return res;
		
	}
	
	/**
	 * 获取推荐圈子列表
	 * @return
	 */
	public static String recommendCircles(String uid, int pageSize){
		
		Map<String, String> param = new HashMap<String, String>();
		if (StringUtils.isNotEmpty(uid))
			param.put("uid", uid);
		// The page size goes out under the key count, not pageSize as in the other list calls.
		if (pageSize > 0) {
			param.put("count", "" + pageSize);
		}

		String res = HttpUtil
				.request(AppConfig.getCircleUrl() + "/circle/recommend.action", param);

		return res;
	}

	/**
	 * 获取所有圈子列表
	 * @param uid
	 * @return
	 */
	public static String listAllCircles(String uid, String gmtId, Integer pageSize, boolean isUp){

		Map<String, String> param = new HashMap<String, String>();
		if (StringUtils.isNotEmpty(uid))
			param.put("uid", uid);
		if(StringUtils.isNotEmpty(gmtId)){
			param.put("gmtId", ""+gmtId);
		}
		// Unlike the int page sizes elsewhere, this Integer is sent whenever it is non-null, so 0
		// or -1 is passed on as it is.
		if(pageSize != null){
			param.put("pageSize", ""+pageSize);
		}
		
		param.put("isUp", ""+isUp);
		
		String res = HttpUtil.request(AppConfig.getCircleUrl() + "/circle/all.action",param);
		
		return res;
	}
	

	/**
	 * 获取首页聚合数据
	 * @param uid
	 * @return
	 */
	public static String getHomeAll(String uid){
		Map<String, String> param = new HashMap<String, String>();
		
		if(StringUtils.isNotEmpty(uid)){
			param.put("uid", uid);
		}
		
		// Goes to the main base URL through requestWithTimeout with the values 30000 and 60000; it
		// is the only call in this class that does not use plain request.
		String res = HttpUtil.requestWithTimeout(AppConfig.getMainUrl() + "/home/all.action", param, 30000, 60000);
		
		return res;
		
	}
	
	/**
	 * Flattens circles and their channels into indexed keys. Take circleMap holding circles 7 and
	 * 9, with 7 iterated first, and channels [a in 7, b in 7 marked recommend, c in 9]. The loop
	 * writes circles[0].circleId=7, circles[0].channelIds[0]=a's id, circles[1].circleId=9 and
	 * circles[1].channelIds[0]=c's id, and b is skipped. The index i follows HashMap iteration
	 * order, not the order the circles were added.
	 */
	public static String getHomeAdditionAll(String uid, HashMap<Long, Circle> circleMap, List<ChannelByCricle> channels){
		Map<String, String> param = new HashMap<String, String>();
		
		if(StringUtils.isNotEmpty(uid)){
			param.put("uid", uid);
		}
		
		// Both collections must be given; if either is null, only uid is sent.
		if(circleMap != null && channels != null){
			int i=0;
			for(Map.Entry<Long, Circle> entry : circleMap.entrySet()){
				// The id comes from the Circle value, not from the map key.
				param.put("circles["+i+"].circleId", ""+entry.getValue().getId());
				int k=0;
				for(int j=0; j< channels.size(); j++){
					// Matching compares the int values of both ids, and each circle scans the
					// whole channel list, so the work grows with circles times channels.
					if(entry.getValue().getId().intValue() == channels.get(j).getCircleId().intValue() 
							&& !channels.get(j).isRecommendChannel()){
						
						// Each non-recommend channel that matches the circle gets the next slot,
						// in list order.
						param.put("circles["+ i +"].channelIds["+ (k++) +"]", "" + channels.get(j).getId());
						
					}
				}
				
				i++;
			}
		}
		
		String res = HttpUtil.request(AppConfig.getMainUrl() + "/home/addition_all.action", param);
		
		return res;
	}
	

	/**
	 * 一键加入圈子
	 * @param uid
	 * @param circleList
	 * @return
	 */
	public static String joinCircles(String uid, List<Circle> circleList){
		Map<String, String> param = new HashMap<String, String>();
		
		if(StringUtils.isNotEmpty(uid)){
			param.put("uid", uid);
		}
		
		if(circleList != null && circleList.size() > 0){
			for(int i=0; i< circleList.size(); i++){
				// Null entries and entries without an id are skipped but still use up their index,
				// so [A, null, C] sends circleList[0].id and circleList[2].id with no [1].
				if(circleList.get(i) == null || circleList.get(i).getId() == null)
					continue;
				param.put("circleList["+i+"].id", "" + circleList.get(i).getId());
			}
		}
		
		String res = HttpUtil.request( AppConfig.getCircleUrl() + "/circle/joinMore.action", param);
		
		return res;
	}
	/**
	 * 获取推荐圈子活动列表
	 * @param circleId
	 * @param uid
	 * @return
	 */
    public static String listRecommendActivitiesByCircle(Long circleId, String uid){
        Map<String,String> param = new HashMap<String, String>();
        if(StringUtils.isNotEmpty(uid)){
            param.put("uid", uid);
        }

        if(circleId !=null){
            param.put("circleId", "" + circleId );
        }
        
        // Uses the activity base URL rather than the circle one.
        String res = HttpUtil.request(AppConfig.getActivityUrl() + "/activity/listByCircleRecommend.action",param);

        return res;
    }

	/**
	 * 获取是否有圈友创建频道的权限
	 * @param circleId
	 * @param uid
	 * @return
	 */
	public static String getCirclePowerInfo(Long circleId, String uid){

		Map<String,String> param = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)){
			param.put("uid", uid);
		}

		if(circleId != null){
			param.put("circleId", "" + circleId);
		}

		String res = HttpUtil.request(AppConfig.getCircleUrl() +"/channel/createPowerInfo.action", param);

		return res;
	}
	/**
	 * 加入圈子
	 * @param circleId
	 * @param uid
	 * @return
	 */
	public static String joinCircle(Long circleId, String uid){

		Map<String, String> param = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)){
			param.put("uid", uid);
		}
		if(circleId !=null){
			param.put("circleId", "" + circleId);
		}
		
		String res = HttpUtil.request(AppConfig.getCircleUrl() + "/circle/join.action",param);
		return res;
	}

	/**
	 * 退出圈子
	 * @param circleId
	 * @param uid
	 * @return
	 */
	public static String leaveCircle(Long circleId, String uid){

		Map<String, String> param = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)){
			param.put("uid", uid);
		}
		if(circleId !=null){
			param.put("circleId", "" + circleId);
		}

		String res = HttpUtil.request(AppConfig.getCircleUrl() + "/circle/out.action", param);
		return res;
	}
	/**
	 * 获取主页版本号
	 * @param uid
	 * @return
	 */
	public static String getHomeVersion(String uid){
		
		Map<String, String> param = new HashMap<String, String>();

		if (StringUtils.isNotEmpty(uid))
			param.put("uid", uid);
		
		// The version is read from the main base URL, like the other home calls.
		String res = HttpUtil.request(AppConfig.getMainUrl() + "/home/version.action", param);
		return res;
	}
	

	/**
	 * 获取推荐商品列表
	 * @param circleId
	 * @param uid
	 * @return
	 */
	public static String listRecommendProductsByCircle(Long circleId, String uid){
		
		Map<String, String> param = new HashMap<String, String>();

		if (StringUtils.isNotEmpty(uid))
			param.put("uid", uid);
		if (circleId != null){
			param.put("circleId", "" + circleId);
		}
		
		// Products come from the shop base URL, and both product calls in this class go there.
		String res = HttpUtil.request(AppConfig.getShopUrl() +   "/shop/product/recommandByCircle.action", param);
		return res;
	}
	
	/**
	 * 获取圈子下商品列表
	 * 
	 * @param circleId
	 * @param maxId
	 * @param isUp
	 * @return
	 */
	public static String listProductsByCircle(Long circleId, Long maxId,
			boolean isUp, int pageSize, String uid) {
		
		Map<String, String> param = new HashMap<String, String>();

		if (StringUtils.isNotEmpty(uid))
			param.put("uid", uid);
		
		if (circleId != null) {
			param.put("circleId", "" + circleId);
		}
		// isUp is always sent, and maxId travels as gmtId, as in listChannelsByCircle.
		param.put("isUp", "" + isUp);

		if (maxId != null) {
			param.put("gmtId", "" + maxId);
		}
		if (pageSize > 0){
			param.put("pageSize", "" + pageSize);
		}
		String res = HttpUtil.request(AppConfig.getShopUrl() +  "/shop/product/listByCircle.action", param);
		
		return res;
	}
	
}
