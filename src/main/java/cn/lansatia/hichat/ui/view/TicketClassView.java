/*
 * Vertical layout built in code for one ticket class: a title line, then one horizontal row per QR
 * code. Each row shows the code text on the left and a status label aligned right. Every row gets
 * its own CodeClickListener, which reads itemClickListener when clicked, so the listener can be
 * set after construction.
 */
package cn.lansatia.hichat.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.QRCode;
import cn.lansatia.hichat.common.entity.TicketClass;
import cn.lansatia.hichat.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TicketClassView extends LinearLayout {


	/**
	 * Package-visible so CodeClickListener can read the title when a row is clicked.
	 */
	TicketClass ticketClass;

	/**
	 * Holds the class's codes as they were at construction; rows are built once from this list, so
	 * later changes to the ticket class add no rows.
	 */
	private List<QRCode> codes = new ArrayList<QRCode>();


	public TicketClassView(Context context,TicketClass ticketClass) {
		super(context);
		
		this.ticketClass = ticketClass;
		// A null or empty code list leaves this empty, and the view then shows only the title.
		if(ticketClass.getCodes() != null && ticketClass.getCodes().size() > 0){
			codes.addAll(ticketClass.getCodes());
		}

		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		
		// Must run after codes is filled, since it builds one row per entry.
		initViews();
	}

	private void initViews() {

		TextView titleView = new TextView(getContext());
		titleView.setText(ticketClass.getTickeTtitle());
		titleView.setTextColor(getResources().getColor(R.color.black2));
		titleView.setTextSize(14);
		addView(titleView);
		// table
		for (int i = 0; i < codes.size(); i++) {
			
			QRCode code = codes.get(i);

			LinearLayout line = new LinearLayout(getContext());
			line.setOrientation(LinearLayout.HORIZONTAL);
			line.setPadding(0, DensityUtil.dpToPx(8.0F), 0, DensityUtil.dpToPx(8.0F));
			
			TextView codeView = new TextView(getContext());
			codeView.setText(code.getCode());
			codeView.setTextColor(getResources().getColor(R.color.black));
			codeView.setTextSize(14);
			

			TextView statusView = new TextView(getContext());
			// Filling the remaining row width is what lets the right gravity push the status to
			// the far edge.
			statusView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			statusView.setText(getStatusText(code.getStatus()));
			statusView.setTextColor(getResources().getColor(R.color.red_4));
			statusView.setTextSize(14);
			statusView.setGravity(Gravity.RIGHT);
			
			line.addView(codeView);
			line.addView(statusView);
			
			// The whole row is clickable, not just the code text.
			line.setOnClickListener(new CodeClickListener(this, code));
			
			addView(line);
		}// end-for

	}
	
	public void setOnItemClickListener(OnCodeClickListener listener){
		this.itemClickListener = listener;
	}
	/**
	 * Null until setOnItemClickListener is called; clicks are then ignored.
	 */
	OnCodeClickListener itemClickListener;

	/**
	 * Maps status codes 1 to 4 to fixed labels; any other value gives an empty string. Case 4
	 * falls into default, which only breaks, so it keeps its label.
	 */
	private String getStatusText(int status) {
		String statusText = "";
		
		switch (status) {
		case 1:
			statusText = "已使用";	
			break;
			
		case 2:
			statusText = "未使用";
			break;
			
		case 3:
			statusText = "已过期";
			break;
			
		case 4:
			statusText = "已作废";
			
		default:
			break;
		}
		
		return statusText;
	}
}
