/*
 * Holds one point of the gesture-password grid. Its touch square and drawing centre are worked out
 * from the outer radius of the NinePointLineView that owns it, and the selected path is kept as
 * links from point to point by id.
 */
package cn.lansatia.hichat.ui.view;

/**
 * 手势密码的一个点: 位置、是否选中及连向的下一个点
 */
class GesturePoint {

	private final NinePointLineView view;

	private final int id;

	// 连向的下一个点, 等于id时表示没有
	private int nextId;

	private boolean selected;

	// 触摸区域的左上角
	private final int defaultX;
	private final int defaultY;

	// 绘制区域的左上角
	private final int selectedX;
	private final int selectedY;

	GesturePoint(NinePointLineView view, int id, int defaultX, int defaultY, int selectedX, int selectedY) {
		this.view = view;
		this.id = id;
		this.nextId = id;
		this.defaultX = defaultX;
		this.defaultY = defaultY;
		this.selectedX = selectedX;
		this.selectedY = selectedY;
	}

	public int getId() {
		return id;
	}

	public int getNextId() {
		return nextId;
	}

	public void setNextId(int nextId) {
		this.nextId = nextId;
	}

	public boolean hasNextId() {
		return nextId != id;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getCenterX() {
		// The centre is the drawing corner plus outerRadius, so the drawn square's side is twice
		// outerRadius.
		return selectedX + view.outerRadius;
	}

	public int getCenterY() {
		return selectedY + view.outerRadius;
	}

	/**
	 * Whether the touch at (x, y) falls in this point's square.
	 */
	public boolean contains(int x, int y) {
		int size = view.outerRadius * 2;
		// The bounds are exclusive, so a touch exactly on an edge is outside: outerRadius 50 with
		// defaultX 100 accepts x from 101 to 199.
		return x > defaultX && x < defaultX + size && y > defaultY && y < defaultY + size;
	}
}
