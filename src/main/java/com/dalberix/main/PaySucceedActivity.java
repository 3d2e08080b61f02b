/*
 * Shows the details of a completed payment. onCreate inflates the layout, wires the clicks, reads
 * the order id from the "indent" intent extra and then calls getData, which hands a Runnable to
 * the long pool of ThreadManager; that Runnable builds a JSON body and posts it through xUtils. A
 * non-empty reply goes to parseData, which copies fields of its "content" object into five
 * TextViews. The back button closes the screen and the home button delegates to
 * AppManager.finishToHome.
 */
package com.dalberix.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalberix.main.app.AppContext;
import com.dalberix.main.app.AppManager;
import com.dalberix.main.manager.ThreadManager;
import com.dalberix.main.utils.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 发起交易支付成功,发送请求获取当前订单信息
 */
public class PaySucceedActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton pay_back_btn, buy_share;
	private TextView paysuc_dish_name, paysuc_dish_site, pay_way, pay_money;
	private Button task_gohome;
	private String indent;
	private AppContext app;
	private TextView golds;
	private final String mPageName = "PaySucceedActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paysucceed);

		app = (AppContext) AppContext.getContext();
		initView();
		initEvent();
		// indent must be read before getData, since the background Runnable puts it into the
		// request body; if the extra is absent it is null.
		indent = getIntent().getStringExtra("indent");
		getData();
	}

	private void getData() {

		ThreadManager.getInstance().createLongPool().execute(new Runnable() {

			@Override
			public void run() {
				// 封装json数据
				JSONObject js_request = new JSONObject();
				try {
					// The order id goes out under the key dingdan; with a null indent, org.json's
					// put removes that key, so the body becomes {}.
					js_request.put("dingdan", indent);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				RequestParams params = new RequestParams("http://203.0.113.10:8080/dalberix//trading_paysuccess.action");
				// setAsJsonContent together with setBodyContent sends the JSON text as the raw
				// POST body instead of form fields.
				params.setAsJsonContent(true);
				params.setBodyContent(js_request.toString());

				x.http().post(params, new Callback.CacheCallback<String>() {

					@Override
					public boolean onCache(String result) {
						// Returning false tells xUtils not to accept a cached response in place of
						// the network reply.
						return false;
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						CustomToast.makeText(PaySucceedActivity.this, "网络加载失败，请检查网络后重试", 1000);
					}

					@Override
					public void onFinished() {
					}

					@Override
					public void onSuccess(String result) {
						// An empty reply is ignored without any message, leaving the views with
						// their inflated text.
						if (!TextUtils.isEmpty(result)) {
							parseData(result);
						}
					}
				});
			}
		});

	}

	private void parseData(String result) {
		if (!TextUtils.isEmpty(result)) {
			try {
				// optJSONObject returns null when content is missing or not an object, and then no
				// view changes; optString yields an empty string for each missing key, so for
				// {"content":{"name":"A","money":"12"}} the site, pay way and golds views are set
				// to empty text. Malformed JSON throws and is caught below.
				JSONObject content = new JSONObject(result).optJSONObject("content");
				if (content != null) {
					paysuc_dish_name.setText(content.optString("name"));
					paysuc_dish_site.setText(content.optString("site"));
					pay_way.setText(content.optString("payway"));
					pay_money.setText(content.optString("money"));
					golds.setText(content.optString("golds"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void initEvent() {
		pay_back_btn.setOnClickListener(this);
		buy_share.setOnClickListener(this);
		paysuc_dish_name.setOnClickListener(this);
		paysuc_dish_site.setOnClickListener(this);
		pay_way.setOnClickListener(this);
		pay_money.setOnClickListener(this);
		task_gohome.setOnClickListener(this);
		
	}

	private void initView() {
		pay_back_btn = (ImageButton) findViewById(R.id.pay_back_btn);
		buy_share = (ImageButton) findViewById(R.id.buy_share);
		paysuc_dish_name = (TextView) findViewById(R.id.paysuc_dish_name);
		paysuc_dish_site = (TextView) findViewById(R.id.paysuc_dish_site);
		pay_way = (TextView) findViewById(R.id.pay_way);
		pay_money = (TextView) findViewById(R.id.pay_money);
		task_gohome = (Button) findViewById(R.id.task_gohome);
		golds = (TextView) findViewById(R.id.golds);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_back_btn:// 返回
			finish();
			break;
		case R.id.task_gohome:
			AppManager.finishToHome();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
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
