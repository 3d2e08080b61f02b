/*
 * Shows the article list for type "RM" in an XListView and opens a tapped article in WebNewsInfo
 * by its id, ignoring taps while no rows are loaded. onCreateView binds the list and the retry bar
 * rl_till and calls GetData, which shows the shared loading dialog and, from a ThreadManager pool
 * thread, posts the request through xUtils. On success it swaps in the parsed rows and a new
 * adapter; on failure it replaces the list with rl_till and shows a toast. createLoadingDialog
 * builds an animated, cancelable Dialog of its own and keeps it in loadingDialog. Pull-to-refresh
 * runs GetData again through a Handler; load-more only raises page, which onResume resets to 1.
 */
package com.dalberix.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class ArticleRMContentFragment extends Fragment implements XListView.IXListViewListener{
    /**
     * Filled by getInstance and cleared by onDestroy while it still holds this instance.
     */
    public static ArticleRMContentFragment articleContentFragment;
    private XListView mListView;

    private ArticleContentAdapter articleContentAdapter;
    /**
     * Rows the click handler reads; after a good response it is the server's list, the same object
     * the adapter shows.
     */
    private List<ArticleModel> list=new ArrayList<ArticleModel>();

    /**
     * Retry bar: made visible on a network error, and a tap on it calls GetData again.
     */
    private RelativeLayout rl_till;
    /**
     * Page counter: onResume sets it to 1 and onLoadMore adds one; GetData does not read it.
     */
    int page=1;
    private Handler mHandler;
    private String pages;

    private final String mPageName="ArticleRMContentFragment";


    /**
     * Holds the most recent dialog built by createLoadingDialog; each call replaces it.
     */
    private Dialog loadingDialog;
    public static ArticleRMContentFragment getInstance() {
        if (articleContentFragment == null) {
            articleContentFragment =new ArticleRMContentFragment();
        }
        return articleContentFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_buy_back_may, null);
        mListView=(XListView)inflate.findViewById(R.id.listView);
        rl_till=(RelativeLayout)inflate.findViewById(R.id.rl_till);
        // Load-more starts switched off; this fragment receives the refresh callbacks.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        // Made on the UI thread here, so the delayed posts in onRefresh and onLoadMore run on that
        // thread.
        mHandler=new Handler();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps while no rows are loaded; otherwise positions are one more than row
                // indices, so position 1 opens row 0.
                if (list.size()>0){
                    Intent intent= new Intent();
                    intent.setClass(getActivity(),WebNewsInfo.class);
                    intent.putExtra("id", list.get(position-1).getArticleId());
                    getActivity().startActivity(intent);
                }
            }
        });
        rl_till.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetData();
            }
        });
        // Fetches as soon as the view is built, on every onCreateView.
        GetData();

        return inflate;
    }
    private void GetData() {
        // Closes any loading dialog left from an earlier call before showing the new one.
        LoadingDataDialog.dismiss();
        LoadingDataDialog.createLoadingDialog(getActivity(),"加载数据中...").show();
        // The post starts from a pool thread, and xUtils hands the callbacks below to the main
        // thread, where they update views.
        ThreadManager.getInstance().createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                xNetParams params=new xNetParams(Urls.getALLArticleByType("RM"));//热门
                x.http().post(params, new Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String result) {
                        // Returning false declines the cached copy, so the answer from the network
                        // is used.
                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The dialog closes before the guard, so it closes even if the screen has
                        // gone.
                        LoadingDataDialog.dismiss();
                        if (getActivity() == null) return; // the screen is gone before the answer
                        rl_till.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(result)){
                            // The date pattern must match the date strings in the server's JSON.
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                            OutputModel<ArticleModel> modelOutputModel = gson.fromJson(result, new TypeToken<OutputModel<ArticleModel>>(){}.getType());
                            // The list and its adapter are replaced together, only when the server reports
                            // success with rows; otherwise the shown rows stay.
                            if(modelOutputModel.getMessageModel().IsSuccess() && modelOutputModel.getRows() != null) {
                                // Empties the old list, which the previous adapter still refers
                                // to, before list is pointed at the new rows.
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
                        // Cancel and finish close the dialog as well, so all four callbacks end
                        // with it dismissed.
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
    /**
     * Shows a dialog from this class's own createLoadingDialog, not from LoadingDataDialog.
     */
    private void dialog() {
        createLoadingDialog(getActivity(),"加载数据中...").show();
    }

    /**
     * Inflates the progress layout, starts the R.anim.anim animation on its image and sets msg as
     * the tip text, then puts the inner dialog_view layout into a new Dialog styled
     * loading_dialog.
     */
    public  Dialog createLoadingDialog(Context context, String msg) {

        View v = LayoutInflater.from(context).inflate(R.layout.progressdialog_no_deal, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.anim);

        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        // Each call makes a new Dialog and overwrites loadingDialog; this method does not close an
        // earlier one.
        loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        // The inner dialog_view layout becomes the content and fills the dialog in both
        // directions.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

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
        // After 10 ms it runs GetData and then onLoad, which ends the refresh header at once
        // instead of waiting for the response.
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
        // After 20 ms it only raises page and closes the footer; no request is sent.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                 onLoad();
            }
        }, 20);
    }
    /**
     * Stops both the refresh and load-more states and sets the refresh time text to empty.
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
