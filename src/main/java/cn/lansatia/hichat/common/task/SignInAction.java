package cn.lansatia.hichat.common.task;

/**
 * 签到动作枚举值
 * 
 * @category cn.lansatia.hichat.common.task
 */
enum SignInAction {
	/** 查询是否签到 */
	QUERY,
	
	/**
	 * Uploads the picture at headPath as the head picture for targetId.
	 */
	UPLOAD_HEAD,
	
	/** 签到 */
	SIGNIN,
	
	/** 网络异常 */
	NET_ERR;
}
