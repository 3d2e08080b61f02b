/*
 * Turns both pager visibility hints and hide/show changes into one visibility flag, and calls
 * lazyload each time the fragment becomes visible, including on repeat visits.
 */
package com.dalberix.main.app;

import android.support.v4.app.Fragment;

/**
 * 懒加载Fragment：isVisible跟随对用户是否可见（setUserVisibleHint、hide/show），
 * 变为可见时调用lazyload()。
 */
public abstract class BaseLazyFragment extends Fragment {

	/**
	 * Starts true, so a fragment that was never hinted or hidden counts as visible.
	 */
	protected boolean isVisible = true;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		visibleChanged(isVisibleToUser);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		visibleChanged(!hidden);
	}

	private void visibleChanged(boolean visible) {
		isVisible = visible;
		if (visible) {
			lazyload();
		}
	}

	protected abstract void lazyload();
}
