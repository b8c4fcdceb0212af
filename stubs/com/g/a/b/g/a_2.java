package com.g.a.b.g;

import android.content.Intent;

/**
 * Stand-in for the WeChat SDK's API (a billing and sign-in service, not rebuilt here). WeChat pay
 * answers unpaid: each intent handed in is answered as a failed payment (type 5, code -1).
 */
public class a_2 {

	a_2() {
	}

	/** Tells the handler the result the intent stands for: here always an unpaid payment. */
	public boolean a(Intent intent, b_2 handler) {
		if (intent == null || handler == null) {
			return false;
		}
		handler.a(new com.g.a.b.d.b_2(5, -1));
		return true;
	}
}
