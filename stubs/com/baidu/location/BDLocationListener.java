package com.baidu.location;

/** Stand-in for the Baidu location listener (implemented by the app): hears each fix, or null for none. */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
