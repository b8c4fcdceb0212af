package cn.lansatia.actionsheet;

/**
 * One line of an action sheet: its text and, where given, colour, gravity and text size in px.
 * What is not given keeps the sheet's default look.
 */
public class ActionSheetItem {

	final String text;
	final Integer textColor;
	final Integer gravity;
	final Integer textSize;

	public ActionSheetItem(String text) {
		this(text, null, null, null);
	}

	public ActionSheetItem(String text, Integer textColor) {
		this(text, textColor, null, null);
	}

	public ActionSheetItem(String text, Integer textColor, Integer gravity, Integer textSize) {
		this.text = text;
		this.textColor = textColor;
		this.gravity = gravity;
		this.textSize = textSize;
	}
}
