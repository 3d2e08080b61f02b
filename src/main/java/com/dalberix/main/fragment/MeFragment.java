/*
 * Shows the signed-in user's profile: nickname, invitation code, name, address, phone, coins, id
 * and avatar. The user id stored in the "mysharepre" preferences decides what appears. With no id,
 * the profile area is hidden and every field is blank. With an id, initdata posts it as JSON to
 * the server, parseData copies the reply's content fields into the same preferences, and showUser
 * fills the views from there. onResume calls showUser again, so a login or logout made elsewhere
 * shows on return.
 */
package com.dalberix.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalberix.main.LoginActivity;
import com.dalberix.main.MyLogoutActivity;
import com.dalberix.main.R;
import com.dalberix.main.app.BaseLazyFragment;
import com.dalberix.main.utils.LoadingDataDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MeFragment extends BaseLazyFragment implements View.OnClickListener {

    /**
     * Shared instance returned by getInstance; onDestroy clears it only if it is this one.
     */
    public static MeFragment mineFragment;
    private final String mPageName = "";
    private View mView;
    private RelativeLayout my_info; // 我的信息
    private ImageButton my_set; // 设置
    private RelativeLayout my_re_seed;

    private SharedPreferences sharedPreferences;

    private TextView my_nick; // 昵称
    private TextView my_gold; // 金币
    private TextView my_code; // 邀请码
    private TextView my_name;
    private TextView my_b_address; // 地址
    private TextView my_photo; // 电话
    private ImageView my_Image;

    private TextView my_id;
    private String id;
    private Dialog loadingDialog;

    private boolean isPrepared;

    public static MeFragment getInstance() {
        if (mineFragment == null) {
            mineFragment = new MeFragment();
        }
        return mineFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated afresh on every call, and every widget field is bound again
        // below.
        mView = inflater.inflate(R.layout.my, container, false);
        // my_info must be found before initview runs, because initview sets its click listener.
        my_info = (RelativeLayout) mView.findViewById(R.id.my_info);
        initview();
        sharedPreferences = getActivity().getSharedPreferences("mysharepre", Context.MODE_PRIVATE);
        // An empty stored id means no user is signed in; showUser and onClick use the same test.
        id = sharedPreferences.getString("id", "");
        if (id.equals("")) {
            // Signed out: hide the profile area and blank every field without making a request.
            my_info.setVisibility(View.GONE);
            my_nick.setText("");
            my_code.setText("");
            my_name.setText("");
            my_b_address.setText("");
            my_photo.setText("");
            my_gold.setText("");
            my_id.setText("");
        } else {
            // Signed in: the request runs in the background, and until it answers, showUser in
            // onResume shows the values stored by the last load.
            initdata();
            my_info.setVisibility(View.VISIBLE);

        }
        isPrepared = true;
        return mView;
    }

    private void initdata() {
        LoadingDataDialog.dismiss();
        LoadingDataDialog.createLoadingDialog(getActivity(), "加载数据中...").show();
        JSONObject js_request = new JSONObject();
        try {
            // put throws only for a null key or a non-finite number, so this catch is not expected
            // to run for a string id.
            js_request.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams("http://203.0.113.10:8080/dalberix//broker_gebrokeid.action");
        // The body is sent as the JSON text {"id": id} rather than as form fields.
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());

        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String response) {
                // An empty body changes nothing on screen and leaves closing the dialog to
                // onFinished.
                if (!TextUtils.isEmpty(response)) {
                    LoadingDataDialog.dismiss();
                    parseData(response);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                LoadingDataDialog.dismiss();

            }

            @Override
            public void onCancelled(CancelledException cex) {
                LoadingDataDialog.dismiss();
            }

            @Override
            public void onFinished() {

                // onFinished follows success, error or cancel, so the dialog always closes here.
                LoadingDataDialog.dismiss();
            }
        });
    }

    // -----set按钮之类的初始化

    private void initview() {

        my_set = (ImageButton) mView.findViewById(R.id.my_set); // 设置
        my_re_seed = (RelativeLayout) mView.findViewById(R.id.my_re_seed);
        my_re_seed.setOnClickListener(this);
        my_info.setOnClickListener(this);
        my_set.setOnClickListener(this);

        my_gold = (TextView) mView.findViewById(R.id.my_gold); // 金币
        my_id = (TextView) mView.findViewById(R.id.my_id);
        my_Image = (ImageView) mView.findViewById(R.id.my_Image); // 头像
        my_nick = (TextView) mView.findViewById(R.id.my_nick); // 昵称
        my_code = (TextView) mView.findViewById(R.id.my_code); // 邀请码
        my_name = (TextView) mView.findViewById(R.id.my_name);
        my_b_address = (TextView) mView.findViewById(R.id.my_b_address);
        my_photo = (TextView) mView.findViewById(R.id.my_photo);

        sharedPreferences = getActivity().getSharedPreferences("mysharepre", Context.MODE_PRIVATE);
    }

    private void dialog() {
        createLoadingDialog(getActivity(), "加载数据中...").show();
    }

    /**
     * Builds a cancelable dialog from the progress layout, starts the image's animation and shows
     * msg beneath it. The dialog is also kept in loadingDialog, and showing it is left to the
     * caller, as dialog() does.
     */
    public Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.progressdialog_no_deal, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.anim);

        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        // 创建自定义样式dialog
        loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true);
        // The content layout fills the dialog in both directions.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;

    }

    /**
     * Nothing is loaded lazily here; data is requested in onCreateView instead.
     */
    @Override
    protected void lazyload() {

    }

    private void parseData(String response) {
        if (TextUtils.isEmpty(response)) {
            my_Image.setImageResource(R.drawable.img_head);
            my_Image.invalidate();
        } else {
            try {
                // Only the reply's "content" object is read; if it is missing, or the text is not
                // valid JSON, nothing stored changes.
                JSONObject content = new JSONObject(response).optJSONObject("content");
                if (content != null) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    // optString gives an empty string for a missing key, so an absent field
                    // overwrites its stored value with empty text.
                    for (String key : new String[] { "nichen", "yaoqingma", "name", "address", "phone", "jbmoney", "picx" }) {
                        edit.putString(key, content.optString(key));
                    }
                    // commit writes synchronously, so showUser reads the new values straight away.
                    edit.commit();
                    showUser();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // -----点击事件-----
    @Override
    public void onClick(View v) {
        // The id is read at click time, so a login or logout since the screen opened is taken into
        // account.
        String mId = sharedPreferences.getString("id", "");
        switch (v.getId()) {

            // Settings opens login when signed out and the logout screen when signed in.
            case R.id.my_set:
                if (mId.equals("")) {
                    Intent setIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(setIntent);
                } else {
                    Intent setIntent = new Intent(getActivity(), MyLogoutActivity.class);
                    startActivity(setIntent);
                }
                break;
            // The profile area and my_re_seed react only when signed out, by opening login.
            case R.id.my_info:
                if (mId.equals("")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.my_re_seed:
                if (mId.equals("")) {
                    Intent setIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(setIntent);
                }
                break;

        }
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(mPageName); // 统计页面
        MobclickAgent.onResume(getActivity());
        super.onResume();
        // Refills the views from stored values each time the fragment comes back to the front,
        // after any login or logout elsewhere.
        showUser();
    }

    private void showUser() {
        String id = sharedPreferences.getString("id", "");
        if (id.equals("")) {
            my_info.setVisibility(View.GONE);
            my_nick.setText("");
            my_code.setText("");
            my_name.setText("");
            my_b_address.setText("");
            my_photo.setText("");
            my_gold.setText("");
            my_id.setText("");
        } else {
            my_info.setVisibility(View.VISIBLE);
            if (mView != null) {
                my_nick.setText(sharedPreferences.getString("nichen", ""));
                my_code.setText(sharedPreferences.getString("yaoqingma", ""));
                my_name.setText(sharedPreferences.getString("name", ""));
                my_b_address.setText(sharedPreferences.getString("address", ""));
                my_photo.setText(sharedPreferences.getString("phone", ""));
                my_gold.setText(sharedPreferences.getString("jbmoney", ""));
                my_id.setText(sharedPreferences.getString("id", ""));
                String pic = sharedPreferences.getString("picx", "");
                if (!TextUtils.isEmpty(pic)) {
                    // The avatar is decoded at 80 dp square and center-cropped, with a 50 dp
                    // corner radius.
                    ImageOptions imageOptions = new ImageOptions.Builder().setSize(DensityUtil.dip2px(80), DensityUtil.dip2px(80))
                            .setRadius(DensityUtil.dip2px(50)).setCrop(true)
                            .setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
                    // The stored picx value is a file name appended to the server's avatar folder
                    // path.
                    String url = "http://203.0.113.10:8080/dalberix//brokerimg/" + pic;
                    x.image().bind(my_Image, url, imageOptions, new Callback.CommonCallback<Drawable>() {

                        @Override
                        public void onSuccess(Drawable result) {

                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // A failed download falls back to the default head image.
                            my_Image.setImageResource(R.drawable.img_head);
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                } else {
                    // No stored picture, so the default head image is shown.
                    my_Image.setImageResource(R.drawable.img_head);
                    my_Image.invalidate();
                }
            }

        }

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
        if (mineFragment == this) mineFragment = null;
    }
}
