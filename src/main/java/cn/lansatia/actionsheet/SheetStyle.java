package cn.lansatia.actionsheet;

/**
 * ActionSheet slides up from the bottom with the cancel item set apart; Alert is a dialog in the
 * middle of the screen.
 */
public enum SheetStyle {
	ActionSheet, Alert
}
