/*
 * Stand-in for the Baidu map SDK's view change (map renderer, not served): a new zoom or centre.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	final Float zoom;
	final LatLng center;

	MapStatusUpdate(Float zoom, LatLng center) {
		this.zoom = zoom;
		this.center = center;
	}
}
