package cn.lansatia.hichat.ui.view;

/**
 * Each value names which controls the title bar shows.
 */
public enum TitleStyle {
	// 默认样式
	DEFAULT_TITLE,
	// 左边是图片按钮
	TITLE_LIFT_IMAGEBUTTON,
	// 右边是图片按钮
	TITLE_RIGHT_IMAGEBUTTON,
	// 右边是双图片按钮
	TITLE_DOUBLE_IMAGEBUTTON,
	// 右边是文字按钮
	TITLE_TEXTVIEWBUTTON,
	// 右边是文字
	TITLE_RIGHT_TEXTVIEW,
	// 右边是图片跟文字
	TITLE_RIGHT_TEXTVIEWIMAGEVIEW
}
