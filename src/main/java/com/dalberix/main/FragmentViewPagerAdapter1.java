/*
 * ViewPager adapter that, on construction, hands its fragments and titles to
 * FragmentViewPagerAdapter and then attaches itself to the given pager as both adapter and
 * page-change listener.
 */
package com.dalberix.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.dalberix.main.fragment.FragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentViewPagerAdapter1 extends FragmentViewPagerAdapter {

	private ArrayList<Fragment> fragments;
	private FragmentManager fragmentManager;
	private ViewPager viewPager;
	private int currentPageIndex = 0;
	private List<String> titleList;

	public FragmentViewPagerAdapter1(FragmentManager fragmentManager,
			ViewPager viewPager, ArrayList<Fragment> fragments,
			ArrayList<String> titles) {
		super(fragmentManager, viewPager, fragments, titles);
		this.fragmentManager = fragmentManager;
		this.viewPager = viewPager;
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
		// ViewPager raises any limit below 1 to 1, so neighbouring pages are still kept alive.
		this.viewPager.setOffscreenPageLimit(0);
		this.titleList = titles;
	}

}
