/*
 * Login screen that validates the phone number and password locally, showing each error in a
 * translucent hint dialog that closes itself after one second. Valid input triggers a POST built
 * by Urls.login on a pooled thread behind a loading dialog. parseData reads the OutputModel reply,
 * and on success saves the cookie and the user's id, name and address to the "mysharepre"
 * preferences before opening SlidingActivity and finishing. The other two buttons open the
 * password-reset and registration screens.
 */
package com.dalberix.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.dalberix.main.app.AppContext;
import com.dalberix.main.domain.OutputModel;
import com.dalberix.main.domain.UserInfoModel;
import com.dalberix.main.manager.ThreadManager;
import com.dalberix.main.utils.CustomToast;
import com.dalberix.main.utils.LoadingDataDialog;
import com.dalberix.main.utils.MD5Util;
import com.dalberix.main.utils.Urls;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText login_phone_editText, login_psw_editText;

	/**
	 * errcontext is not taken from the layout; it points into the current hint dialog and is
	 * reassigned by each dialog() call.
	 */
	private TextView Ret_password, log_register, but_login, errcontext,
			but_terms;

	private Dialog loadingDialog;
	private Dialog dialog;

	/**
	 * passwordmd5 is computed in loginRequest and read in parseData when saving the cookie.
	 */
	private String login_pho_Text, login_psw_Text, passwordmd5;
	private AppContext app;
	private final String mPageName = "LoginActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		app = (AppContext) getApplication();
		initView();
		initEvent();
	}

	private void initView() {
		login_phone_editText = (EditText) findViewById(R.id.login_phone_editText);
		login_psw_editText = (EditText) findViewById(R.id.login_psw_editText);
		log_register = (TextView) findViewById(R.id.but_register);
		Ret_password = (TextView) findViewById(R.id.Ret_password);
		but_login = (TextView) findViewById(R.id.but_login);
		but_terms = (TextView) findViewById(R.id.but_terms);
	}

	private void initEvent() {
		login_phone_editText.setOnClickListener(this);
		login_psw_editText.setOnClickListener(this);
		log_register.setOnClickListener(this);
		Ret_password.setOnClickListener(this);
		but_terms.setOnClickListener(this);
		but_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks on the two edit fields and the terms link reach the default branch and do
		// nothing.
		switch (v.getId()) {
		case R.id.but_login:
			loginRequest();
			break;
		case R.id.Ret_password:
			Intent Retr_intent = new Intent();
			Retr_intent.setClass(this, ResPwdActivity.class);
			startActivity(Retr_intent);
			break;
		case R.id.but_register:
			Intent Reg_intent = new Intent();
			Reg_intent.setClass(this, RegisterActivity.class);
			startActivity(Reg_intent);
			break;
		default:
			break;
		}
	}

	private void loginRequest() {
		login_pho_Text = login_phone_editText.getText().toString().trim();
		login_psw_Text = login_psw_editText.getText().toString().trim();
		// Accepts 11-digit numbers: 1, a two-digit prefix from the listed ranges, then eight
		// digits; e.g. 13812345678 matches, while 12812345678 fails at the second digit.
		String phone = "^1(3[0-9]|4[57]|5[0-35-9]|8[0-9]|7[06-8])\\d{8}$";
		// Checks run in this order and only the first failure is reported; each branch calls
		// dialog() first so errcontext exists before setText.
		if (TextUtils.isEmpty(login_pho_Text)) {
			dialog();
			errcontext.setText("请输入手机号码");
			dialog.show();
			close();
		} else if (!(login_pho_Text.matches(phone))) {
			dialog();
			errcontext.setText("手机号码格式不正确，请重新输入");
			dialog.show();
			close();
		} else if (TextUtils.isEmpty(login_psw_Text)) {
			dialog();
			errcontext.setText("请输入密码");
			dialog.show();
			close();
		} else if (login_psw_Text.length() < 6 || login_psw_Text.length() > 16) {
			dialog();
			errcontext.setText("密码长度必须介于6和16之间");
			dialog.show();
			close();
		} else {
			// Hashed before the worker starts so parseData can store it once the login succeeds.
			passwordmd5 = MD5Util.GetMD5Code(login_psw_Text);
			LoadingDataDialog.createLoadingDialog(LoginActivity.this, "请稍后..")
					.show();
			ThreadManager.getInstance().createLongPool().execute(new Runnable() {

				@Override
				public void run() {
					RequestParams params = new RequestParams(Urls.login(
							login_pho_Text, login_psw_Text));
					params.setUseCookie(true);
					params.setAsJsonContent(true);
					x.http().post(params, new Callback.CacheCallback<String>() {

						@Override
						public void onSuccess(String result) {
							// dismiss is called in every terminating callback, including
							// onFinished, which xUtils runs after success, error or cancel.
							LoadingDataDialog.dismiss();
							if (!TextUtils.isEmpty(result)) {
								parseData(result);
							}
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							LoadingDataDialog.dismiss();
							CustomToast.makeText(LoginActivity.this,
									"网络加载失败，请检查网络后重试", 1000);
						}

						@Override
						public void onCancelled(Callback.CancelledException cex) {
							LoadingDataDialog.dismiss();
						}

						@Override
						public void onFinished() {
							LoadingDataDialog.dismiss();
						}

						@Override
						public boolean onCache(String result) {
							return false;
						}
					});

				}
			});
		}
	}

	private void parseData(String result) {
		// Any Date fields in the reply are parsed with this yyyy-MM-dd HH:mm:ss pattern.
		Gson gson = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd HH:mm:ss")
				.create();
		// The TypeToken keeps the generic UserInfoModel argument, which a plain class literal
		// would lose to erasure, so getDataModel returns a UserInfoModel.
		OutputModel<UserInfoModel> outputModel = gson.fromJson(result,
				new TypeToken<OutputModel<UserInfoModel>>() {
				}.getType());
		if (outputModel.getMessageModel().IsSuccess()) {
			CustomToast.makeText(LoginActivity.this, "登陆成功", 1000);
			AppContext.getInstance().SaveCookie(login_pho_Text, passwordmd5);
			UserInfoModel user = outputModel.getDataModel();
			// commit writes synchronously, so the id is stored before SlidingActivity starts;
			// FeedBackAdultActivity later reads it as brid.
			getSharedPreferences("mysharepre", MODE_PRIVATE).edit().putString("id", user.getUserId())
					.putString("name", user.getRealName()).putString("address", user.getAddress()).commit();
			Intent intent = new Intent();
			intent.setClass(this, SlidingActivity.class);
			startActivity(intent);
			// Finishing removes the login screen from the back stack, so Back from SlidingActivity
			// does not return here.
			finish();
		} else {
			CustomToast.makeText(LoginActivity.this, outputModel
					.getMessageModel().getMessageText(), 1000);
		}
	}

	private void close() {
		// The current dialog is copied to a local so that, if dialog() replaces the field within
		// the second, the delayed task still dismisses the one it was scheduled for.
		final Dialog hint = dialog;
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				hint.dismiss();
			}
		}, 1000);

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

		loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

		loadingDialog.setCancelable(true);// 可以用“返回键”取消
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;

	}

	/**
	 * Builds a new hint dialog on each call, sets errcontext from its layout, applies 50% window
	 * transparency and shows it; callers then set the error text.
	 */
	private void dialog() {
		dialog = new Dialog(this, R.style.draw_dialog);
		dialog.setContentView(R.layout.userdefinedtoast);

		errcontext = (TextView) dialog.findViewById(R.id.err_context);

		WindowManager.LayoutParams winlp = dialog.getWindow().getAttributes();
		winlp.alpha = 0.5f;
		dialog.getWindow().setAttributes(winlp);

		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -100;

		dialog.show();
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
