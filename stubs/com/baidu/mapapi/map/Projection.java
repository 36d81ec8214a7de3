/*
 * Stand-in for the Baidu map SDK's screen projection (map renderer, not served): a plain linear
 * projection around the map's centre at its zoom, 256 pixels a tile.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	private double pixelsPerDegree() {
		return 256 * Math.pow(2, map.zoom) / 360;
	}

	public Point toScreenLocation(LatLng point) {
		double scale = pixelsPerDegree();
		return new Point((int) Math.round((point.longitude - map.center.longitude) * scale),
				(int) Math.round((map.center.latitude - point.latitude) * scale));
	}

	public LatLng fromScreenLocation(Point point) {
		double scale = pixelsPerDegree();
		return new LatLng(map.center.latitude - point.y / scale, map.center.longitude + point.x / scale);
	}
}
