/*
 * Ticket quantity picker inflated from a layout into itself, with decrease and increase buttons
 * around a count text and a collapsible detail section. The count, the limit, the icons and the
 * listener are package fields that the click handler classes read and write directly. That lets
 * them change the count and icon states without going through setters. setMAX_NUM must be called
 * before setmTicketNum, or it throws.
 */
package cn.lansatia.hichat.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.R;

/**
 * 门票数量控制 View
 */
public class TicketCountView extends LinearLayout {

	private TextView ticketNameView;

	private TextView ticketPriceView;

	private LinearLayout toggleLayout;

	private LinearLayout increaseButton;

	/**
	 * Shown as invalid whenever the count has reached maxNum.
	 */
	ImageView increaseIcon;

	TextView countView;

	ImageView decreaseIcon;

	private LinearLayout decreaseButton;

	private LinearLayout expandLayout;

	/**
	 * Shown and hidden together with ticketContentView by ToggleDetailClickListener.
	 */
	View detailView;

	TextView ticketContentView;

	private LayoutInflater inflater;

	/**
	 * Current count; the decrease handler stops at 0 and the increase handler stops at maxNum.
	 */
	int ticketNum = 0;

	/**
	 * -1 means not yet set; setmTicketNum throws while it is negative.
	 */
	int maxNum = -1;

	/**
	 * Notified by the click handlers with the new count; setmTicketNum does not notify it.
	 */
	OnCountChangeListener countListener = null;

	public TicketCountView(Context context) {
		super(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated layout to this view, and the returned
		// view is this view.
		View v = inflater.inflate(R.layout.ticket_count_view, this);
		bindViews(v);
	}

	/**
	 * Sets the count directly, without clamping or notifying the listener, and refreshes both
	 * icons. With maxNum 0 and num 0, the first branch wins, so the decrease icon is shown as
	 * valid.
	 */
	public void setmTicketNum(int num) {
		if (maxNum < 0) {
			throw new IllegalStateException("MAX_NUM is error!!!");
		}

		ticketNum = num;
		countView.setText("" + num);
		if (num >= maxNum) {
			increaseIcon.setBackgroundResource(R.drawable.count_icon_invalid);
			decreaseIcon.setBackgroundResource(R.drawable.count_icon);
		} else if (num == 0) {
			decreaseIcon.setBackgroundResource(R.drawable.count_icon_invalid);
			increaseIcon.setBackgroundResource(R.drawable.count_icon);
		} else {
			decreaseIcon.setBackgroundResource(R.drawable.count_icon);
			increaseIcon.setBackgroundResource(R.drawable.count_icon);
		}
	}

	/**
	 * The lookups must find every id used below, otherwise the setOnClickListener calls fail on
	 * null.
	 */
	private void bindViews(View v) {

		decreaseButton = (LinearLayout) v.findViewById(R.id.decrease_layout);
		increaseButton = (LinearLayout) v.findViewById(R.id.increase_layout);

		countView = (TextView) v.findViewById(R.id.ticket_count);
		decreaseIcon = (ImageView) v.findViewById(R.id.decrease_icon);
		increaseIcon = (ImageView) v.findViewById(R.id.increase_icon);

		ticketNameView = (TextView) v.findViewById(R.id.ticket_name);
		ticketPriceView = (TextView) v.findViewById(R.id.ticket_price);
		ticketContentView = (TextView) v.findViewById(R.id.ticket_content);

		expandLayout = (LinearLayout) v.findViewById(R.id.expand_layout);
		detailView = v.findViewById(R.id.detail_line);

		toggleLayout = (LinearLayout) v.findViewById(R.id.toggle_layout);
		toggleLayout.setOnClickListener(new ToggleDetailClickListener(this));
		decreaseButton.setOnClickListener(new DecreaseClickListener(this));
		increaseButton.setOnClickListener(new IncreaseClickListener(this));
		// Gives the count text a click handler that does nothing.
		countView.setOnClickListener(new NoopClickListener(this));		
	}

	public void setTicketName(String name) {
		ticketNameView.setText(name);
	}

	public void setTicketContent(String content) {
		ticketContentView.setText(content);
	}

	public void setTicketPrice(String price) {
		ticketPriceView.setText(price);
	}

	public void setmTicketListener(OnCountChangeListener listener) {
		countListener = listener;
	}

	/**
	 * Stores the limit only; the icons do not change until the next count update.
	 */
	public void setMAX_NUM(int num) {
		maxNum = num;
	}
}
