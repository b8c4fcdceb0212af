package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.hichat.common.entity.ActionOrder;

/**
 * A callback that receives an action order.
 */
public interface ActionOrderListener {
	/**
	 * The single callback; implementers receive each ActionOrder passed to it.
	 */
	public abstract void onActionOrder(ActionOrder order);
}
