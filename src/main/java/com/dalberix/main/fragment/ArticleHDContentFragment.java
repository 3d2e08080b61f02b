/*
 * Shows the article list for type "HD" in an XListView and opens a tapped article in WebNewsInfo
 * by its id. onCreateView binds the list and the retry bar rl_till, then calls GetData, which
 * shows a loading dialog and, from a ThreadManager pool thread, posts the request through xUtils.
 * On success it parses an OutputModel of ArticleModel rows and swaps in the new list and adapter;
 * on failure it hides the list, shows rl_till for a retry tap and shows a toast. Pull-to-refresh
 * runs GetData again through a Handler, while load-more only raises page, which onResume resets to
 * 1.
 */
package com.dalberix.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.dalberix.main.R;
import com.dalberix.main.activity.web.WebNewsInfo;
import com.dalberix.main.adapter.ArticleContentAdapter;
import com.dalberix.main.domain.ArticleModel;
import com.dalberix.main.domain.OutputModel;
import com.dalberix.main.manager.ThreadManager;
import com.dalberix.main.utils.CustomToast;
import com.dalberix.main.utils.LoadingDataDialog;
import com.dalberix.main.utils.Urls;
import com.dalberix.main.utils.xNetParams;
import com.dalberix.main.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class ArticleHDContentFragment extends Fragment implements XListView.IXListViewListener{
    /**
     * Filled by getInstance and cleared by onDestroy while it still holds this instance.
     */
    public static ArticleHDContentFragment articleContentFragment;
    private XListView mListView;

    private ArticleContentAdapter articleContentAdapter;
    /**
     * Rows the click handler reads; after a good response it is the server's list, the same object
     * handed to the adapter.
     */
    private List<ArticleModel> list=new ArrayList<ArticleModel>();
    /**
     * Retry bar: shown when the network fails, and tapping it calls GetData again.
     */
    private RelativeLayout rl_till;
    /**
     * Page counter: onResume sets it to 1 and onLoadMore adds one; the request built in GetData
     * does not carry it.
     */
    int page=1;
    private Handler mHandler;
    private String pages;

    private final String mPageName="ArticleHDContentFragment";

    public static ArticleHDContentFragment getInstance() {
        if (articleContentFragment == null) {
            articleContentFragment =new ArticleHDContentFragment();
        }
        return articleContentFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_buy_back_may, null);
        mListView=(XListView)inflate.findViewById(R.id.listView);
        rl_till=(RelativeLayout)inflate.findViewById(R.id.rl_till);
        // Load-more starts switched off; refresh callbacks reach this fragment through
        // setXListViewListener.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        // Created on the UI thread in onCreateView, so the posts made in onRefresh and onLoadMore
        // run on that thread.
        mHandler=new Handler();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent= new Intent();
                intent.setClass(getActivity(),WebNewsInfo.class);
                // Positions are treated as one more than row indices, so position 1 opens list row
                // 0.
                intent.putExtra("id", list.get(position-1).getArticleId());
                getActivity().startActivity(intent);
            }
        });

        rl_till.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetData();
            }
        });
        // Loads as soon as the view is built, every time onCreateView runs.
        GetData();

        return inflate;
    }

    private void GetData() {
        // Closes any earlier loading dialog before showing a new one.
        LoadingDataDialog.dismiss();
        LoadingDataDialog.createLoadingDialog(getActivity(),"请稍后..").show();
        // The post is issued from a pool thread; xUtils delivers the callbacks below on the main
        // thread, which lets them touch views.
        ThreadManager.getInstance().createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                xNetParams params=new xNetParams(Urls.getALLArticleByType("HD"));
                x.http().post(params, new Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String result) {
                        // Returning false declines the cached copy, so the network answer is the
                        // one used.
                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {
                        LoadingDataDialog.dismiss();
                        if (getActivity() == null) return; // the screen is gone before the answer
                        rl_till.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(result)){
                            // The date pattern set here must match the date strings in the
                            // server's JSON.
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                            OutputModel<ArticleModel> modelOutputModel = gson.fromJson(result, new TypeToken<OutputModel<ArticleModel>>(){}.getType());
                            // The list and its adapter are replaced together, only when the server reports
                            // success with rows; otherwise the shown rows stay.
                            if(modelOutputModel.getMessageModel().IsSuccess() && modelOutputModel.getRows() != null) {
                                // Clearing first empties the old list, which the previous adapter
                                // still holds, before list points at the new rows.
                                list.clear();
                                list=modelOutputModel.getRows();
                                articleContentAdapter=new ArticleContentAdapter(list,getActivity());
                                mListView.setAdapter(articleContentAdapter);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LoadingDataDialog.dismiss();
                        if (getActivity() == null) return; // the screen is gone before the answer
                        rl_till.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        CustomToast.makeText(getActivity(),"网络加载失败，请检查网络后重试",1000);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        // Cancel and finish close the dialog too, so each of the four callbacks
                        // leaves it dismissed.
                        LoadingDataDialog.dismiss();
                    }

                    @Override
                    public void onFinished() {
                        LoadingDataDialog.dismiss();

                    }
                });

            }
        });
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(getActivity());     //统计时长
        // Every return to the screen restarts the page count at 1.
        page=1;

        super.onResume();
    }


    @Override
    public void onRefresh() {
        // A 10 ms post runs GetData after the pull gesture; onLoad then closes the refresh header
        // right away, without waiting for the response.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GetData();
                onLoad();
            }
        }, 10);
    }

    @Override
    public void onLoadMore() {
        // Only raises page and closes the footer; no request is made here.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                onLoad();
            }
        }, 20);
    }
    /**
     * Ends both the refresh and load-more states and sets the refresh time text to empty.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance ends with its screen, so it keeps no views or activity of a gone screen.
        if (articleContentFragment == this) articleContentFragment = null;
    }
}
