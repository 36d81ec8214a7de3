/*
 * Fragment whose view is just the inflated building layout. attachToRoot is false, so the
 * framework attaches the view to the container itself.
 */
package com.gd.app.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gd.android.R;

/**
 * 建设中页面
 */
public class BuildingFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.building, container, false);
	}
}
