/*
 * Draws a 3 by 3 dot grid and turns a one-finger drag into an ordered list of cells. Each touch
 * event finds the dot under the finger with hitCell, and addCell records it in both pattern and
 * drawn, filling in a middle dot the finger jumped over. onDraw colours the touched dots and joins
 * their centres, and the line trails on to the finger while inProgress is set. A down always
 * clears first, and the listener gets copies of pattern. The static helpers turn a pattern into a
 * digit string and back.
 */
package cn.lansatia.hichat.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 by 3 grid of dots on which a pattern is drawn with one finger. The listener hears of the
 * start (onPatternStart), of each dot added with the pattern so far (onPatternCellAdded), of
 * the finished pattern when the finger lifts (onPatternDetected) and of each clear (onPatternCleared).
 */
public class LockPatternView extends View {

	private static final int COLOR_NORMAL = 0xFFBBBBBB;
	private static final int COLOR_CORRECT = 0xFF7F56C5;
	private static final int COLOR_WRONG = 0xFFE53935;

	private final List<BoardCell> pattern = new ArrayList<BoardCell>();
	/**
	 * Holds true for exactly the cells in pattern; both are set together in addCell and reset
	 * together in clearPattern, so a repeat is refused without searching the list.
	 */
	private final boolean[][] drawn = new boolean[3][3];
	private BoardListener listener;
	/**
	 * Only Wrong changes onDraw's colour; clearPattern puts Correct back, so a red pattern turns
	 * normal on the next touch.
	 */
	private DrawState displayMode = DrawState.Correct;
	private boolean inputEnabled = true;
	private boolean inProgress;
	/**
	 * The last touch point, kept so onDraw can run the line on to the finger.
	 */
	private float touchX;
	private float touchY;
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	public void setOnPatternListener(BoardListener listener) {
		this.listener = listener;
	}

	/** Wrong shows the drawn pattern in red until the next clear. */
	public void setDisplayMode(DrawState mode) {
		displayMode = mode;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				drawn[i][j] = false;
			}
		}
		displayMode = DrawState.Correct;
		inProgress = false;
		invalidate();
		if (listener != null) {
			listener.onPatternCleared();
		}
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	/**
	 * Only re-enables input; the pattern and display mode stay as they are.
	 */
	public void resetInput() {
		enableInput();
	}

	/** The cells as digits 0 to 8 (row * 3 + column), in drawing order. */
	public static String patternToString(List<BoardCell> cells) {
		if (cells == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (BoardCell cell : cells) {
			// For example, row 2, column 1 gives '0' + 7, which is '7'.
			sb.append((char) ('0' + cell.getRow() * 3 + cell.getColumn()));
		}
		return sb.toString();
	}

	/** Reverse of patternToString; null for null or a string with any other character. */
	public static List<BoardCell> stringToPattern(String string) {
		if (string == null) {
			return null;
		}
		List<BoardCell> cells = new ArrayList<BoardCell>();
		for (int i = 0; i < string.length(); i++) {
			// "7" gives index 7, which is row 2, column 1; a character below '0' gives a negative
			// index and so null.
			int index = string.charAt(i) - '0';
			if (index < 0 || index > 8) {
				return null;
			}
			cells.add(BoardCell.getCell(index / 3, index % 3));
		}
		return cells;
	}

	private float cellSize() {
		// A third of the shorter padded side, so the grid stays square; centerX and centerY centre
		// it along the longer side.
		return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		float size = cellSize();
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size * 3) / 2;
		return left + size * column + size / 2;
	}

	private float centerY(int row) {
		float size = cellSize();
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size * 3) / 2;
		return top + size * row + size / 2;
	}

	/** The cell whose dot area holds this point, or null. */
	private BoardCell hitCell(float x, float y) {
		// The same radius as the ring onDraw draws, so only a touch inside a ring counts, and the
		// gaps between rings add nothing.
		float radius = cellSize() / 3;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float dx = x - centerX(column);
				float dy = y - centerY(row);
				if (dx * dx + dy * dy <= radius * radius) {
					return BoardCell.getCell(row, column);
				}
			}
		}
		return null;
	}

	private void addCell(BoardCell cell) {
		// A dot already in the pattern is skipped, with no listener call.
		if (drawn[cell.getRow()][cell.getColumn()]) {
			return;
		}
		// A straight move over the middle dot of a row, column or diagonal takes that dot too.
		if (!pattern.isEmpty()) {
			BoardCell last = pattern.get(pattern.size() - 1);
			int rowSum = last.getRow() + cell.getRow();
			int columnSum = last.getColumn() + cell.getColumn();
			// Both sums are even only when the two cells are two apart or level on each axis. From
			// (0,0) to (2,2) the sums 2 and 2 give middle (1,1). From (0,0) to (2,1) the column
			// sum 1 is odd, so no dot is added.
			if (rowSum % 2 == 0 && columnSum % 2 == 0) {
				BoardCell middle = BoardCell.getCell(rowSum / 2, columnSum / 2);
				if (!drawn[middle.getRow()][middle.getColumn()]) {
					drawn[middle.getRow()][middle.getColumn()] = true;
					pattern.add(middle);
				}
			}
		}
		drawn[cell.getRow()][cell.getColumn()] = true;
		pattern.add(cell);
		if (listener != null) {
			listener.onPatternCellAdded(new ArrayList<BoardCell>(pattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false declines the event, so the view does not take the gesture.
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// This fires onPatternCleared before onPatternStart.
				clearPattern();
				inProgress = true;
				if (listener != null) {
					listener.onPatternStart();
				}
				BoardCell first = hitCell(touchX, touchY);
				if (first != null) {
					addCell(first);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				BoardCell cell = hitCell(touchX, touchY);
				if (cell != null) {
					addCell(cell);
				}
				break;
			case MotionEvent.ACTION_UP:
				inProgress = false;
				// If no dot was touched, an up reports nothing.
				if (!pattern.isEmpty() && listener != null) {
					listener.onPatternDetected(new ArrayList<BoardCell>(pattern));
				}
				break;
			// A cancel drops the pattern and never reaches onPatternDetected.
			case MotionEvent.ACTION_CANCEL:
				clearPattern();
				break;
		}
		// Each event redraws, so the trailing line follows the finger.
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int activeColor = displayMode == DrawState.Wrong ? COLOR_WRONG : COLOR_CORRECT;
		float size = cellSize();
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				boolean on = drawn[row][column];
				dotPaint.setStyle(Paint.Style.STROKE);
				dotPaint.setStrokeWidth(size / 30);
				dotPaint.setColor(on ? activeColor : COLOR_NORMAL);
				canvas.drawCircle(centerX(column), centerY(row), size / 3, dotPaint);
				dotPaint.setStyle(Paint.Style.FILL);
				// The filled centre dot takes the same colour as its ring.
				canvas.drawCircle(centerX(column), centerY(row), size / 10, dotPaint);
			}
		}
		if (pattern.isEmpty()) {
			return;
		}
		path.reset();
		for (int i = 0; i < pattern.size(); i++) {
			BoardCell cell = pattern.get(i);
			if (i == 0) {
				path.moveTo(centerX(cell.getColumn()), centerY(cell.getRow()));
			} else {
				path.lineTo(centerX(cell.getColumn()), centerY(cell.getRow()));
			}
		}
		// While the finger is down the line runs on to it.
		if (inProgress) {
			path.lineTo(touchX, touchY);
		}
		linePaint.setColor(activeColor);
		canvas.drawPath(path, linePaint);
	}
}
