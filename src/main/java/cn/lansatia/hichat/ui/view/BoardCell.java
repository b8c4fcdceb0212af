package cn.lansatia.hichat.ui.view;

/**
 * Cell of a 3 by 3 board; getCell always returns one shared instance per position, so cells from
 * it can be compared with ==.
 */
public class BoardCell {

	int row;
	int column;

	// Cache BoardCell objects for quick access
	static BoardCell cells[][] = new BoardCell[3][3];
	static {
		// Builds all nine cells once, when the class loads.
		for (int i = 0; i < 3; ++i)
			for (int j = 0; j < 3; ++j)
				cells[i][j] = new BoardCell(i, j);
	}

	/** Creates a new BoardCell */
	private BoardCell(int row, int column) {
		BoardCell.isInBounds(row, column);
		this.row = row;
		this.column = column;
	}

	/** Get the row number, [0-2] */
	public int getRow() {
		return row;
	}

	/** Get the column number, [0-2] */
	public int getColumn() {
		return column;
	}

	/** Get a BoardCell object that represents the given row, col pair */
	public static synchronized BoardCell getCell(int row, int column) {
		// Rows or columns outside 0 to 2 give null rather than an exception, e.g. getCell(3, 0).
		return (BoardCell.isInBounds(row, column) ? cells[row][column] : null);
	}

	/** Check for boundary condition */
	private static boolean isInBounds(int row, int column) {
		return ((row >= 0 && row <= 2) && (column >= 0 && column <= 2));
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("(row=");
		sb.append(row);
		sb.append(",clmn=");
		sb.append(column);
		sb.append(")");
		return sb.toString();
	}
}
