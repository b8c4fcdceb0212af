package cn.lansatia.hichat.common.task;

/**
 * Picks the ProductTask.run branch. Each value has its own message what: 1, 2 or 3.
 */
public enum LoadType {
    CONTENT,    //加载内容
    DETAIL,     //加载详情
    WALLET      //加载钱包界面
}
