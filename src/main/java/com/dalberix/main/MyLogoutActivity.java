/*
 * Shows the account menu screen: onCreate inflates my_log_out, looks up the row views and the
 * logout button, then registers this activity as the one click listener for them. onClick switches
 * on the clicked view's id to close the screen, open the feedback screen, or log out by wiping the
 * stored preferences and returning to LoginActivity. onResume and onPause report the page to
 * MobclickAgent under mPageName so each visit is recorded as a start and end pair.
 */
package com.dalberix.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.dalberix.main.domain.UrlData;

import java.util.ArrayList;

public class MyLogoutActivity extends BaseActivity implements View.OnClickListener{

    private ImageButton my_log_back;
    private SharedPreferences sharedPreferences;
    private RelativeLayout my_photo_info;
    private RelativeLayout my_idea;
    private RelativeLayout my_about;
    private RelativeLayout my_ask;
    private RelativeLayout change_psw;
    private Button my_out;
    private UrlData mUrlData;
    private ArrayList<UrlData.Datacontent> mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_log_out);
        // initView must run before initEvent, because initEvent calls setOnClickListener on the
        // fields that initView fills; reversing the two calls would throw a NullPointerException.
        initView();
        initEvent();
        getData();
    }

    private void getData() {
    }

    private void initEvent() {
        my_log_back.setOnClickListener(this);
        my_ask.setOnClickListener(this);
        my_idea.setOnClickListener(this);
        change_psw.setOnClickListener(this);
        my_out.setOnClickListener(this);
        my_about.setOnClickListener(this);
    }

    private void initView() {
        my_ask = (RelativeLayout) findViewById(R.id.my_ask);
        my_idea  = (RelativeLayout) findViewById(R.id.my_idea);
        my_about = (RelativeLayout) findViewById(R.id.my_about);
        change_psw = (RelativeLayout) findViewById(R.id.change_psw);
        my_log_back = (ImageButton) findViewById(R.id.my_log_back);
        my_out = (Button) findViewById(R.id.my_out);
    }
    /**
     * The same key is passed to onPageStart and onPageEnd so the analytics library can match the
     * two calls for this page.
     */
    private final String mPageName = "MyLogoutActivity";
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_log_back:
                finish();
                break;
            case R.id.my_idea:
                Intent idea_intent = new Intent(MyLogoutActivity.this, FeedBackAdultActivity.class);
                startActivity(idea_intent);
                break;

            case R.id.my_out:
                // 退出登录：清空本地保存的用户信息后回到登录页
                sharedPreferences = getSharedPreferences("mysharepre", Context.MODE_PRIVATE);
                // clear followed by commit removes every key in the mysharepre file, not only
                // login data; commit writes synchronously, so the stored values are already gone
                // when LoginActivity starts below.
                Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.commit();
                Intent out_intent = new Intent(MyLogoutActivity.this,LoginActivity.class);
                startActivity(out_intent);
                // finish removes this screen from the back stack so it is not shown again after
                // logging out.
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

}
