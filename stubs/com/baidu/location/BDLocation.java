package com.baidu.location;

import android.location.Address;
import android.location.Location;

/** Stand-in for the Baidu location: a position from Android's LocationManager, with its address when one is known. */
public class BDLocation {

	private final Location location;
	private final Address address;

	BDLocation(Location location, Address address) {
		this.location = location;
		this.address = address;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	/** Whether the address (province, city, district) is known. */
	public boolean hasAddr() {
		return address != null;
	}

	public String getProvince() {
		return address == null ? null : address.getAdminArea();
	}

	public String getCity() {
		return address == null ? null : address.getLocality();
	}

	public String getDistrict() {
		return address == null ? null : address.getSubLocality();
	}
}
