package cn.lansatia.hichat.ui.pointsmall;

import cn.lansatia.hichat.ui.base.HeaderBackClickListener;

class OrderInformationBackListener extends HeaderBackClickListener {

	final OrderInformationActivity activity;
	
	OrderInformationBackListener(OrderInformationActivity activity) {
		
		super(activity);
		
		this.activity = activity;
	}
	
	@Override
	public void onClick() {

		// Only empty input takes the default back action; otherwise showBackDialog asks first.
		if (activity.isInputEmpty()) {
			super.onClick();
		} else {
			activity.showBackDialog();
		}
	}
}
