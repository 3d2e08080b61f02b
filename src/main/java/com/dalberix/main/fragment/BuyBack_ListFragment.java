/*
 * Base for the buy-back list tabs: each subclass names a state code and an adapter, and this class
 * posts that state to the repurchase endpoint and shows the returned rows. A loading dialog covers
 * each request. Success hides the retry bar and shows the list; failure does the reverse and shows
 * a toast. View creation, a tap on the retry bar and pull-to-refresh each run the same request.
 */
package com.dalberix.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.dalberix.main.R;
import com.dalberix.main.domain.OutputModel;
import com.dalberix.main.domain.RepurchaseModel;
import com.dalberix.main.manager.ThreadManager;
import com.dalberix.main.utils.CustomToast;
import com.dalberix.main.utils.LoadingDataDialog;
import com.dalberix.main.utils.Urls;
import com.dalberix.main.utils.xNetParams;
import com.dalberix.main.view.XListView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 回购列表（可申请、申请中、已完成）：当前用户某一状态的回购记录，加载失败显示重试条，下拉刷新。
 * 子类给出状态和列表的adapter。
 */
public abstract class BuyBack_ListFragment extends Fragment implements XListView.IXListViewListener {
    private XListView mListView;
    private RelativeLayout rl_till;
    /**
     * Taken from the runtime class, so each subclass reports to analytics under its own name.
     */
    private final String mPageName = getClass().getSimpleName();

    /** 回购状态：KSQ 可申请，SQZ 申请中，YWC 已完成 */
    protected abstract String applyState();

    protected abstract BaseAdapter createAdapter(List<RepurchaseModel> list);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_buy_back_may, null);
        mListView = (XListView) inflate.findViewById(R.id.listView);
        rl_till = (RelativeLayout) inflate.findViewById(R.id.rl_till);
        // Only pull-to-refresh is enabled; no paging is requested.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        rl_till.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetData();
            }
        });
        GetData();
        return inflate;
    }

    private void GetData() {
        // Any dialog left by another request is dismissed first, because LoadingDataDialog keeps a
        // single reference and creating a new dialog replaces it.
        LoadingDataDialog.dismiss();
        LoadingDataDialog.createLoadingDialog(getActivity(), "加载数据中...").show();
        // The post is issued from a thread of the shared cached pool.
        ThreadManager.getInstance().createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                xNetParams params = new xNetParams(Urls.getALLRepurchaseByState(applyState()));
                x.http().post(params, new Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String result) {
                        // Returning false means a cached copy is not trusted, so the network
                        // answer is still awaited.
                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {
                        LoadingDataDialog.dismiss();
                        if (getActivity() == null) return; // the screen is gone before the answer
                        rl_till.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        // An empty body, or a reply whose IsSuccess is false, leaves the list's
                        // current adapter in place, while the retry bar is hidden either way.
                        if (!TextUtils.isEmpty(result)) {
                            OutputModel<RepurchaseModel> outputModel = new Gson().fromJson(result,
                                    new TypeToken<OutputModel<RepurchaseModel>>() {}.getType());
                            if (outputModel.getMessageModel().IsSuccess()) {
                                mListView.setAdapter(createAdapter(outputModel.getRows()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LoadingDataDialog.dismiss();
                        if (getActivity() == null) return; // the screen is gone before the answer
                        // The retry bar replaces the list until a tap on it runs GetData again.
                        rl_till.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        CustomToast.makeText(getActivity(), "网络加载失败，请检查网络后重试", 1000);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        // Dismiss is called from several callbacks; it does nothing when no dialog
                        // is showing, so repeated calls have no effect.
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
        // Page and session tracking here pair with onPageEnd and onPause in onPause.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }

    @Override
    public void onRefresh() {
        GetData();
        // The refresh header is stopped right away, before the new data arrives; the loading
        // dialog covers the wait instead.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        onLoad();
    }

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
}
