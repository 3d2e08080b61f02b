/*
 * Feedback screen: the back button closes it, and the send button reads the trimmed text and the
 * saved user id, shows a loading dialog, then posts both as JSON from a pooled worker thread. The
 * HTTP callback closes the dialog and either toasts a network error or hands the response to
 * parseData, which toasts success or the server's message. The loadingDialog field is shared
 * between the click that opens it and the callback that cancels it, so logDialog must set it
 * before the request starts.
 */
package com.dalberix.main;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.dalberix.main.domain.HomeData;
import com.dalberix.main.manager.ThreadManager;
import com.dalberix.main.utils.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FeedBackAdultActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton my_feed;
	private TextView my_send;
	private EditText my_feed_back;
	/**
	 * Kept in fields because the anonymous Runnable in sendData reads them after the click handler
	 * returns.
	 */
	private String myfeedback;
	private SharedPreferences sharedPreferences;
	private String id;
	private Dialog loadingDialog;
	private final String mPageName = "FeedBackAdultActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_feedback);
		initView();
		initEvent();
		getData();
	}

	private void getData() {
	}

	private void initEvent() {
		my_feed.setOnClickListener(this);
		my_send.setOnClickListener(this);
	}

	private void initView() {
		my_feed = (ImageButton) findViewById(R.id.my_feed);
		my_send = (TextView) findViewById(R.id.my_send);
		my_feed_back = (EditText) findViewById(R.id.my_feed_back);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_feed:
			finish();
			break;
		case R.id.my_send:
			sendData();
			break;
		default:
			break;
		}
	}

	private void sendData() {
		myfeedback = my_feed_back.getText().toString().trim();
		sharedPreferences = getSharedPreferences("mysharepre", MODE_PRIVATE);
		// Empty string when no user id has been saved (LoginActivity stores it under "id" after a
		// successful login), so the request then carries an empty brid.
		id = sharedPreferences.getString("id", "");
		logDialog();
		// The pooled thread only builds the request; xUtils then runs the POST asynchronously and
		// reports through the callback.
		ThreadManager.getInstance().createLongPool().execute(new Runnable() {

			@Override
			public void run() {
				// Body shape: {"brid": saved id, "values": feedback text}.
				JSONObject js_request = new JSONObject();
				try {
					js_request.put("brid", id);
					js_request.put("values", myfeedback);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				RequestParams params = new RequestParams("http://203.0.113.10:8080/app//feedback_addfeed.action");
				params.setAsJsonContent(true);
				params.setBodyContent(js_request.toString());

				x.http().post(params, new Callback.CacheCallback<String>() {

					@Override
					public void onSuccess(String result) {
						if (!TextUtils.isEmpty(result)) {
							loadingDialog.cancel();
							parseData(result);
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						loadingDialog.cancel();
						CustomToast.makeText(FeedBackAdultActivity.this, "网络加载失败，请检查网络后重试", 1000);
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onFinished() {

					}

					@Override
					public boolean onCache(String result) {
						return false;
					}
				});

			}
		});

	}

	private void parseData(String result) {
		HomeData data = new Gson().fromJson(result, HomeData.class);
		// Boolean.TRUE.equals treats a missing or null state as failure: state true toasts the
		// success text, while false or null toasts the server's mag field.
		CustomToast.makeText(this, Boolean.TRUE.equals(data.state) ? "意见反馈成功" : data.mag, 1000);
	}

	private void logDialog() {
		loadingDialog = createLoadingDialog(this, "加载数据中...");
		loadingDialog.show();
	}

	public Dialog createLoadingDialog(Context context, String msg) {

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

		// Also stores the dialog in the field, so the network callbacks cancel this same instance.
		loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

		loadingDialog.setCancelable(true);// 可以用“返回键”取消
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start here pairs with page end in onPause so analytics time this screen under
		// mPageName.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

}
