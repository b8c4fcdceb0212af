package com.g.a.b.g;

/** Stand-in for the WeChat SDK's event handler (implemented by the app's WeChat pay activity). */
public interface b_2 {
	void a(com.g.a.b.d.a_2 request);

	void a(com.g.a.b.d.b_2 response);
}
