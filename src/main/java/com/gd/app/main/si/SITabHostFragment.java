/*
 * Builds the insurance tab screen: a TabHost with five custom indicators and empty tab content,
 * where each tab change drives one fragment transaction. onCreateView first recovers or clears
 * earlier pages by tag, then initTabView builds the indicators, setup and the listener are
 * installed, initTabSpec adds the tabs and the first tab is selected. The listener hides every
 * visible page, then adds or shows the chosen one through the attach methods, which share the open
 * transaction in mFt, and reports page start and end to StatService.
 */
package com.gd.app.main.si;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.gd.android.R;
import com.gd.common.util.DummyTabContent;

/**
 * Hosts the five insurance tabs. The TabHost only supplies indicators. Each tab's page is a
 * fragment that is created on its first selection and afterwards only shown or hidden.
 */
public class SITabHostFragment extends Fragment {

	private TabHost th_mtabhost;
	private TabWidget tw_tabwidget;
	/**
	 * Root view inflated in onCreateView; initTabView looks up the host and tab widget inside it.
	 */
	View view;
	private LinearLayout ll_mTabIndicatorUnemployment;
	private LinearLayout ll_mTabIndicatorMedical;
	private LinearLayout ll_mTabIndicatorInjury;
	private LinearLayout ll_mTabIndicatorPension;
	private LinearLayout ll_mTabIndicatorBreed;

	/**
	 * Each page stays null until its tab is first chosen or it is recovered by tag; a non-null
	 * field makes its attach method show it rather than add a second copy.
	 */
	private UnemploymentFragment mUnemploymentFragment;
	private MedicalFragment mMedicalFragment;
	private InjuryFragment mInjuryFragment;
	private PensionFragment mPensionFragment;
	private BreedFragment mBreedFragment;
	/**
	 * Opened at the start of onTabChanged and committed at its end; the attach methods add to it
	 * and so may only run in between.
	 */
	private FragmentTransaction mFt;
	
	/**
	 * Text views inside the indicators, recolored by changeColor to mark the selected tab.
	 */
	TextView tvMedical,tvPension,tvInjury,tvUnemployment,tvBreed;
	/**
	 * Tab selected at creation; index 0 is the pension tab because initTabSpec adds it first.
	 */
	int CURRENT_TAB = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tab_host, container, false);
		// The pages live in the activity's manager. A restored host takes back the pages restored
		// with it; a new host removes those an earlier host left there before it adds its own.
		if (savedInstanceState != null) {
			// Fragment tags differ from tab ids: the pension page is stored as "person", the tag
			// attachTabPension uses, so this lookup must keep the same string.
			mPensionFragment = (PensionFragment) getFragmentManager().findFragmentByTag("person");
			mMedicalFragment = (MedicalFragment) getFragmentManager().findFragmentByTag("medical");
			mInjuryFragment = (InjuryFragment) getFragmentManager().findFragmentByTag("injury");
			mUnemploymentFragment = (UnemploymentFragment) getFragmentManager().findFragmentByTag("unemploy");
			mBreedFragment = (BreedFragment) getFragmentManager().findFragmentByTag("breed");
		} else {
			for (String tag : new String[] { "person", "medical", "injury", "unemploy", "breed" }) {
				Fragment page = getFragmentManager().findFragmentByTag(tag);
				if (page != null) {
					// Each removal is its own committed transaction, queued before any page is
					// added later by the tab listener.
					getFragmentManager().beginTransaction().remove(page).commit();
				}
			}
		}
		// Indicators must exist before initTabSpec uses them, and a TabHost found by id needs
		// setup before tabs are added.
		initTabView();
		th_mtabhost.setup();
		// The listener is set before any tab is added, so a tab change raised while tabs are added
		// or by setCurrentTab reaches it and attaches the first page.
		th_mtabhost.setOnTabChangedListener(new MyOnTabChangeListener());
		initTabSpec();
		th_mtabhost.setCurrentTab(CURRENT_TAB);
		return view;
	}

    @Override
    public void onResume() {
        super.onResume();
        // Reports this fragment's resume to the stats service, paired with the pause report in
        // onPause.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
	/**
	 * Handles every tab change; the tab id decides which page, indicator color and stats page
	 * become current.
	 */
	class MyOnTabChangeListener implements TabHost.OnTabChangeListener {
		@Override
		public void onTabChanged(String tabId) {
			// One transaction collects every hide and the one add or show, so the switch is
			// applied in a single commit.
			mFt = getFragmentManager().beginTransaction();

			// Each page is checked, not only the previous tab's, so any page left visible is
			// hidden and its stats page is ended.
			if (mPensionFragment != null && !mPensionFragment.isHidden()) {
				StatService.onPageEnd(getActivity(), "pensionfragment");
				mFt.hide(mPensionFragment);
			}
			
			if (mMedicalFragment != null && !mMedicalFragment.isHidden()) {
				StatService.onPageEnd(getActivity(), "medicalfragment");
				mFt.hide(mMedicalFragment);
			}

			if (mInjuryFragment != null && !mInjuryFragment.isHidden()) {
				StatService.onPageEnd(getActivity(), "injuryfragment");
				mFt.hide(mInjuryFragment);
			}

			if (mUnemploymentFragment != null
					&& !mUnemploymentFragment.isHidden()) {
				StatService.onPageEnd(getActivity(), "unemploymentfragment");
				mFt.hide(mUnemploymentFragment);
			}
			if (mBreedFragment != null
					&& !mBreedFragment.isHidden()) {
				StatService.onPageEnd(getActivity(), "breedfragment");
				mFt.hide(mBreedFragment);
			}
			// Ids are matched ignoring case against those from initTabSpec; for "injury" tvInjury
			// is recolored, "injuryfragment" starts and the injury page is attached. An unknown id
			// hides all pages and shows none.
			if (tabId.equalsIgnoreCase("pension")) {
				changeColor(tvPension);
				StatService.onPageStart(getActivity(), "pensionfragment");
				attachTabPension();
			} else if (tabId.equalsIgnoreCase("medical")) {
				changeColor(tvMedical);
				StatService.onPageStart(getActivity(), "medicalfragment");
				attachTabMedical();
			} else if (tabId.equalsIgnoreCase("injury")) {
				changeColor(tvInjury);
				StatService.onPageStart(getActivity(), "injuryfragment");
				attachTabInjury();
			} else if (tabId.equalsIgnoreCase("unemployment")) {
				changeColor(tvUnemployment);
				StatService.onPageStart(getActivity(), "unemploymentfragment");
				attachTabUnemployment();
			} else if (tabId.equalsIgnoreCase("breed")) {
				changeColor(tvBreed);
				StatService.onPageStart(getActivity(), "breedfragment");
				attachTabBreed();
			}
			mFt.commit();
		}
		/**
		 * All five indicators return to the normal color first, so only tv keeps the chosen one;
		 * tv must be one of the five views set in initTabView.
		 */
		private void changeColor(TextView tv){//切换后的选中的tab文字颜色该成选中颜色的
			tvPension.setTextColor(getResources().getColor(R.color.tabwidget_normal_textcolor));
			tvUnemployment.setTextColor(getResources().getColor(R.color.tabwidget_normal_textcolor));
			tvMedical.setTextColor(getResources().getColor(R.color.tabwidget_normal_textcolor));
			tvInjury.setTextColor(getResources().getColor(R.color.tabwidget_normal_textcolor));
			tvBreed.setTextColor(getResources().getColor(R.color.tabwidget_normal_textcolor));
			tv.setTextColor(getResources().getColor(R.color.tabwidget_choice_textcolor));
		}
	}

	/**
	 * Each indicator is inflated from tab_indicator with the tab widget passed only for layout
	 * parameters, since attachToRoot is false; setIndicator in initTabSpec attaches it later. The
	 * first child is cast to TextView, so the layout must start with one.
	 */
	@SuppressLint("NewApi")
	private void initTabView() {
		th_mtabhost = (TabHost) view.findViewById(android.R.id.tabhost);
		tw_tabwidget = (TabWidget) view.findViewById(android.R.id.tabs);

		ll_mTabIndicatorPension = (LinearLayout) LayoutInflater.from(
				getActivity()).inflate(R.layout.tab_indicator, tw_tabwidget,
				false);
		tvPension = (TextView) ll_mTabIndicatorPension.getChildAt(0);
		tvPension.setText(R.string.pension);
		ll_mTabIndicatorUnemployment = (LinearLayout) LayoutInflater.from(
				getActivity()).inflate(R.layout.tab_indicator, tw_tabwidget,
				false);
		tvUnemployment = (TextView) ll_mTabIndicatorUnemployment.getChildAt(0);
		tvUnemployment.setText(R.string.unemployment);
		ll_mTabIndicatorMedical = (LinearLayout) LayoutInflater.from(
				getActivity()).inflate(R.layout.tab_indicator, tw_tabwidget,
				false);
		tvMedical = (TextView) ll_mTabIndicatorMedical.getChildAt(0);
		tvMedical.setText(R.string.medical);
		ll_mTabIndicatorInjury = (LinearLayout) LayoutInflater.from(
				getActivity()).inflate(R.layout.tab_indicator, tw_tabwidget,
				false);
		tvInjury = (TextView) ll_mTabIndicatorInjury
				.getChildAt(0);
		tvInjury.setText(R.string.injury);
		
		ll_mTabIndicatorBreed = (LinearLayout) LayoutInflater.from(
				getActivity()).inflate(R.layout.tab_indicator, tw_tabwidget,
				false);
		tvBreed = (TextView) ll_mTabIndicatorBreed.getChildAt(0);
		tvBreed.setText(R.string.breed);
	}

	/**
	 * Adds the pension page under "person" on first selection, otherwise shows the existing
	 * instance; valid only while mFt is open.
	 */
	private void attachTabPension() {
		if (mPensionFragment == null) {
			mPensionFragment = new PensionFragment();
			mFt.add(R.id.realtabcontent, mPensionFragment, "person");
		} else {
			mFt.show(mPensionFragment);
		}
	}

	/**
	 * Same add-or-show step for the medical page, tagged "medical".
	 */
	private void attachTabMedical() {
		if (mMedicalFragment == null) {
			mMedicalFragment = new MedicalFragment();
			mFt.add(R.id.realtabcontent, mMedicalFragment, "medical");
		} else {
			mFt.show(mMedicalFragment);
		}
	}

	/**
	 * Same add-or-show step for the injury page, tagged "injury".
	 */
	private void attachTabInjury() {
		if (mInjuryFragment == null) {
			mInjuryFragment = new InjuryFragment();
			mFt.add(R.id.realtabcontent, mInjuryFragment, "injury");
		} else {
			mFt.show(mInjuryFragment);
		}
	}

	/**
	 * Same add-or-show step for the unemployment page, tagged "unemploy".
	 */
	private void attachTabUnemployment() {
		if (mUnemploymentFragment == null) {
			mUnemploymentFragment = new UnemploymentFragment();
			mFt.add(R.id.realtabcontent, mUnemploymentFragment, "unemploy");
		} else {
			mFt.show(mUnemploymentFragment);
		}
	}

	/**
	 * Same add-or-show step for the breed page, tagged "breed".
	 */
	private void attachTabBreed() {
		if (mBreedFragment == null) {
			mBreedFragment = new BreedFragment();
			mFt.add(R.id.realtabcontent, mBreedFragment, "breed");
		} else {
			mFt.show(mBreedFragment);
		}
	}

	/**
	 * Adds the tabs in order pension, unemployment, medical, injury, breed, so index 0 is pension;
	 * each tab id must match a name checked in onTabChanged.
	 */
	private void initTabSpec() {
		TabHost.TabSpec tSpecPension = th_mtabhost.newTabSpec("pension");
		tSpecPension.setIndicator(ll_mTabIndicatorPension);
		// 标签内容为空，实际页面由对应的 Fragment 显示
		tSpecPension.setContent(new DummyTabContent(getActivity()));
		th_mtabhost.addTab(tSpecPension);

		TabHost.TabSpec tSpecUnemployment = th_mtabhost.newTabSpec("unemployment");
		tSpecUnemployment.setIndicator(ll_mTabIndicatorUnemployment);
		tSpecUnemployment.setContent(new DummyTabContent(getActivity()));
		th_mtabhost.addTab(tSpecUnemployment);

		TabHost.TabSpec tSpecMedical = th_mtabhost.newTabSpec("medical");
		tSpecMedical.setIndicator(ll_mTabIndicatorMedical);
		tSpecMedical.setContent(new DummyTabContent(getActivity()));
		th_mtabhost.addTab(tSpecMedical);

		TabHost.TabSpec tSpecInjury = th_mtabhost.newTabSpec("injury");
		tSpecInjury.setIndicator(ll_mTabIndicatorInjury);
		tSpecInjury.setContent(new DummyTabContent(getActivity()));
		th_mtabhost.addTab(tSpecInjury);
		
		TabHost.TabSpec tSpecBreed = th_mtabhost.newTabSpec("breed");
		tSpecBreed.setIndicator(ll_mTabIndicatorBreed);
		tSpecBreed.setContent(new DummyTabContent(getActivity()));
		th_mtabhost.addTab(tSpecBreed);
	}
}
