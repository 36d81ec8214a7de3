/*
 * Stand-in for the Baidu walking-route overlay (ships with the map renderer, not served): a
 * marker at the start, one at each turn and one at the end of the route.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteOverlay extends OverlayManager {
	private WalkingRouteLine routeLine;

	public WalkingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(WalkingRouteLine routeLine) {
		this.routeLine = routeLine;
	}

	public BitmapDescriptor getStartMarker() {
		return null;
	}

	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (routeLine == null) {
			return options;
		}
		List<LatLng> points = routeLine.getPoints();
		for (int i = 0; i < points.size(); i++) {
			BitmapDescriptor icon = i == 0 ? getStartMarker() : i == points.size() - 1 ? getTerminalMarker() : null;
			options.add(new MarkerOptions().position(points.get(i)).icon(icon).zIndex(10));
		}
		return options;
	}
}
