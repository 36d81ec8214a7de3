/*
 * Shows a swipeable sequence of pages, one per layout in pageLayouts, inflated once in onCreate
 * and served by an inline PagerAdapter. The last page's start button marks first use in the user
 * info and opens the main activity. It then finishes this activity, so Back does not return here.
 */
package com.gd.app.main;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.gd.android.R;
import com.gd.app.pub.UserInfo;
import com.gd.app.template.AbstractActivityTemplate;

import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 
 * @describe 首次使用的引导页面，最后一页的按钮记录首次使用并进入主页。
 *
 */
public class GuideActivity extends AbstractActivityTemplate {
	@InjectView(id = R.id.whatsnew_viewpager)
	ViewPager vp_whatsnew;

	/**
	 * Array order is page order, and the last layout must contain btn_start.
	 */
	private final int[] pageLayouts = { R.layout.guidepage01,
			R.layout.guidepage02, R.layout.guidepage03 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_viewpager);
		// All pages are inflated up front and reused, so instantiateItem only attaches an existing
		// view.
		final View[] pages = new View[pageLayouts.length];
		for (int i = 0; i < pages.length; i++) {
			pages[i] = getLayoutInflater().inflate(pageLayouts[i], null);
		}
		// 最后一页的开始按钮
		pages[pages.length - 1].findViewById(R.id.btn_start).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UserInfo user = MyApp.getNewUser();
						user.setFirstUse("true");
						user.commit();
						openActivity(MainActivity.class);
						finish();
					}
				});
		vp_whatsnew.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key, so an identity check is
				// enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages[position]);
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
