/*
 * Stand-in for the Baidu route line (search server, not served): the points of a route.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T> {
	private final List<LatLng> points = new ArrayList<LatLng>();

	public List<LatLng> getPoints() {
		return points;
	}
}
