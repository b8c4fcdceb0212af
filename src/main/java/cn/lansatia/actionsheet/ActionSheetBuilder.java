/*
 * Builds and shows the dialog anew on each show() call. It picks buildSheet or buildAlert by
 * style, and both stack text rows on white rounded panels through addHeader and addButton, which
 * share the styling in text(). Each button keeps its item index in a click listener that dismisses
 * the dialog held in the field and then reports to the listener. The window background is made
 * transparent so only the panels show, and the window is sized to 270 dp and centred for Alert, or
 * full width at the bottom otherwise.
 */
package cn.lansatia.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An iOS-like action sheet or alert built in code: an optional title and message, the items,
 * and a cancel item. A tap on an item closes the sheet and hands its index to the listener, -1
 * for the cancel item. Not cancelable by the back key or a touch outside unless setCancelable(true).
 */
public class ActionSheetBuilder {

	private static final int TITLE_COLOR = Color.BLACK;
	private static final int MESSAGE_COLOR = 0xFF8F8F8F;
	private static final int BUTTON_COLOR = 0xFF007AFF;
	private static final int DIVIDER_COLOR = 0xFFDDDDDD;

	private final ActionSheetItem title;
	private final ActionSheetItem message;
	private final ActionSheetItem cancel;
	private final ActionSheetItem[] items;
	private final Context context;
	private final SheetStyle style;
	private final ActionSheetListener listener;
	private boolean cancelable;
	private Dialog dialog;

	public ActionSheetBuilder(ActionSheetItem title, ActionSheetItem message, ActionSheetItem cancel,
			ActionSheetItem[] items, Context context, SheetStyle style, ActionSheetListener listener) {
		this.title = title;
		this.message = message;
		this.cancel = cancel;
		// A null array becomes empty, so the build loops can read items.length without a check.
		this.items = items != null ? items : new ActionSheetItem[0];
		this.context = context;
		this.style = style;
		this.listener = listener;
	}

	public ActionSheetBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public void show() {
		// The new Dialog replaces the field, and every button's click handler reads that field
		// when it is tapped, not when it was built.
		dialog = new Dialog(context);
		// Drops the platform title bar; this has to come before setContentView, or the window
		// feature request fails.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(style == SheetStyle.Alert ? buildAlert() : buildSheet());
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		Window window = dialog.getWindow();
		// A transparent window background lets the rounded corners and the 8 dp gaps between
		// panels show through instead of the dialog frame.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams params = window.getAttributes();
		// At a density of 2.0, dp(270) gives 540 px.
		params.width = style == SheetStyle.Alert ? dp(270) : ViewGroup.LayoutParams.MATCH_PARENT;
		params.gravity = style == SheetStyle.Alert ? Gravity.CENTER : Gravity.BOTTOM;
		window.setAttributes(params);
		dialog.show();
	}

	/**
	 * Title, message and items on one panel, the cancel item on a second one below.
	 */
	private View buildSheet() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// No top padding; the 8 dp sides and bottom keep the panels off the screen edges.
		root.setPadding(dp(8), 0, dp(8), dp(8));
		LinearLayout panel = panel();
		addHeader(panel);
		for (int i = 0; i < items.length; i++) {
			addButton(panel, items[i], i);
		}
		root.addView(panel);
		if (cancel != null) {
			LinearLayout cancelPanel = panel();
			// Index -1 tells the listener the cancel item was chosen.
			addButton(cancelPanel, cancel, -1).setTypeface(Typeface.DEFAULT_BOLD);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin = dp(8);
			root.addView(cancelPanel, params);
		}
		return root;
	}

	/**
	 * Title, message, the items and last the cancel item, all on one panel.
	 */
	private View buildAlert() {
		LinearLayout panel = panel();
		addHeader(panel);
		for (int i = 0; i < items.length; i++) {
			addButton(panel, items[i], i);
		}
		if (cancel != null) {
			addButton(panel, cancel, -1).setTypeface(Typeface.DEFAULT_BOLD);
		}
		return panel;
	}

	private LinearLayout panel() {
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		// The radius is in pixels, so it goes through dp() to look the same on every density.
		background.setCornerRadius(dp(10));
		panel.setBackgroundDrawable(background);
		return panel;
	}

	private void addHeader(LinearLayout panel) {
		if (title != null) {
			panel.addView(text(title, TITLE_COLOR, 17));
		}
		if (message != null) {
			panel.addView(text(message, MESSAGE_COLOR, 14));
		}
	}

	private TextView addButton(LinearLayout panel, ActionSheetItem item, final int position) {
		// Header rows count as children, so with a title shown even the first item gets a 1 px
		// divider above it, and in the alert the cancel item is split from the last item the same
		// way.
		if (panel.getChildCount() > 0) {
			View divider = new View(context);
			divider.setBackgroundColor(DIVIDER_COLOR);
			panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		TextView button = text(item, BUTTON_COLOR, 18);
		button.setMinHeight(dp(48));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the listener hears the index, so the listener runs with
				// the sheet already gone.
				dialog.dismiss();
				if (listener != null) {
					listener.onItemClick(ActionSheetBuilder.this, position);
				}
			}
		});
		panel.addView(button);
		return button;
	}

	private TextView text(ActionSheetItem item, int defaultColor, int defaultSizeSp) {
		TextView view = new TextView(context);
		view.setText(item.text);
		// Item values replace the defaults only where they are non-null; a given textSize is read
		// as raw pixels, while the default size is in sp.
		view.setTextColor(item.textColor != null ? item.textColor : defaultColor);
		if (item.textSize != null) {
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.textSize);
		} else {
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSizeSp);
		}
		view.setGravity(item.gravity != null ? item.gravity : Gravity.CENTER);
		view.setPadding(dp(16), dp(12), dp(16), dp(12));
		return view;
	}

	private int dp(float value) {
		// Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 is 28.0, cast to
		// 28.
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
