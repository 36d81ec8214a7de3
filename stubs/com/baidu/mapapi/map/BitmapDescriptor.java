/*
 * Stand-in for the Baidu map SDK's icon (map renderer, not served): the drawable it shows.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resourceId;
	boolean recycled;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public void recycle() {
		recycled = true;
	}
}
