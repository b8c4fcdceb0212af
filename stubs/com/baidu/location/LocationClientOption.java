package com.baidu.location;

/**
 * Stand-in for the Baidu location options. The client reads the scan span (repeat every so many
 * milliseconds when 1000 or more) and whether an address is wanted; Android's providers give
 * the coordinates, so the mode, GPS switch and coordinate type are not needed.
 */
public class LocationClientOption {

	int scanSpan;
	boolean needAddress;

	public enum LocationMode {
		Hight_Accuracy
	}

	public void setOpenGps(boolean open) {
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setCoorType(String type) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
