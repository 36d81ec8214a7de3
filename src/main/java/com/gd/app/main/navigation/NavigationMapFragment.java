/*
 * Shows a map of the device position and a single point with tap-for-details, all driven by
 * commands delivered to callBack. onCreateView captures the MapView. onActivityCreated then
 * attaches a NavigationFragmentCtrl, configures location updates and zoom, and registers this
 * fragment as the callback. The commands "openlocation" and "stoplocation" start and stop location
 * updates. Each update that changes the truncated coordinates submits a "receivelist11" request,
 * and its response is forwarded to NavigationListFragment; "showMap" clears the map and draws the
 * point from its "pointinfo" array.
 */
package com.gd.app.main.navigation;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.template.AbstractFragmentTemplate;

import java.util.HashMap;
import java.util.List;

public class NavigationMapFragment extends AbstractFragmentTemplate implements ICallBack {
	    private MapView mMapView;
	    private BaiduMap mBaiduMap;
	    private List<String[]> listfile;
	    private HashMap<Marker, Boolean> infoWindowShown;
	    private InfoWindow mInfoWindow;
	    private Marker markerM;
	    LocationClient mLocClient;
	 // 覆盖物图标
	    BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
	    /**
	     * Last truncated latitude and longitude strings; both start empty, so the first fix always
	     * counts as a change.
	     */
	    private String lat="";
		private String lng="";
	    @Override
	    public void onActivityCreated( Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        this.setController(new NavigationFragmentCtrl(this));
	        initLocation();
            // mMapView was set in onCreateView, which runs before onActivityCreated.
            mBaiduMap = mMapView.getMap();
	        mMapView.removeViewAt(2);
	        infoWindowShown = new HashMap<Marker, Boolean>();
		  	//设置缩放比例   
		   	MapStatusUpdate msu =MapStatusUpdateFactory.zoomTo(15.0f);   
		  	mBaiduMap.setMapStatus(msu);
	        setCallBack(this);
	    }
	    
	    @Override
	    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstance){
	    	View view = inflater.inflate(R.layout.fragment_map, container, false);
	    	mMapView = (MapView) view.findViewById(R.id.bmapView);
	    	return view;
	    }
	    
	    /**
	     * list holds name, address and telephone at indexes 0 to 2 and a "longitude,latitude"
	     * string at index 3.
	     */
	    private void initUI(final String[] list){
	    	     initOverlay(list);
	    	    //设置marker覆盖物的点击事件
		  		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
		  			//自定义view
		  			@Override
		  			public boolean onMarkerClick(Marker marker) {
		  				View viewCache = LayoutInflater.from(NavigationMapFragment.this.getActivity())
		  						.inflate(R.layout.location, null);
		  				TextView txtUnitName = (TextView) viewCache
		  						.findViewById(R.id.location_unitname);
		  				TextView txtAddress = (TextView) viewCache
		  						.findViewById(R.id.address);
		  				TextView txtTelephone = (TextView) viewCache
		  						.findViewById(R.id.telephone);
		  				
		  				LatLng ll = marker.getPosition();
		  				Point p = mBaiduMap.getProjection().toScreenLocation(ll);
		  				// Moves the anchor 47 pixels up so the info window sits above the marker
		  				// icon; screen y 500 becomes 453.
		  				p.y=p.y-47;
		  				LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
		  				InfoWindow.OnInfoWindowClickListener listener = null;
		  				if (marker == markerM) {
		  					txtUnitName.setText(list[0]);
		  					txtAddress.setText(list[1]);
		  					txtTelephone.setText(list[2]);
		  				}
		  				// The open state is keyed by markerM whichever marker was tapped, so one
		  				// shared flag toggles hide and show.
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
		  				return true;
		  			}
		  		});
	    }
	    

		public void initOverlay(String [] list) {
	        LatLng ll;
	        	// Index 3 is "longitude,latitude": "116.40,39.91" gives LatLng(39.91, 116.40).
	        	String[] coordinates = list[3].split(",");
	        	 ll  = new LatLng(Double.valueOf(coordinates[1]), Double.valueOf(coordinates[0]));
	        	OverlayOptions ooA = new MarkerOptions().position(ll).icon(bd)
	        			.zIndex(1);
	        	markerM = (Marker) (mBaiduMap.addOverlay(ooA));
	        	LatLng southwest = new LatLng(Double.valueOf(coordinates[1]), Double.valueOf(coordinates[0]));
	    		LatLng northeast = new LatLng(Double.valueOf(coordinates[1]), Double.valueOf(coordinates[0]));
	    		// Both corners are the same point, so the map is just recentred on the marker.
	    		LatLngBounds bounds = new LatLngBounds.Builder().include(northeast)
	    				.include(southwest).build();
	    		MapStatusUpdate u = MapStatusUpdateFactory
	    				.newLatLng(bounds.getCenter());
	    		mBaiduMap.setMapStatus(u);

	    }
		
		private void initLocation(){
			mLocClient = new LocationClient(getActivity());
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			// Asks for Baidu bd09ll latitude/longitude so fixes can be placed on this map
			// directly.
			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setPriority(2);
			option.setProdName("LocationDemo"); //设置产品线名称
			// Requests a fix every 10000 ms once the client is started.
			option.setScanSpan(10000);
			mLocClient.setLocOption(option);
			mLocClient.registerLocationListener(new BDLocationListener() {
				  @Override
			       public void onReceiveLocation(BDLocation location) {
			          // map view 销毁后不在处理新接收的位置
				   if (location == null || mMapView == null){
			            return;
			           }
				    // Compares coordinates by string prefix: 39.91523 becomes "39.91" and
				    // 116.40387 becomes "116.40". A shorter string such as "39.9" is taken whole.
				    String newlat = Double.toString(location.getLatitude());
				    newlat = newlat.substring(0, Math.min(5, newlat.length()));
					String newlng = Double.toString(location.getLongitude());
					newlng = newlng.substring(0, Math.min(6, newlng.length()));
					
					// Only a change in the truncated prefix resubmits, but the request still
					// carries the full-precision coordinates.
					if(!lat.equals(newlat)||!lng.equals(newlng)){
					lat = newlat;
					lng = newlng;
					// The response comes back to callBack under this command, which forwards it to
					// NavigationListFragment.
					request.setCommand("receivelist11");
					 request.addParameter("lat", String.valueOf(location.getLatitude()));
			         request.addParameter("lng", String.valueOf(location.getLongitude()));
			         LatLng southwest = new LatLng(location.getLatitude(), location.getLongitude());
		     		LatLng northeast = new LatLng(location.getLatitude(), location.getLongitude());
		     		// A bounds of one point has that point as its centre, so this recentres the
		     		// map on the new fix.
		     		LatLngBounds bounds = new LatLngBounds.Builder().include(northeast)
		     				.include(southwest).build();
		     		MapStatusUpdate u = MapStatusUpdateFactory
		     				.newLatLng(bounds.getCenter());
		     		mBaiduMap.setMapStatus(u);
					submit(NavigationMapFragment.this);
					}
				}
				@Override
				public void onReceivePoi(BDLocation arg0) {
				}
			});// 注册监听函数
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
	    	mMapView.onDestroy();
	        super.onDestroy();
	        bd.recycle();
	        // Stops updates only if started, since "openlocation" may never have been received.
	        if (mLocClient.isStarted()) {
	        	mLocClient.stop();
	        }
	    }

		@Override
		public void callBack(Request request, Response response) {
			String command =request.getCommand();
			String error=response.getError();
			// Any non-empty error is alerted and the command is not acted on.
			if(error.length()>0){
				alert(error);
				}
			else{
				if(command.equals("showMap")){
					String[] pointinfo =(String[]) request.getParameter("pointinfo");
					// Clears all overlays, including the previous marker, before drawing; when
					// pointinfo is null the map stays empty.
					mBaiduMap.clear();
					if(pointinfo!=null){
					   initUI(pointinfo);
					    // Keeps this request so later location submissions reuse it.
					    this.request=request;
					}
				}else if(command.equals("openlocation")){
					mLocClient.start();// 开始定位
				}else if(command.equals("receivelist11")){
					remoteCallBack(NavigationListFragment.class,request, response);
				}else if(command.equals("stoplocation")){
					mLocClient.stop();
				}
			}
		}

	}
