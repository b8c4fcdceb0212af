/*
 * Receives the ticket count after an increase or decrease click.
 */
package cn.lansatia.hichat.ui.view;

public interface OnCountChangeListener {

	void onClick(int count);
	
}
