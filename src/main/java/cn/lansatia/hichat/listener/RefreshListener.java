/*
 * Callback with a single refresh() method that callers invoke to request a refresh; it carries no
 * data.
 */
package cn.lansatia.hichat.listener;

/**
 * 刷新反馈
 */
public interface RefreshListener {

    public void refresh();

}
