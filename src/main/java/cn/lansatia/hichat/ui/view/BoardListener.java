package cn.lansatia.hichat.ui.view;

import java.util.List;

public interface BoardListener {
	void onWinningLine(List<BoardCell> winningPattern);

	void onLosingLine(List<BoardCell> losingPattern);

	void isGestureLoginRequired();

	void isGestureTimeout();

}
