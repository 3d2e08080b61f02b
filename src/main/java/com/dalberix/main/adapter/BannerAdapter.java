/*
 * Pager adapter that makes one ImageView per banner entry, stretched to fill the page, with the
 * image bound by x.image() from the entry's pic value.
 */
package com.dalberix.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalberix.main.domain.HomeData;

import java.util.ArrayList;

import org.xutils.x;

/**
 * 轮播图：每张图片一页，图片从pic地址加载
 */
public class BannerAdapter extends PagerAdapter {

	private ArrayList<HomeData.Pics> pics;
	private Context context;

	public BannerAdapter(ArrayList<HomeData.Pics> pics, Context context) {
		this.pics = pics;
		this.context = context;
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// A new view is built each time a page comes into range, and destroyItem removes it, so
		// views are not reused.
		x.image().bind(imageView, pics.get(position).pic);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
