/*
 * Shows the "TP" article list fetched from the server in a pull-to-refresh XListView, and opens a
 * tapped article in WebNewsInfo by its id. GetData shows the shared loading dialog and sends the
 * request from a pool thread. On success its callbacks parse the JSON with Gson and swap in a new
 * adapter. On error they replace the list with the tappable retry layout rl_till, whose click runs
 * GetData again, as pull-down refresh also does. One instance is shared through a static field
 * that getInstance fills lazily and onDestroy clears.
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

public class ArticleTPContentFragment extends Fragment implements XListView.IXListViewListener {
	private XListView mListView;
    private Handler mHandler;
    private String pages;
    //  加载数据进度条
    private Dialog loadingDialog;
    
    /**
     * Rows behind the adapter; a successful load points this field at the new rows, so the item
     * click reads the same rows the adapter shows.
     */
    private List<ArticleModel> list=new ArrayList<ArticleModel>();
    private ArticleContentAdapter articleContentAdapter;
    /**
     * Page counter, reset to 1 in onResume and raised by onLoadMore.
     */
    int page = 1;
    private RelativeLayout rl_till;
    public static ArticleTPContentFragment articleContentFragment;  
    
    private final String mPageName = "ArticleTPContentFragment";    
    
    /**
     * Returns the one shared instance, creating it on the first call; once onDestroy clears the
     * field, the next call makes a new one.
     */
    public  static ArticleTPContentFragment getInstance() { 
        if (articleContentFragment == null) {
            articleContentFragment = new  ArticleTPContentFragment();  
        }  
        return articleContentFragment;  
    }  
    
    /**
     * 初始化
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {  
    	
        View view=inflater.inflate(R.layout.fragment_buy_back_may, null);
        mListView = (XListView) view.findViewById(R.id.listView);
        rl_till = (RelativeLayout) view.findViewById(R.id.rl_till);
        // Paging by pull-up is switched off, so this list uses pull-down refresh.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position,
    				long id) {
    			if(list.size()>0){
    				Intent intent=new Intent();
    				intent.setClass(getActivity(), WebNewsInfo.class);
    				// The click position runs one ahead of the list index, so position 1 opens
    				// list row 0.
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
		
        // The first load starts as soon as the view exists, before any refresh gesture.
        GetData();   
        return view;  
    }  
    
    /**
	 * 获取网络数据
	 */
	private void GetData() {
		// Any dialog already open is closed first, so a retry tap or a refresh does not stack a
		// second dialog on top.
		LoadingDataDialog.dismiss();
		LoadingDataDialog.createLoadingDialog(getActivity(), "加载数据中...").show();
		// The request is posted from a long-running pool thread; xUtils delivers the callbacks
		// below on the main thread, which their view changes need.
		ThreadManager.getInstance().createLongPool().execute(new Runnable() {
			@Override
			public void run() {
				xNetParams params = new xNetParams(Urls.getALLArticleByType("TP"));
				x.http().post(params, new Callback.CacheCallback<String>() {
							@Override
							public boolean onCache(String result) {
								// Returning false tells xUtils not to use the cached text, so the
								// network answer still arrives in onSuccess.
								return false;
							}

							@Override
							public void onSuccess(String result) {
								LoadingDataDialog.dismiss();
								if (getActivity() == null) return; // the screen is gone before the answer
								// A success hides the retry layout that an earlier error may have
								// shown and brings the list back.
								rl_till.setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);
								if (!TextUtils.isEmpty(result)) {
									// Date fields in the reply are read with this year-month-day
									// hour:minute:second pattern.
									Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();  
									OutputModel<ArticleModel> outputModel = gson.fromJson(result,new TypeToken<OutputModel<ArticleModel>>() {}.getType());
									// The list and its adapter are replaced together, only when the server
									// reports success with rows; otherwise the shown rows stay.
									if(outputModel.getMessageModel().IsSuccess() && outputModel.getRows() != null){
									list.clear();
									list=outputModel.getRows();
									articleContentAdapter=new ArticleContentAdapter(list, getActivity());
									mListView.setAdapter(articleContentAdapter);
									}
								} 
							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {
								LoadingDataDialog.dismiss();
								if (getActivity() == null) return; // the screen is gone before the answer
								// On failure the list is hidden and the retry layout shown;
								// tapping it runs GetData again.
								rl_till.setVisibility(View.VISIBLE);
		    					mListView.setVisibility(View.GONE);
		    					CustomToast.makeText(getActivity(), "网络加载失败，请检查网络后重试", 1000);
							}

							@Override
							public void onCancelled(Callback.CancelledException cex) {
								LoadingDataDialog.dismiss();
							}

							@Override
							public void onFinished() {
								// xUtils calls onFinished after success, error or cancel, so the
								// dialog also closes on the early-return paths above.
								LoadingDataDialog.dismiss();
							}
				});
			}
		});
	}
    
    /**
     * 加载对话框
     */
    private void dialog(){
    	createLoadingDialog(getActivity(), "加载数据中...").show(); 
    
    }
    
 /*
     * 得到加载对话框
     * */
    public  Dialog createLoadingDialog(Context context, String msg) {
    	 
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.progressdialog_no_deal, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.anim);
        
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    } 
    
    @Override
    public void onResume() {
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(getActivity());
        // Each return to this screen resets the page counter to 1.
        page=1;
        super.onResume();
    }
    @Override
	public void onRefresh() {
		// The reload runs after 10 ms on the main thread. Because onLoad follows GetData at once,
		// the pull header closes while the request and its dialog carry on.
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
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// After 20 ms this raises the page counter and ends the loading indicators.
				page++;
				onLoad();
			}
		}, 20);
	}

	/**
	 * Ends both the refresh-header and the load-more-footer animations.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("");
	}
	  
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);//统计时长
		MobclickAgent.onPause(getActivity());
	}
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The shared instance ends with its screen, so it keeps no views or activity of a gone screen.
		if (articleContentFragment == this) articleContentFragment = null;
	}
}
