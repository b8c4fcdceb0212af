/*
 * Declares two checks telling a caller whether this view may be pulled down or up.
 */
package cn.lansatia.hichat.ui.view.pullandload.view;

public interface Pullable
{
	/**
	 * 判断是否可以下拉
	 * 
	 * @return true表示可以继续向下拉，false不能下拉
	 */
	public boolean canPullDown();

	/**
	 * 判断是否可以上拉
	 */
	public boolean canPullUp();
}
