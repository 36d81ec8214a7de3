/*
 * Stand-in for the Baidu route-search server (not served): answers a walking route on the main
 * looper, walking first along the latitude and then along the longitude from start to end; a
 * request without both ends finds nothing.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		final WalkingRouteResult result = new WalkingRouteResult();
		if (option.from != null && option.to != null) {
			LatLng start = option.from.location;
			LatLng end = option.to.location;
			WalkingRouteLine line = new WalkingRouteLine();
			line.getPoints().add(start);
			line.getPoints().add(new LatLng(end.latitude, start.longitude));
			line.getPoints().add(end);
			result.getRouteLines().add(line);
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetWalkingRouteResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
