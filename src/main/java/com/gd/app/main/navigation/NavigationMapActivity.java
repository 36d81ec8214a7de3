/*
 * Shows on a Baidu map the walking route between two points passed in the launching Intent.
 * onCreate sets up the map and the route search module, then reads the start and end coordinates.
 * It centres the map between them and starts an asynchronous walking search. The result arrives in
 * onGetWalkingRouteResult, which draws the first route line with custom start and end icons. A
 * separate path, drawMap with initOverlay, places one marker from a string array and toggles an
 * info window showing its name, address and telephone when the marker is tapped.
 */
package com.gd.app.main.navigation;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.template.AbstractActivityTemplate;

import java.util.HashMap;
import java.util.List;

public class NavigationMapActivity extends AbstractActivityTemplate implements ICallBack, OnGetRoutePlanResultListener,BaiduMap.OnMapClickListener {
	    private MapView mMapView;
	    private BaiduMap mBaiduMap;
	    private List<String[]> listfile;
	    /**
	     * Records whether the info window is open; markerM is the only key ever used, mapped to
	     * true while shown and removed when hidden.
	     */
	    private HashMap<Marker, Boolean> infoWindowShown;
	    private InfoWindow mInfoWindow;
	    /**
	     * The single marker added by initOverlay; the click handler compares against it and keys
	     * infoWindowShown by it.
	     */
	    private Marker markerM;
	    LocationClient mLocClient;
	 // 覆盖物图标
	    BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
	    private String lat="";
		private String lng="";
	 // 浏览路线节点相关
		Button mBtnPre = null; // 上一个节点
		Button mBtnNext = null; // 下一个节点
		/**
		 * Set to -1 when a walking route result arrives.
		 */
		int nodeIndex = -2; // 节点索引,供浏览节点时使用
		/**
		 * Holds the first route line of the latest result; cleared to null before each new search.
		 */
		RouteLine<?> route = null;
		OverlayManager routeOverlay = null;
		boolean useDefaultIcon = false;
		private TextView popupText = null; // 泡泡view
		private View viewCache = null;
		// 搜索相关
		RoutePlanSearch mSearch = null; // 搜索模块
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.fragment_map);
            initUI();
           final Intent intent = getIntent();
           final String[] endNode = intent.getStringArrayExtra("endNode");
           final String[] startNode = intent.getStringArrayExtra("startNode");
           // The Intent arrays hold longitude at index 0 and latitude at index 1, so LatLng takes
           // [1] then [0]; a missing extra or a non-numeric entry throws here.
           LatLng start = new LatLng( Double.valueOf(startNode[1]),Double.valueOf(startNode[0])); //起点
           LatLng end = new LatLng(   Double.valueOf(endNode[1]),Double.valueOf(endNode[0])); //终点
           // The search is asynchronous, so the route is drawn later in onGetWalkingRouteResult.
           SearchButtonProcess(start,end);
	        setCallBack(this);
	    }

	    private void initUI(){
	    	mMapView = (MapView) findViewById(R.id.bmapView);
	        mBaiduMap = mMapView.getMap();
	        // Removes the MapView's child at index 2, so the map view must already have at least
	        // three children here.
	        mMapView.removeViewAt(2);
	        infoWindowShown = new HashMap<Marker, Boolean>();
		  	//设置缩放比例   
		   	MapStatusUpdate msu =MapStatusUpdateFactory.zoomTo(15.0f);   
		  	mBaiduMap.setMapStatus(msu);
			// 地图点击事件处理
			mBaiduMap.setOnMapClickListener(this);
			// 初始化搜索模块，注册事件监听
			mSearch = RoutePlanSearch.newInstance();
			mSearch.setOnGetRoutePlanResultListener(this);
	    }
	    /**
	     * node holds name, address and telephone at indexes 0 to 2 and a "longitude,latitude"
	     * string at index 3; the listener set here replaces any earlier marker click listener on
	     * the map.
	     */
	    private void drawMap(final String[] node) {
			    initOverlay(node);
	    	    //设置marker覆盖物的点击事件
		  		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
		  			//自定义view
		  			@Override
		  			public boolean onMarkerClick(Marker marker) {
		  				View viewCache = LayoutInflater.from(NavigationMapActivity.this)
		  						.inflate(R.layout.location, null);
		  				TextView txtUnitName = (TextView) viewCache
		  						.findViewById(R.id.location_unitname);
		  				TextView txtAddress = (TextView) viewCache
		  						.findViewById(R.id.address);
		  				TextView txtTelephone = (TextView) viewCache
		  						.findViewById(R.id.telephone);
		  				
		  				LatLng ll = marker.getPosition();
		  				// Converts the marker position to screen pixels, moves 47 pixels up and
		  				// converts back, so the window is anchored above the icon; a marker at
		  				// screen y 500 anchors the window at y 453.
		  				Point p = mBaiduMap.getProjection().toScreenLocation(ll);
		  				p.y=p.y-47;
		  				LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
		  				InfoWindow.OnInfoWindowClickListener listener = null;
		  				// Text is filled in only for markerM; tapping any other marker shows the
		  				// layout's default text.
		  				if (marker == markerM) {
		  					txtUnitName.setText(node[0]);
		  					txtAddress.setText(node[1]);
		  					txtTelephone.setText(node[2]);
		  				}
		  				// The open state is keyed by markerM whatever marker was tapped, so one
		  				// shared flag decides between hiding and showing.
		  				if (infoWindowShown.containsKey(markerM) && infoWindowShown.get(markerM)) {
		  					mBaiduMap.hideInfoWindow();
		  					infoWindowShown.remove(markerM);
		  				}
		  				else {
		  					mInfoWindow = new InfoWindow(viewCache, llInfo,
		  							listener);
		  					mBaiduMap.showInfoWindow(mInfoWindow);
		  					infoWindowShown.put(markerM, true);
		  				}
		  				// Returning true consumes the tap.
		  				return true;
		  			}
		  		});
	    } 

		@Override
		protected void onRestoreInstanceState(Bundle savedInstanceState) {
			super.onRestoreInstanceState(savedInstanceState);
		}

		public void initOverlay(String [] list) {
	        LatLng ll;
	        	// Index 3 is "longitude,latitude": "116.40,39.91" gives LatLng(39.91, 116.40);
	        	// fewer than two comma parts throws.
	        	String[] coordinates = list[3].split(",");
	        	 ll  = new LatLng(Double.valueOf(coordinates[1]), Double.valueOf(coordinates[0]));
	        	OverlayOptions ooA = new MarkerOptions().position(ll).icon(bd)
	        			.zIndex(1);
	        	markerM = (Marker) (mBaiduMap.addOverlay(ooA));
	        	LatLng southwest = new LatLng(Double.valueOf(coordinates[1]), Double.valueOf(coordinates[0]));
	    		LatLng northeast = new LatLng(Double.valueOf(coordinates[1]), Double.valueOf(coordinates[0]));
	    		// Both corners are the same point, so the bounds centre is the marker itself and
	    		// the map is just recentred on it at the current zoom.
	    		LatLngBounds bounds = new LatLngBounds.Builder().include(northeast)
	    				.include(southwest).build();
	    		MapStatusUpdate u = MapStatusUpdateFactory
	    				.newLatLng(bounds.getCenter());
	    		mBaiduMap.setMapStatus(u);

	    }
		
		/**
		 * 发起步行路线规划搜索
		 * 
		 * @param start 起点
		 * @param end 终点
		 */
		public void SearchButtonProcess(LatLng start,LatLng end) {
			// 重置浏览节点的路线数据
			route = null;
			// Centres the map on the midpoint of the start and end points, keeping the zoom set in
			// initUI until the route overlay zooms to span.
			LatLngBounds bounds = new LatLngBounds.Builder().include(start)
    				.include(end).build();
			MapStatusUpdate u = MapStatusUpdateFactory
    				.newLatLng(bounds.getCenter());
    		mBaiduMap.setMapStatus(u);
			PlanNode stNode = PlanNode.withLocation(start);
			PlanNode enNode = PlanNode.withLocation(end);
			mSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));
		}

	    @Override
	    public void onPause() {
	        mMapView.onPause();
	        super.onPause();
	    }

	    @Override
	    public void onResume() {
	        mMapView.onResume();
	        super.onResume();
	    }

	    @Override
	    public void onDestroy() {
	    	super.onDestroy();
	        // Releases the marker icon, the search module and the map view, each of which is
	        // unusable afterwards.
	        bd.recycle();
	     // 退出时释放
			mSearch.destroy();
			mMapView.onDestroy();
	    }
		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
			// A null result or any error code shows a toast and draws nothing.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				return;
			}
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 起终点或途经点地址有岐义
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				nodeIndex = -1;
				// Only the first of the returned route lines is shown.
				route = result.getRouteLines().get(0);
				MyWalkingRouteOverlay overlay = new MyWalkingRouteOverlay(
						mBaiduMap);
				// The overlay becomes the marker click listener, replacing any listener set by
				// drawMap.
				mBaiduMap.setOnMarkerClickListener(overlay);
				routeOverlay = overlay;
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				// Fits the whole route on screen, overriding the centring done in
				// SearchButtonProcess.
				overlay.zoomToSpan();
			}
		
		}


		@Override
		public void onMapClick(LatLng point) {
			mBaiduMap.hideInfoWindow();
		}


		@Override
		public boolean onMapPoiClick(MapPoi poi) {
			// Returning false leaves POI taps unhandled.
			return false;
		}


		/**
		 * Only walking searches are issued here, so driving results are ignored.
		 */
		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult arg0) {
			
		}


		@Override
		public void onGetTransitRouteResult(TransitRouteResult arg0) {
			
		}
		/**
		 * Replaces the default start and end route icons with the app's own drawables.
		 */
		private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

			public MyWalkingRouteOverlay(BaiduMap baiduMap) {
				super(baiduMap);
			}

			@Override
			public BitmapDescriptor getStartMarker() {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
				
			}

			@Override
			public BitmapDescriptor getTerminalMarker() {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
		}


		/**
		 * Required by ICallBack; responses delivered to this activity are ignored.
		 */
		@Override
		public void callBack(Request request, Response response) {
			
		}

	}
