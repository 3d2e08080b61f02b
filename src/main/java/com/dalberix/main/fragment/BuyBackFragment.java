/*
 * Builds a screen with a self-rotating image banner on top and three tabbed child lists below,
 * plus a call button and a button for a side view of the host activity. onCreateView inflates the
 * layout and binds the views. It then builds the tab pager from the shared instances of three
 * child fragments and fills the banner from a fixed JSON text through parseData. parseData turns
 * each banner image path into a full download address, attaches the banner adapter and dot
 * indicator, and starts a Handler loop that moves the banner every 3 s. onDestroyView stops that
 * loop, and onDestroy clears the shared instance that getInstance fills.
 */
package com.dalberix.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.TabPageIndicator;
import com.dalberix.main.R;
import com.dalberix.main.SlidingActivity;
import com.dalberix.main.adapter.BannerAdapter;
import com.dalberix.main.app.BaseLazyFragment;
import com.dalberix.main.domain.HomeData;

import java.util.ArrayList;

public class BuyBackFragment extends BaseLazyFragment implements View.OnClickListener{

	private  ImageButton phone_btn;
	private  ViewPager  listPager;
	private TabPageIndicator indicator_type;
	private FragmentViewPagerAdapter fragmentViewPagerAdapter;
	private ArrayList<Fragment> fragments;
	private ArrayList<String> titleList;
	private ViewPager vp_news;
    private BannerAdapter mBannerAdapter;
	private HomeData mHomeData;
	private CirclePageIndicator mindicator;
	private Handler mHandler;
	/**
	 * Banner pictures whose paths are already full download addresses; the rotation Handler reads
	 * their count to wrap around.
	 */
	private ArrayList<HomeData.Pics> bannerdata;
	private ImageButton home_btn;
	
	/**
	 * Set once the view is built and cleared by the first lazyload that finds the fragment
	 * visible, so lazyload passes once per view.
	 */
	private boolean isPrepared;
	private View layout;
	public static BuyBackFragment buyBackFragment;  
	
    private final String mPageName = "buyBackFragment";    
    
    /**
     * Returns the one shared instance, creating it on the first call; once onDestroy clears the
     * field, the next call makes a new one.
     */
    public  static BuyBackFragment getInstance() { 
        if (buyBackFragment == null) {
            buyBackFragment = new  BuyBackFragment();  
        }  
        return buyBackFragment;  
    }  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         layout = inflater.inflate(R.layout.fragment_buy_back, null);
         // Views must be bound before initviewpager, which uses the pager, the indicators and the
         // banner pager.
         findview();
         initviewpager();
         
         // Marks the view ready and tries the lazy step at once, in case the fragment is already
         // visible.
         isPrepared = true;
         lazyload();
         return layout;
  }
    
   private void findview() {
	 phone_btn=(ImageButton) layout.findViewById(R.id.phone);
	 home_btn=(ImageButton) layout.findViewById(R.id.home_btn);
	 phone_btn.setOnClickListener(this);
	 home_btn.setOnClickListener(this);
	 listPager=(ViewPager) layout.findViewById(R.id.fragment_viwepager);
	 indicator_type=(TabPageIndicator) layout.findViewById(R.id.indicator_type);
	 vp_news=(ViewPager) layout.findViewById(R.id.vp_news);
	 mindicator=(CirclePageIndicator) layout.findViewById(R.id.indicator);
   	 
}
   
   private void initviewpager() {
	titleList = new ArrayList<String>();
	titleList.add("可申请");
	titleList.add("申请中");
	titleList.add("已完成");
	 
	
	fragments=new ArrayList<Fragment>();
	// The children come from their own shared instances, so the same fragment objects return each
	// time this view is rebuilt.
	fragments.add(BuyBack_MayApplyFragment.getInstance());
	fragments.add(BuyBack_MayApplyIngFragment.getInstance());
	fragments.add(BuyBack_MayApplyFinishFragment.getInstance());
	
	fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getFragmentManager(), listPager, fragments, titleList);
	listPager.setAdapter(fragmentViewPagerAdapter);
	// The tab titles come from titleList through the adapter, and the indicator starts on tab 0.
	indicator_type.setViewPager(listPager, 0);
	indicator_type.setBackgroundColor(Color.parseColor("#DD156B"));
	// ViewPager treats a limit below 1 as 1, so one tab on each side of the current one stays
	// created.
	listPager.setOffscreenPageLimit(0);
	// The banner is filled from this fixed JSON text; parseData uses only its content.pics list.
	String mhomedata="{\"content\":{\"goods\":[{\"id\":2016108,\"scall\":39,\"allstock\":8,\"systock\":0,\"sjtime\":\"2016-05-0107:16:23\",\"bztime\":\"2016-06-0109:16:32\",\"zhekou\":\"1\",\"seedtype\":1,\"allmath\":8,\"mgmath\":2},{\"id\":201601,\"scall\":300,\"allstock\":8,\"systock\":0,\"sjtime\":\"2016-06-0715:32:23\",\"bztime\":\"2016-03-0106:32:25\",\"zhekou\":\"1\",\"seedtype\":3,\"allmath\":4,\"mgmath\":1},{\"id\":201602,\"scall\":290,\"allstock\":8,\"systock\":0,\"sjtime\":\"2016-02-0118:33:29\",\"bztime\":\"2016-06-0715:32:08\",\"zhekou\":\"1\",\"seedtype\":1,\"allmath\":8,\"mgmath\":2},{\"id\":201603,\"scall\":300,\"allstock\":8,\"systock\":0,\"sjtime\":\"2016-03-0219:25:12\",\"bztime\":\"2016-02-0616:32:20\",\"zhekou\":\"1\",\"seedtype\":2,\"allmath\":8,\"mgmath\":2},{\"id\":201604,\"scall\":360,\"allstock\":8,\"systock\":0,\"sjtime\":\"2016-02-0118:33:32\",\"bztime\":\"2016-06-0715:32:21\",\"zhekou\":\"1\",\"seedtype\":1,\"allmath\":8,\"mgmath\":2},{\"id\":201605,\"name\":\"生菜\",\"scall\":280,\"allstock\":8,\"systock\":0,\"sjtime\":\"2016-03-0619:45:36\",\"bztime\":\"2016-03-0106:56:10\",\"zhekou\":\"1\",\"seedtype\":1,\"allmath\":8,\"mgmath\":2},{\"id\":201606,\"scall\":300,\"allstock\":8,\"systock\":0,\"sjtime\":\"2016-04-0506:56:14\",\"bztime\":\"2016-04-0106:56:22\",\"zhekou\":\"1\",\"seedtype\":1,\"allmath\":8,\"mgmath\":2},{\"id\":201607,\"scall\":450,\"allstock\":8,\"systock\":0,\"sjtime\":\"2016-06-0309:56:14\",\"bztime\":\"2016-05-0109:32:22\",\"zhekou\":\"1\",\"seedtype\":1,\"allmath\":8,\"mgmath\":2}],\"pics\":[{\"id\":201601,\"pic\":\"/console/20160817/jpg..210x210.jpg/6be67edcdad74c2585c9399fed65a7ca.jpg..210x210.jpg\",\"type\":\"move\",\"sxtime\":\"2016-06-0512:23\"},{\"id\":201602,\"pic\":\"/console/20160815/jpg/27f958fdca684343bdedc3f23171f3f6.jpg\",\"type\":\"move\",\"sxtime\":\"2016-07-1213:42\"},{\"id\":201603,\"pic\":\"/console/20160608/jpg/e00c0a2af0424d1b82d18ee03218d27c.jpg\",\"geuri\":\"0123\",\"type\":\"move\",\"sxtime\":\"20160602223433\",\"goodsid\":123},{\"id\":201604,\"pic\":\"/console/20160815/jpg/aab8fb1d3a464861a8c3fd4d2ea8f491.jpg\",\"type\":\"shopDetall\",\"sxtime\":\"2016-05-1609:23\",\"goodsid\":201606}]},\"mag\":\"\",\"state\":true}"; 
	parseData(mhomedata,false);
}
   
   /**
	 * 解析网络数据
	 */
	private void parseData(String result, boolean isFromCache) {
		Gson gson = new Gson();
		// Empty text leaves the banner without an adapter and starts no rotation.
		if (!TextUtils.isEmpty(result)) {
			
			mHomeData = gson.fromJson(result, HomeData.class);
			// Only data not taken from cache sets up the banner; cached data is parsed into
			// mHomeData and nothing more.
			if (!isFromCache) {
				bannerdata = mHomeData.content.pics;
				for(int i=0;i<bannerdata.size();i++){
					// Each picture path is rewritten in place to the full download address that
					// the banner adapter loads.
					bannerdata.get(i).pic="http://203.0.113.9:8080/app/image/downloadImage.htm?fileName="+ bannerdata.get(i).pic;
				}
	            mBannerAdapter = new BannerAdapter(bannerdata, getActivity());
	            vp_news.setAdapter(mBannerAdapter);
	            // 设置监听
	            mindicator.setViewPager(vp_news);
	            mindicator.setSnap(true);
	            // Marks the first dot as current when the banner opens.
	            mindicator.onPageSelected(0);
	            // 轮询
                if (mHandler == null) {
                    // One rotation loop runs per view: it starts only when no Handler exists, and
                    // onDestroyView drops the Handler.
                    mHandler = new Handler() {
    					@Override
    					public void handleMessage(Message msg) {
    						int currentItem = vp_news.getCurrentItem();
    						// Steps to the next picture and wraps after the last; with 4 pictures
    						// the order is 0, 1, 2, 3, then back to 0.
    						if (currentItem < bannerdata.size() - 1) {
    							currentItem++;
    						} else {
    							currentItem = 0;
    						}
    						vp_news.setCurrentItem(currentItem);
    						// Each tick schedules the next one after 3000 ms, so the loop runs
    						// until its messages are removed.
    						mHandler.sendEmptyMessageDelayed(0, 3000);
    					}
    				};
    				mHandler.sendEmptyMessageDelayed(0, 3000);
                }
	            return ;
			}
		} 
	}
	
   @Override
    protected void lazyload() {
        // Goes on only when the view is ready and the fragment visible. Clearing isPrepared makes
        // later visibility changes return here until a new view sets it again.
        if (!isPrepared || !isVisible) {
            return;
        }
       
        isPrepared = false;
    }

  	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone:
			 Intent intent=new Intent();
			 // ACTION_CALL dials at once without a confirm screen and needs the CALL_PHONE
			 // permission.
			 intent.setAction(Intent.ACTION_CALL);
			 intent.setData(Uri.parse("tel:13000000000"));
			 startActivity(intent);
			break;
		    
		case R.id.home_btn:
			((SlidingActivity) getActivity()).showRight();
			break;

		default:
			break;
		}
	}
  	
  	@Override
    public void onResume() {
        // Page timing for mPageName starts on resume and ends in onPause.
        MobclickAgent.onPageStart(mPageName);//统计页面
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);//统计时长
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The banner turns only while its view exists; the next view starts it again.
		mHandler.removeCallbacksAndMessages(null);
		// Clearing the field lets the next parseData create a fresh Handler and start the rotation
		// again.
		mHandler = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The shared instance ends with its screen, so it keeps no views or activity of a gone screen.
		if (buyBackFragment == this) buyBackFragment = null;
	}
}
