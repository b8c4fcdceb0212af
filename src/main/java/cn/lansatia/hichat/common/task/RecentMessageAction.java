package cn.lansatia.hichat.common.task;

public enum RecentMessageAction {
	/**
	 * CLICK has no branch in RecentMessageTask.run.
	 */
	QUERY,          //查询
	DELETE,         //删除
	CLICK,
	RESTARTSMACK,   //重启smack服务
	SHAREDRECENT;   //共享朗聊的列表
}
