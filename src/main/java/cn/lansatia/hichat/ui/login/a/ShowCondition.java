package cn.lansatia.hichat.ui.login.a;

/**
 * 完善信息框显示条件
 */
public interface ShowCondition {
	/**
	 * 是否允许显示
	 */
	boolean isAllowed();
}
