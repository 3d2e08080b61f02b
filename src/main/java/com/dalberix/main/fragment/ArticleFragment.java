/*
 * Hosts the article screen: a tab pager of three article-list fragments under a tab indicator, and
 * above it a banner pager that turns by itself. onCreateView binds the views in findview, then
 * initviewpager builds the tabs and passes a JSON literal to parseData, which fills the banner
 * adapter and starts a Handler loop that moves the banner every 3000 ms. That Handler lives only
 * as long as the view: onDestroyView stops it and drops it, and onDestroy clears the static
 * instance. The phone button starts a call intent and the home button asks the host
 * SlidingActivity to show its right panel; pause and resume report the page to MobclickAgent.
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

public class ArticleFragment extends BaseLazyFragment implements View.OnClickListener{
    /**
     * Static holder that getInstance reads and fills; onDestroy resets it only while it still
     * points at this instance.
     */
    public static ArticleFragment articleFragment;
    /**
     * True from view creation until the first lazyload that finds the fragment visible; lazyload
     * then clears it, so its body runs once per view.
     */
    private boolean isPrepared;
    private View layout;
    private ImageButton phone_btn,home_btn;

    private ViewPager listPager,vp_news;
    private TabPageIndicator indicator_type;
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titleList;
    private final String mPageName="articleFragment";


    /**
     * Whole parsed response; only its content.pics list is used here.
     */
    private HomeData mHomeData;
    private BannerAdapter mBannerAdapter;
    /**
     * Banner rows after parseData has turned each pic into a full address; the Handler loop reads
     * its size to know where to wrap.
     */
    private ArrayList<HomeData.Pics> bannerdata;
    /**
     * Drives the banner loop; null means no loop is running, and parseData checks this before it
     * starts one.
     */
    private Handler mHandler;
    private CirclePageIndicator mindicator;

    /**
     * Returns one shared instance kept in a static field; it is created on the first call and
     * cleared when it is destroyed.
     */
    public static ArticleFragment getInstance() {
        if (articleFragment == null) {
            articleFragment =new ArticleFragment();
        }
        return articleFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to container; the fragment manager attaches the returned
        // view.
        layout=inflater.inflate(R.layout.fragment_article, null);
        // findview must run first, because initviewpager and parseData use the pagers and
        // indicators it binds.
        findview();
        initviewpager();
        // Marked as prepared before lazyload, so that call can go ahead if the fragment is already
        // visible.
        isPrepared=true;
        lazyload();
        return layout;
    }
    /**
     * Binds the two buttons and both pagers; this fragment is the click listener for both buttons,
     * and onClick tells them apart by id.
     */
    private void findview(){
        phone_btn=(ImageButton) layout.findViewById(R.id.phone);
        home_btn=(ImageButton) layout.findViewById(R.id.home_btn);
        phone_btn.setOnClickListener(this);
        home_btn.setOnClickListener(this);

        indicator_type=(TabPageIndicator) layout.findViewById(R.id.indicator_type);
        listPager=(ViewPager) layout.findViewById(R.id.fragment_viwepager);
        vp_news=(ViewPager)layout.findViewById(R.id.vp_news);
        mindicator = (CirclePageIndicator) layout.findViewById(R.id.indicator);
    }
    /**
     * Builds three tab pages whose titles match by index, so titleList and fragments must grow
     * together; the adapter gets both lists plus listPager.
     */
    private void initviewpager(){
        titleList=new ArrayList<String>();
        titleList.add("热门");
        titleList.add("活动");
        titleList.add("图片");
        fragments=new ArrayList<Fragment>();
        fragments.add(new ArticleRMContentFragment());
        fragments.add(new ArticleHDContentFragment());
        fragments.add(new ArticleTPContentFragment());
        // Uses getFragmentManager, not the child manager, so the tab pages are managed at the same
        // level as this fragment.
        fragmentViewPagerAdapter=new FragmentViewPagerAdapter(getFragmentManager(), listPager, fragments, titleList);
        listPager.setAdapter(fragmentViewPagerAdapter);
        indicator_type.setViewPager(listPager,0);
        indicator_type.setBackgroundColor(Color.parseColor("#363D7D"));
        listPager.setOffscreenPageLimit(0);


        //轮播图
        String json="{\"content\":{\"goods\":[{\"id\":2016108,\"scall\":39,\"allstock\":8,\"systock\":0,\"sjtime\":\"2016-05-0107:16:23\",\"bztime\":\"2016-06-0109:16:32\",\"zhekou\":\"1\",\"seedtype\":1,\"allmath\":8,\"mgmath\":2},{\"id\":201601,\"scall\":300,\"allstock\":8,\"systock\":0,\"sjtime\":\"2016-06-0715:32:23\",\"bztime\":\"2016-03-0106:32:25\",\"zhekou\":\"1\",\"seedtype\":3,\"allmath\":4,\"mgmath\":1},{\"id\":201602,\"scall\":290,\"allstock\":8,\"systock\":0,\"sjtime\":\"2016-02-0118:33:29\",\"bztime\":\"2016-06-0715:32:08\",\"zhekou\":\"1\",\"seedtype\":1,\"allmath\":8,\"mgmath\":2},{\"id\":201603,\"scall\":300,\"allstock\":8,\"systock\":0,\"sjtime\":\"2016-03-0219:25:12\",\"bztime\":\"2016-02-0616:32:20\",\"zhekou\":\"1\",\"seedtype\":2,\"allmath\":8,\"mgmath\":2},{\"id\":201604,\"scall\":360,\"allstock\":8,\"systock\":0,\"sjtime\":\"2016-02-0118:33:32\",\"bztime\":\"2016-06-0715:32:21\",\"zhekou\":\"1\",\"seedtype\":1,\"allmath\":8,\"mgmath\":2},{\"id\":201605,\"name\":\"生菜\",\"scall\":280,\"allstock\":8,\"systock\":0,\"sjtime\":\"2016-03-0619:45:36\",\"bztime\":\"2016-03-0106:56:10\",\"zhekou\":\"1\",\"seedtype\":1,\"allmath\":8,\"mgmath\":2},{\"id\":201606,\"scall\":300,\"allstock\":8,\"systock\":0,\"sjtime\":\"2016-04-0506:56:14\",\"bztime\":\"2016-04-0106:56:22\",\"zhekou\":\"1\",\"seedtype\":1,\"allmath\":8,\"mgmath\":2},{\"id\":201607,\"scall\":450,\"allstock\":8,\"systock\":0,\"sjtime\":\"2016-06-0309:56:14\",\"bztime\":\"2016-05-0109:32:22\",\"zhekou\":\"1\",\"seedtype\":1,\"allmath\":8,\"mgmath\":2}],\"pics\":[{\"id\":201601,\"pic\":\"/console/20160817/jpg..210x210.jpg/6be67edcdad74c2585c9399fed65a7ca.jpg..210x210.jpg\",\"type\":\"move\",\"sxtime\":\"2016-06-0512:23\"},{\"id\":201602,\"pic\":\"/console/20160815/jpg/27f958fdca684343bdedc3f23171f3f6.jpg\",\"type\":\"move\",\"sxtime\":\"2016-07-1213:42\"},{\"id\":201603,\"pic\":\"/console/20160608/jpg/e00c0a2af0424d1b82d18ee03218d27c.jpg\",\"geuri\":\"0123\",\"type\":\"move\",\"sxtime\":\"20160602223433\",\"goodsid\":123},{\"id\":201604,\"pic\":\"/console/20160815/jpg/aab8fb1d3a464861a8c3fd4d2ea8f491.jpg\",\"type\":\"shopDetall\",\"sxtime\":\"2016-05-1609:23\",\"goodsid\":201606}]},\"mag\":\"\",\"state\":true}";
        // Passing false takes the branch that builds the banner; true would only store mHomeData.
        parseData(json,false);
    }
    //解析轮播图
    private void parseData(String result, boolean isFromCache) {
        Gson gson=new Gson();
        if (!TextUtils.isEmpty(result)){
            mHomeData= gson.fromJson(result, HomeData.class);
            if(!isFromCache){
                // bannerdata is the same list object held in mHomeData, so the address rewrite
                // below shows in both.
                bannerdata=mHomeData.content.pics;
                // Puts the download address in front of each relative pic path; for example, the
                // path /a.jpg becomes that address ending in fileName=/a.jpg.
                for (int i=0;i<bannerdata.size();i++){
                    bannerdata.get(i).pic= "http://203.0.113.10:8080/app/image/downloadImage.htm?fileName=" +bannerdata.get(i).pic;
                }
                mBannerAdapter = new BannerAdapter(bannerdata,getActivity());
                vp_news.setAdapter(mBannerAdapter);
                // The circle indicator follows vp_news; with snap on, its dot moves one whole page
                // at a time instead of tracking a swipe.
                mindicator.setViewPager(vp_news);
                mindicator.setSnap(true);
                mindicator.onPageSelected(0);//重置
               // 认为当前页有变化
                if (mHandler == null) {
                    mHandler = new Handler() {// 主线程
                        // Runs on the thread that created the Handler; each message moves the
                        // banner one page forward and then schedules the next message.
                        public void handleMessage(Message msg) {
                            int currentItem=vp_news.getCurrentItem();
                            // Wraps to the first page after the last one: with 4 banners the pages
                            // go 0, 1, 2, 3, 0.
                            if(currentItem<bannerdata.size()-1){
                                currentItem++;
                            }else{currentItem=0;}
                            vp_news.setCurrentItem(currentItem);// 切换到下一页
                            // Posts the next step from inside the handler, so the loop goes on
                            // until removeCallbacksAndMessages runs in onDestroyView.
                            mHandler.sendEmptyMessageDelayed(0, 3000);//延时去循环
                        };
                    };
                    // The first step comes after 3000 ms; the banner does not move before then.
                    mHandler.sendEmptyMessageDelayed(0, 3000);// 发消息
                }
            }
        }
    }
    @Override
    protected void lazyload() {
        if (!isPrepared || !isVisible)
            return;
        isPrepared = false;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone:
                Intent intent=new Intent();
                // ACTION_CALL places the call directly instead of opening the dialer, and Android
                // requires the CALL_PHONE permission for it.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:13000000000"));
                startActivity(intent);
                break;
            // Casts the host activity to SlidingActivity; any other host fails the cast.
            case R.id.home_btn:
                ((SlidingActivity) getActivity()).showRight();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the page end before the session pause, the reverse of the order in onResume.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        // Reports the page start before calling super.onResume, the mirror image of onPause.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner turns only while its view exists; the next view starts it again.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance ends with its screen, so it keeps no views or activity of a gone screen.
        if (articleFragment == this) articleFragment = null;
    }
}
