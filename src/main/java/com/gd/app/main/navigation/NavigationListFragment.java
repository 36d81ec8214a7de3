/*
 * Lists nearby agencies or employers under two tabs, driven by location fixes. onActivityCreated
 * installs NavigationFragmentCtrl as the controller before initUI, initLocation and setCallBack.
 * The location client starts only when an "openlocation" command reaches callBack, as
 * NavigationActivity sends from onResume. Each accepted fix, tab tap or search sets a command and
 * parameters on the shared request and calls submit. The controller runs the query, and callBack
 * builds a fresh adapter from "list". Tapping a row expands it, and tapping its location icon
 * opens NavigationMapActivity with the start and end coordinates.
 */
package com.gd.app.main.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.main.MainActivity;
import com.gd.app.pub.PubFun;
import com.gd.app.template.AbstractFragmentTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 地图导航Fragment类
 * 
 * 
 */
public class NavigationListFragment extends AbstractFragmentTemplate implements ICallBack {
	@InjectView(id = R.id.input, click = "onClick")
	EditText et_input;

	@InjectView(id = R.id.search_button, click = "onClick")
	Button bt_search_button;

	@InjectView(id = R.id.maplist_agency, click = "onClick")
	TextView tv_maplist_agency;

	@InjectView(id = R.id.maplist_employunit, click = "onClick")
	TextView tv_maplist_employunit;

	@InjectView(id = R.id.maplist_agency_underline)
	View v_maplist_agency_underline;

	@InjectView(id = R.id.maplist_employunit_underline)
	View v_maplist_employunit_underline;

	/**
	 * Found in onCreateView, which runs before onActivityCreated, so initUI can attach its
	 * listener.
	 */
	private ListView addresslist;
	private AddressListAdapter addressListAdapter;
	/**
	 * The tapped row, or -1 for none. expandedRows records, per row, whether that row was last
	 * drawn expanded.
	 */
	private int currentPosition = -1;
	/**
	 * Created together with addressListAdapter in callBack, so a non-null adapter means
	 * expandedRows is non-null too.
	 */
	private HashMap<Integer, Boolean> expandedRows;
	/**
	 * Created in initLocation; onDestroy assumes it is non-null.
	 */
	LocationClient mLocClient;
	// 导航起点坐标
	private String[] startNode;
	// 判断是那种查询类型
	private boolean isEmployUnit = true;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setController(new NavigationFragmentCtrl(this));
		initUI();
		initLocation();
		setCallBack(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		addresslist = (ListView) view.findViewById(R.id.map_list);
		return view;
	}

	/**
	 * Six-character text of the last accepted fix, used only to detect a change. The empty start
	 * values mean the first fix always differs.
	 */
	private String lat = "";
	private String lng = "";
	/**
	 * Full coordinate text, null until the first accepted fix. The click handlers use that null to
	 * refuse queries before a fix.
	 */
	private String longitude;
	private String latitude;

	private void initLocation() {
		// 定位服务
		mLocClient = new LocationClient(getActivity());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPriority(2); // 设置定位优先级
		option.setProdName("LocationDemo"); // 设置产品线名称
		// Asks for a fix every 10000 ms, so this listener runs repeatedly while the client is
		// started.
		option.setScanSpan(10000);
		mLocClient.setLocOption(option);
		mLocClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					// Fixes are compared on the first six characters of their text, e.g. 39.915123
					// gives "39.915" and 116.404012 gives "116.40"; a shorter text such as "46.6"
					// is taken whole. Small drifts therefore trigger no new query.
					String newlat = Double.toString(location.getLatitude());
					newlat = newlat.substring(0, Math.min(6, newlat.length()));
					String newlng = Double.toString(location.getLongitude());
					newlng = newlng.substring(0, Math.min(6, newlng.length()));
					if (lat.equals(newlat) && lng.equals(newlng)) {
						return;
					}
					//判断是不是4.9e-3
					if (newlat.equals("4.9E-3")) {
						return;
					}
					lat = newlat;
					latitude = Double.toString(location.getLatitude());
					longitude = Double.toString(location.getLongitude());
					lng = newlng;
					// Stored as longitude then latitude. This is later passed as the navigation
					// start point.
					startNode = new String[2];
					startNode[0] = String.valueOf(location.getLongitude());
					startNode[1] = String.valueOf(location.getLatitude());
					// Every accepted fix reloads the list of the selected tab.
					request.setCommand(isEmployUnit ? "receivelist02" : "receivelist01");
					request.addParameter("lat", String.valueOf(location.getLatitude()));
					request.addParameter("lng", String.valueOf(location.getLongitude()));
					// callBack hides this dialog on both success and error.
					showProcessDialog();
					submit(NavigationListFragment.this);
				}

			}

			@Override
			public void onReceivePoi(BDLocation poiLocation) {

			}
		});
	}

	private void initUI() {
		addresslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only records the tap. The redraw lets getView decide from expandedRows whether
				// the row expands or collapses.
				currentPosition = position;
				addressListAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnhome:
			mLocClient.stop();
			request.setCommand("closeNavigation");
			remoteCallBack(MainActivity.class, request, response);
			break;
		case R.id.search_button:
			// latitude and longitude are set together in the listener, so this catches the state
			// before any accepted fix.
			if (latitude == null && longitude == null) {
				alert("定位失败，请稍等！");
				break;
			}
			String condition = et_input.getText().toString().trim();
			// A blank or whitespace-only entry is rejected after trim and nothing is submitted.
			if ("".equals(condition)) {
				alert("请输入查 询条件！");
				break;
			} else {
				request.addParameter("condition", condition);
			}
			request.addParameter("lat", latitude);
			request.addParameter("lng", longitude);

			// The search command follows the selected tab: employer searches use 04 and agency
			// searches use 03.
			if (isEmployUnit) {
				request.setCommand("conditionquery04");
			} else {
				request.setCommand("conditionquery03");
			}
			// Hides the soft keyboard before the request is sent.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			showProcessDialog();
			submit(this);
			break;
		// Reloads even when this tab is already selected.
		case R.id.maplist_employunit:
			if (latitude == null && longitude == null) {
				alert("定位失败，请稍等！");
				break;
			}
			/**
			 * 颜色改变函数
			 */
			clearTabs();
			// The adapter holds the very list from the last response, so clear empties that list.
			// The selection and expandedRows are reset along with it.
			if (addressListAdapter != null) {
				addressListAdapter.clear();
				addressListAdapter.notifyDataSetChanged();
				currentPosition = -1;
				expandedRows.clear();
			}
			request.setCommand("receivelist02");
			request.addParameter("lat", latitude);
			request.addParameter("lng", longitude);

			isEmployUnit = true;
			tv_maplist_employunit.setTextColor(getResources().getColor(R.color.unitchoice_textcolor_blue));
			tv_maplist_agency.setTextColor(getResources().getColor(R.color.unitchoice_textcolor_gray));
			// clearTabs has just made both underlines transparent, so only the selected tab's
			// underline is drawn.
			v_maplist_employunit_underline.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_unitindicator));
			showProcessDialog();
			submit(this);
			break;
		case R.id.maplist_agency:
			if (latitude == null && longitude == null) {
				alert("定位失败，请稍等！");
				break;
			}
			/**
			 * 颜色改变函数
			 */
			clearTabs();
			isEmployUnit = false;

			if (addressListAdapter != null) {
				addressListAdapter.clear();
				addressListAdapter.notifyDataSetChanged();
				currentPosition = -1;
				expandedRows.clear();
			}
			request.setCommand("receivelist01");
			request.addParameter("lat", latitude);
			request.addParameter("lng", longitude);
			tv_maplist_agency.setTextColor(getResources().getColor(R.color.unitchoice_textcolor_blue));
			tv_maplist_employunit.setTextColor(getResources().getColor(R.color.unitchoice_textcolor_gray));
			v_maplist_agency_underline.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_unitindicator));
			showProcessDialog();
			submit(this);
			break;
		}
	}

	/**
	 * Makes both tab labels and both underlines transparent. The caller then recolors the selected
	 * tab, so exactly one tab looks active.
	 */
	private void clearTabs() {
		tv_maplist_agency.setTextColor(getResources().getColor(android.R.color.transparent));
		tv_maplist_employunit.setTextColor(getResources().getColor(android.R.color.transparent));
		v_maplist_agency_underline.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		v_maplist_employunit_underline.setBackgroundColor(getResources().getColor(android.R.color.transparent));
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void callBack(Request request, Response response) {
		String error = response.getError();
		// Runs before the error check so the dialog closes whichever way the request ends.
		hideProcessDialog();
		if (error.length() > 0) {
			alert(error);
		} else {
			String command = request.getCommand();
			// 查询政府机构或者条件查询政府机构
			if (command.equals("receivelist01") || command.equals("conditionquery03")) {
				@SuppressWarnings("unchecked")
				ArrayList<String[]> translist = (ArrayList<String[]>) response.getParameter("list");
				// A missing list leaves the current adapter and rows in place.
				if (translist != null) {
					// A fresh map and reset selection mean no row of the new list starts expanded.
					expandedRows = new HashMap<Integer, Boolean>();
					currentPosition = -1;
					addressListAdapter = new AddressListAdapter(getActivity(), translist);
					addresslist.setAdapter(addressListAdapter);
				}
			} else if (command.equals("receivelist02") || command.equals("conditionquery04")) {// 查询就业机构或者条件查询就业机构
				@SuppressWarnings("unchecked")
				ArrayList<String[]> translist = (ArrayList<String[]>) response.getParameter("list");
				if (translist != null) {
					expandedRows = new HashMap<Integer, Boolean>();
					currentPosition = -1;
					addressListAdapter = new AddressListAdapter(getActivity(), translist);
					addresslist.setAdapter(addressListAdapter);
				}
			} else if (command.equals("openlocation")) {// 开始定位
				mLocClient.start();
			} else if (command.equals("stoplocation")) {// 停止定位
				mLocClient.stop();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops a still-running client so no fixes arrive after the fragment is destroyed.
		if (mLocClient.isStarted()) {
			mLocClient.stop();
		}
	}

	/**
	 * Wraps the response's list by reference, so clear() empties that same list.
	 */
	class AddressListAdapter extends BaseAdapter {
		private List<String[]> addressList;

		public AddressListAdapter(Activity activity, List<String[]> addressList) {
			this.addressList = addressList;
		}

		public void clear() {
			this.addressList.clear();
		}

		public int getCount() {
			return addressList.size();
		}

		/**
		 * Gives each position its own view type.
		 */
		@Override
		public int getItemViewType(int position) {
			return position;
		}

		public Object getItem(int index) {
			return addressList.get(index);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.map_address_listitem, parent, false);
				holder = new ViewHolder();
				holder.arrow = (ImageView) convertView.findViewById(R.id.listarrow);
				holder.title = (TextView) convertView.findViewById(R.id.item_name);
				holder.address = (TextView) convertView.findViewById(R.id.unit_address);
				holder.telephone = (TextView) convertView.findViewById(R.id.unit_teltphone);
				holder.layoutmore = (RelativeLayout) convertView.findViewById(R.id.layout_more);
				holder.location = (ImageView) convertView.findViewById(R.id.location);
				holder.meters = (TextView) convertView.findViewById(R.id.meters);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Index 0 is shown as the title and index 4 as the distance.
			holder.title.setText(addressList.get(position)[0]);
			holder.meters.setText(addressList.get(position)[4]);

			// flag is how this row was drawn last time, false if it was never drawn.
			boolean flag = false;
			if (expandedRows.containsKey(position)) {
				flag = expandedRows.get(position);
			}

			// A row expands only if it is the tapped row and was last drawn collapsed. For
			// example, tapping row 2 stores true and expands it. Tapping row 2 again finds true,
			// so it collapses and stores false.
			if (position == currentPosition && flag == false) {
				expandedRows.put(position, true);
				holder.arrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_retract1));
				holder.layoutmore.setVisibility(View.VISIBLE);
				holder.address.setText(addressList.get(position)[1]);
				holder.telephone.setText(addressList.get(position)[2]);
				holder.location.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Field 3 is split on commas. For example, "12.5,3.4" gives two numeric
						// parts and navigation starts. Fewer than two parts or a non-numeric part
						// shows the first part as an alert instead.
						String[] endNode = ((String[]) addressListAdapter.getItem(position))[3].split(",");
						if (endNode.length < 2 || !PubFun.isNumeric(endNode[0]) || !PubFun.isNumeric(endNode[1])) {
							alert(endNode[0]);
							return;
						}
						Intent intent = new Intent();
						intent.setClass(getActivity(), NavigationMapActivity.class);
						intent.putExtra("endNode", endNode);
						intent.putExtra("startNode", startNode);
						startActivity(intent);

						// The selection is reset without notifying the adapter, so rows change
						// only on the next redraw.
						currentPosition = -1;
					}
				});
			} else {
				holder.arrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_retract));
				holder.layoutmore.setVisibility(View.GONE);
				// Every row other than a freshly expanded selection is drawn and recorded as
				// collapsed.
				expandedRows.put(position, false);
			}
			return convertView;
		}

		/**
		 * Holds the row's looked-up views as the row's tag, so a reused row skips findViewById.
		 */
		class ViewHolder {
			private ImageView arrow;
			private TextView title;

			private TextView address;
			private TextView telephone;
			private TextView meters;
			private RelativeLayout layoutmore;
			private ImageView location;
		}
	}
}
