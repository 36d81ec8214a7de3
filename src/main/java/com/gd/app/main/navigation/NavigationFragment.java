/*
 * Hosts a map fragment and a list fragment in two frames and switches which one is visible, with
 * two tab views whose child backgrounds mark the active side. initUI attaches both fragments at
 * once and starts on the list, so navi_frame1 holding the map is hidden and isshow is true. Tab
 * clicks switch sides only when the other side is showing. A showMap callback forces the map side
 * and forwards the same request to the map fragment.
 */
package com.gd.app.main.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.template.AbstractFragmentTemplate;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 地图导航Fragment
 * 
 * 
 */
public class NavigationFragment extends AbstractFragmentTemplate implements ICallBack {
	@InjectView(id = R.id.choice_map, click = "onClick")
	View v_choice_map;
	@InjectView(id = R.id.choice_list, click = "onClick")
	View v_choice_list;

	@InjectView(id = R.id.choice_mapchild)
	View v_choice_mapchild;
	@InjectView(id = R.id.choice_listchild)
	View v_choice_listchild;

	@InjectView(id = R.id.navi_frame1)
	View v_navi_frame1;
	@InjectView(id = R.id.navi_frame2)
	View v_navi_frame2;

	private NavigationMapFragment navigationMapFragment;
	private NavigationListFragment navigationListFragment;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUI();
		setCallBack(this);

		// Only the command is set on the shared request here.
		request.setCommand("loadlocation");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_navigation, container, false);
		return v;
	}

	private void initUI() {
		navigationMapFragment = new NavigationMapFragment();
		navigationListFragment = new NavigationListFragment();

		List<String[]> units = new ArrayList<String[]>();
		String[] unitAgency = { "1", "政府机构" };
		units.add(unitAgency);
		String[] unitEmployer = { "2", "就业机构" };
		units.add(unitEmployer);

		// 初始化显示为列表界面
		v_choice_mapchild.setBackgroundResource(R.drawable.map_white);
		v_choice_listchild.setBackgroundResource(R.drawable.list_blue);
		// Both fragments are attached up front and never replaced, so switching tabs only changes
		// frame visibility and keeps each fragment's state.
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.navi_frame1, navigationMapFragment).commit();
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.navi_frame2, navigationListFragment).commit();
		isshow = true;

		// Hiding the map frame matches isshow = true, the list-visible state set just above.
		v_navi_frame1.setVisibility(View.GONE);
	}

	/**
	 * True while the list frame is visible. The guards in onClick make a second tap on the active
	 * tab do nothing.
	 */
	private boolean isshow = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choice_map:
			if (isshow) {
				v_choice_mapchild.setBackgroundResource(R.drawable.map_blue);
				v_choice_listchild.setBackgroundResource(R.drawable.list_white);
				v_navi_frame1.setVisibility(View.VISIBLE);
				v_navi_frame2.setVisibility(View.GONE);
				isshow = false;
			}
			break;
		case R.id.choice_list:
			if (!isshow) {
				v_choice_mapchild.setBackgroundResource(R.drawable.map_white);
				v_choice_listchild.setBackgroundResource(R.drawable.list_blue);

				v_navi_frame2.setVisibility(View.VISIBLE);

				v_navi_frame1.setVisibility(View.GONE);
				isshow = true;
			}
			break;
		}

	}

	@Override
	public void callBack(Request request, Response response) {
		// Applies the same view changes as tapping the map tab, then passes the request and
		// response on unchanged to the map fragment.
		if (request.getCommand().equals("showMap")) {
			v_choice_mapchild.setBackgroundResource(R.drawable.map_blue);
			v_choice_listchild.setBackgroundResource(R.drawable.list_white);
			v_navi_frame1.setVisibility(View.VISIBLE);
			v_navi_frame2.setVisibility(View.GONE);
			isshow = false;
			remoteCallBack(NavigationMapFragment.class, request, response);
		}

	}

}
