/*
 * Shows the user's planting flow screen: a header with totals and credit, followed by a list
 * grouped into three sections by planting status. The view is built once in onCreateView and
 * reused on later calls. GetData fills it by posting to the home-info address, parsing the JSON
 * reply with Gson and rebuilding the rows and the adapter. Pull-to-refresh and the retry area both
 * call GetData again. A failed request hides the list and shows the retry area, and a
 * not-logged-in reply sends the user to the login screen.
 */
package com.dalberix.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.dalberix.main.LoginActivity;
import com.dalberix.main.R;
import com.dalberix.main.SlidingActivity;
import com.dalberix.main.activity.web.WebPlantInfo;
import com.dalberix.main.activity.web.WebPoints;
import com.dalberix.main.adapter.FlowListAdapter;
import com.dalberix.main.domain.FlowModel;
import com.dalberix.main.domain.HomeInfoModel;
import com.dalberix.main.domain.OutputModel;
import com.dalberix.main.domain.UserPlantingInfoModel;
import com.dalberix.main.utils.CustomToast;
import com.dalberix.main.utils.LoadingDataDialog;
import com.dalberix.main.utils.Urls;
import com.dalberix.main.utils.xNetParams;
import com.dalberix.main.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class FlowFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Held statically so getInstance can hand back the same fragment; onDestroy clears it only
     * when this instance is the one stored.
     */
    public static FlowFragment flowFragment;
    private final String mPageName = "FlowFragment";
    /**
     * Root view kept across onCreateView calls, so the list, header and loaded rows survive when
     * the fragment's view is rebuilt.
     */
    private View mView;
    private XListView mListView;
    private View mHeaderView;

    private ImageButton phone_btn;
    private ImageButton home_btn;

    private RelativeLayout rl_till;

    private TextView tv_zlcs;
    private TextView tv_zjf;
    private TextView tv_ljwclc;
    private TextView tv_zwclc;

    private FlowListAdapter mNewAdapter;

    /**
     * Rows backing the adapter, in display order, rebuilt by GetData on each successful reply;
     * onItemClick reads the row at list-view position p from index p - 2.
     */
    List<FlowModel> list = new ArrayList<FlowModel>();

    ArrayList<String> linkUrlArray = new ArrayList<String>();
    ArrayList<String> titleList = new ArrayList<String>();

    Handler handler1 = new Handler();

    /**
     * Page counter: reset to 1 by refresh and by onResume, raised by onLoadMore.
     */
    int page = 1;// 页码
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * The instance is created on first call and the same one is returned afterwards, until it is
     * destroyed with its screen.
     */
    public static FlowFragment getInstance() {
        if (flowFragment == null) {
            flowFragment = new FlowFragment();
        }
        return flowFragment;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a repeat call the cached view may still be attached to its old container; detaching
        // it lets the framework add it again, since a view that already has a parent cannot be
        // added.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) parent.removeView(mView);
        } else {
            // First call only: inflate, bind widgets and listeners, and start the first load;
            // later calls skip all of this and reuse the same views and rows.
            mView = inflater.inflate(R.layout.fragment_flow, container, false);
            mListView = (XListView) mView.findViewById(R.id.newshoplist);

            rl_till = (RelativeLayout) mView.findViewById(R.id.rl_till);
            rl_till.setOnClickListener(this);

            // The header is inflated without a parent because addHeaderView attaches it to the
            // list; its four text views show the totals set in GetData.
            mHeaderView = inflater.inflate(R.layout.fragment_flow_top, null);

            tv_zlcs = (TextView) mHeaderView.findViewById(R.id.tv_zlcs);
            tv_zjf = (TextView) mHeaderView.findViewById(R.id.tv_zjf);
            tv_ljwclc = (TextView) mHeaderView.findViewById(R.id.tv_ljwclc);
            tv_zwclc = (TextView) mHeaderView.findViewById(R.id.tv_zwclc);
            mListView.addHeaderView(mHeaderView);

            // 初始化下拉刷新
            mListView.setPullLoadEnable(false);
            mListView.setXListViewListener(this);

            phone_btn = (ImageButton) mView.findViewById(R.id.phone);
            home_btn = (ImageButton) mView.findViewById(R.id.home_btn);
            phone_btn.setOnClickListener(this);
            home_btn.setOnClickListener(this);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Positions 0 and 1 come before the data rows, so position 2 maps to list
                    // index 0; for example, a tap at position 5 reads list.get(3). A tap at
                    // position 0 or 1 opens the points page instead.
                    if (position > 1) {
                        FlowModel model = list.get(position - 2);
                        // Only group-0 rows open the plant detail page, passing their relationship
                        // id as the extra "id"; rows of any other group do nothing.
                        if (model.getGroup() == 0) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), WebPlantInfo.class);
                            intent.putExtra("id", model.getRelationshipId());
                            getActivity().startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), WebPoints.class);
                        getActivity().startActivity(intent);
                    }

                }
            });

            GetData();
        }
        return mView;
    }

    /**
     * 完成刷新操作，重置状态
     */
    private void onLoad() {
        // Ends the pull-to-refresh indicator and clears its time label. onRefresh calls this
        // before the new request starts, so the indicator closes without waiting for the reply.
        mListView.stopRefresh();
        mListView.setRefreshTime("");
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from the first page and reloads the whole list.
        page = 1;
        onLoad();
        GetData();
    }

    @Override
    public void onLoadMore() {
        // Only advances the counter; pull-up loading is turned off in onCreateView.
        page++;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.phone:
                Intent intent = new Intent();
                // ACTION_CALL places the call directly rather than opening the dialer, and it
                // needs the CALL_PHONE permission.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:13000000000"));
                startActivity(intent);
                break;
            // The host activity is cast to SlidingActivity to open its right-hand panel; any other
            // host fails with a ClassCastException.
            case R.id.home_btn:
                ((SlidingActivity) getActivity()).showRight();
                break;

            // rl_till is the retry area shown after a failed load; tapping it repeats the request.
            case R.id.rl_till:
                GetData();
                break;

        }
    }

    private void GetData() {
        // Closes the previous loading dialog before a new one is shown for this request.
        LoadingDataDialog.dismiss();
        LoadingDataDialog.createLoadingDialog(getActivity(), "加载数据中...").show();
        xNetParams params = new xNetParams(Urls.getHomeInfo());
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // Returning false means a cached reply is not trusted and the network request goes
                // ahead, so onSuccess sees a fresh result.
                return false;
            }

            @Override
            public void onSuccess(String response) {
                LoadingDataDialog.dismiss();
                if (getActivity() == null) return; // the screen is gone before the answer
                // Any successful reply swaps the retry area out for the list, even one whose
                // message is not a success.
                rl_till.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(response)) {
                    // The rows are cleared only when a body arrives and are then rebuilt below, so
                    // an empty body keeps the rows already shown.
                    list.clear();

                    // Date strings in the reply must follow this pattern for Gson to parse them
                    // into Date fields.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    // The TypeToken keeps the generic argument, so the data part is read as
                    // HomeInfoModel rather than a raw map.
                    OutputModel<HomeInfoModel> outputModel = gson.fromJson(response,
                            new TypeToken<OutputModel<HomeInfoModel>>() {
                            }.getType());
                    HomeInfoModel model = outputModel.getDataModel();
                    // Only a success message fills the screen and a not-logged-in message leads to
                    // login; any other message leaves the rows cleared and the list unchanged.
                    if (outputModel.getMessageModel().IsSuccess()) {

                        int total = model.getPlantFlowTotal();
                        int accomplish = model.getPlantFlowCompleteTotal();
                        int preintegral = model.getCredit().intValue();

                        tv_zjf.setText(preintegral + "");
                        tv_zlcs.setText(total + "");
                        tv_ljwclc.setText("累计完成流程      " + accomplish);
                        // The unfinished count is total minus completed; for example, 12 flows
                        // with 5 complete shows 7.
                        tv_zwclc.setText("总未完成流程     " + (total - accomplish) + "");

                        List<UserPlantingInfoModel> uplist = model.getPlantingList();
                        // Rows are added in three passes over the same planting list, each led by
                        // a section marker: status WKS, then JXZ, then YWC. For example, items
                        // [JXZ a, WKS b] become [marker 1, b, marker 2, a, marker 3]. An item with
                        // any other status is left out.
                        if (uplist.size() > 0) {
                            list.add(new FlowModel(1, R.drawable.wks_2x));
                            for (int i = 0; i < uplist.size(); i++) {
                                UserPlantingInfoModel pm = uplist.get(i);
                                if (pm.getStatus().equals("WKS")) {
                                    FlowModel fm = new FlowModel(pm.getVarietyName());
                                    fm.setRelationshipId(pm.getRelationshipId());
                                    fm.setState(pm.getStatusStr());
                                    fm.setStateColor("#46B036");
                                    // Progress reads as completed count over total count, for
                                    // example "3/10".
                                    fm.setProgress(pm.getCountYWC() + "/" + pm.getCountALL());
                                    list.add(fm);
                                }
                            }
                            list.add(new FlowModel(2, R.drawable.yks_2x));
                            for (int i = 0; i < uplist.size(); i++) {
                                UserPlantingInfoModel pm = uplist.get(i);
                                if (pm.getStatus().equals("JXZ")) {
                                    FlowModel fm = new FlowModel(pm.getVarietyName());
                                    fm.setRelationshipId(pm.getRelationshipId());
                                    fm.setState(pm.getStatusStr());
                                    fm.setStateColor("#D6136C");
                                    fm.setProgress(pm.getCountYWC() + "/" + pm.getCountALL());
                                    list.add(fm);
                                }
                            }
                            list.add(new FlowModel(3, R.drawable.ywc_2x));
                            for (int i = 0; i < uplist.size(); i++) {
                                UserPlantingInfoModel pm = uplist.get(i);
                                if (pm.getStatus().equals("YWC")) {
                                    FlowModel fm = new FlowModel(pm.getVarietyName());
                                    fm.setRelationshipId(pm.getRelationshipId());
                                    fm.setState(pm.getStatusStr());
                                    fm.setStateColor("#263E80");
                                    fm.setProgress(pm.getCountYWC() + "/" + pm.getCountALL());
                                    list.add(fm);
                                }
                            }
                        } else {
                            // With no plantings the three section markers are still shown, with no
                            // rows under them.
                            list.add(new FlowModel(1, R.drawable.wks_2x));
                            list.add(new FlowModel(2, R.drawable.yks_2x));
                            list.add(new FlowModel(3, R.drawable.ywc_2x));
                        }

                        // A new adapter is built on every successful load instead of notifying the
                        // old one.
                        mNewAdapter = new FlowListAdapter(list, getActivity());
                        mListView.setAdapter(mNewAdapter);
                    } else if (outputModel.getMessageModel().IsNotLogin()) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LoadingDataDialog.dismiss();
                if (getActivity() == null) return; // the screen is gone before the answer
                // Failure hides the list and shows the retry area; tapping it calls GetData again.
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
                // onFinished runs after success, error or cancel, so the dialog is closed here
                // whatever the outcome.
                LoadingDataDialog.dismiss();
            }
        });

    }

    @Override
    public void onResume() {
        // Returning to the screen resets the page counter; the list itself is not reloaded here.
        page = 1;
        handler.sendEmptyMessage(0);
        // Analytics page timing starts here and ends in onPause.
        MobclickAgent.onPageStart(mPageName); // 统计页面
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance ends with its screen, so it keeps no views or activity of a gone screen.
        if (flowFragment == this) flowFragment = null;
    }
}
