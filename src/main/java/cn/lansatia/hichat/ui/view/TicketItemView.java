/*
 * Ticket row inflated from a layout into itself, holding three text views that the setters fill.
 * The views are bound in the constructor, so the setters can be called straight after creating the
 * view.
 */
package cn.lansatia.hichat.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.R;

/**
 * 门票项 View
 */
public class TicketItemView extends LinearLayout {

	private TextView nameView;

	private TextView consumptionView;

	private TextView numView;

	private LayoutInflater inflater;

	public TicketItemView(Context context) {
		super(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view makes the inflated children part of this row.
		View v = inflater.inflate(R.layout.ticket_item_view, this);
		bindViews(v);
	}

	/**
	 * The first text view is looked up by the circle_name id and filled by setNameTextView.
	 */
	private void bindViews(View v) {
		nameView = (TextView) v.findViewById(R.id.circle_name);

		consumptionView = (TextView) v.findViewById(R.id.consumption);

		numView = (TextView) v.findViewById(R.id.num);
	}

	public void setNameTextView(String name){
		nameView.setText(name);
	}
	
	public void setConsumptionTextView(String text){
		consumptionView.setText(text);
	}
	
	public void setNumTextView(String text){
		numView.setText(text);
	}
}
