/*
 * Listener with four callbacks; the added and detected ones receive the current cell list.
 */
package cn.lansatia.hichat.ui.view;

import java.util.List;

public interface BoardListener {
	void onPatternCellAdded(List<BoardCell> pattern);

	void onPatternDetected(List<BoardCell> pattern);

	void onPatternStart();

	void onPatternCleared();

}
