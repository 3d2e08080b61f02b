/*
 * Pages hold fragments. Each fragment is added to the manager once, without a container. Its view
 * is then placed into the pager on each instantiation and removed on destroy, while the fragment
 * itself stays added.
 */
package com.dalberix.main.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * ViewPager里放Fragment的adapter。回购和文章页面的ViewPager id相同，所以不按容器id放Fragment：
 * Fragment不带容器加入FragmentManager，再把它的View放进本ViewPager。
 */
public class FragmentViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	private FragmentManager fragmentManager;
	private ArrayList<Fragment> fragments;
	private ArrayList<String> titles;

	public FragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager,
			ArrayList<Fragment> fragments, ArrayList<String> titles) {
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are read at the same index as fragments, so both lists must have the same length.
		return titles.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Page keys are fragments, so a view matches when it is that fragment's current root view.
		return view == ((Fragment) object).getView();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		if (!fragment.isAdded()) {
			fragmentManager.beginTransaction().add(fragment, fragment.getClass().getName()).commit();
			// Runs the add at once, so onCreateView has produced the view before it is added
			// below; otherwise getView would still be null.
			fragmentManager.executePendingTransactions();
		}
		container.addView(fragment.getView());
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view leaves the pager; the fragment stays in the manager, so the next
		// instantiation skips the add.
		container.removeView(((Fragment) object).getView());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
