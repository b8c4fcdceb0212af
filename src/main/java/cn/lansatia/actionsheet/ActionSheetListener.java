package cn.lansatia.actionsheet;

/**
 * Gets the index of the chosen item in the builder's item array, or -1 for the cancel item. The
 * first argument is the ActionSheetBuilder.
 */
public interface ActionSheetListener {

	void onItemClick(Object sheet, int position);
}
