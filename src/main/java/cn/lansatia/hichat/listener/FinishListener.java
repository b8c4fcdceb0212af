package cn.lansatia.hichat.listener;

/**
 * 操作结束的接口
 */
public interface FinishListener {
    /**
     * 操作结束
     */
    public void onFinish();
}
