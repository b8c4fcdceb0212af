package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's pay task (a billing service, not rebuilt here): every payment answers
 * unpaid, with Alipay's result text for a failed payment (status 4000).
 */
public class d_2 {

	public d_2(Activity activity) {
	}

	/** Pays the order; returns "resultStatus={4000};memo={...};result={}". */
	public String a(String orderInfo) {
		return "resultStatus={4000};memo={Alipay is not available: the order is unpaid};result={}";
	}
}
