/*
 * Password-reset screen: the user enters a phone number, asks the server for an SMS code, then
 * submits that code with a new password entered twice. Each button reads the fields when tapped
 * and validates them in a fixed order. Only the first failure is shown, in a half-transparent hint
 * dialog that is dismissed after one second. Valid input is sent by an xUtils POST, and Gson reads
 * the JSON reply into an OutputModel whose message model chooses between a success toast and the
 * server's own message text. A static loading dialog covers each request and is closed when the
 * request ends.
 */
package com.dalberix.main;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.dalberix.main.domain.OutputModel;
import com.dalberix.main.domain.UserInfoModel;
import com.dalberix.main.utils.CountDownButtonHelper;
import com.dalberix.main.utils.CustomToast;
import com.dalberix.main.utils.LoadingDataDialog;
import com.dalberix.main.utils.Urls;
import com.dalberix.main.utils.xNetParams;

import org.xutils.common.Callback;
import org.xutils.x;

public class ResPwdActivity extends BaseActivity implements View.OnClickListener {
	private final String mPageName = "RetrieveActivity";
	private String retphoneeditText;
	private EditText ret_phone_editText, ret_pwd_editText, ret_pwd2_editText,
			ret_code_editText;
	private Button ret_get_code, ret_psw_bt;
	private ImageButton ret_back_btn;
	private TextView errcontext;
	/**
	 * Hint dialog of the latest tap. Each handler replaces both it and errcontext, so an older
	 * dialog is reached only through its own delayed dismiss.
	 */
	private Dialog dialog;
	private static final String PHONE = "请输入手机号码";
	private static final String SENDCODE = "验证码已发生到你手机";
	private static final String PSW = "请输入密码";
	private static final String GCODE = "请输入邀请码";
	private static final String CODE = "请输入验证码码";
	/**
	 * Trimmed field values captured by commitResetRequest on each tap and passed to
	 * Urls.forgetPassword.
	 */
	private String retcodeeditText, retpwdeditText, retpwd2editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ret_pwd);
		initView();
		initEvent();
	}

	private void initView() {
		ret_phone_editText = (EditText) this
				.findViewById(R.id.ret_phone_editText);
		ret_code_editText = (EditText) this
				.findViewById(R.id.ret_code_editText);
		ret_pwd_editText = (EditText) this.findViewById(R.id.ret_pwd_editText);
		ret_pwd2_editText = (EditText) this
				.findViewById(R.id.ret_pwd2_editText);
		ret_psw_bt = (Button) this.findViewById(R.id.ret_psw_bt);
		ret_get_code = (Button) this.findViewById(R.id.ret_get_code);
		ret_back_btn = (ImageButton) this.findViewById(R.id.ret_back_btn);
	}

	private void initEvent() {
		ret_back_btn.setOnClickListener(this);
		ret_get_code.setOnClickListener(this);
		ret_psw_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ret_psw_bt:
			commitResetRequest();
			break;
		case R.id.ret_back_btn:
			finish();
			break;
		case R.id.ret_get_code:
			querySmsCode();
			break;

		}
	}

	/**
	 * Checks run top to bottom: phone present, phone pattern, code present, code exactly 4
	 * characters, password present, password 6 to 16 characters inclusive, confirmation present.
	 * The first failing check sets the hint text and shows the dialog. The reset request is sent
	 * only when every check passes. The confirmation is only tested for being non-empty, and both
	 * password values are sent as typed.
	 */
	private void commitResetRequest() {
		retphoneeditText = ret_phone_editText.getText().toString().trim();
		retcodeeditText = ret_code_editText.getText().toString().trim();
		retpwdeditText = ret_pwd_editText.getText().toString().trim();
		retpwd2editText = ret_pwd2_editText.getText().toString().trim();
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
		// The one-second dismiss is scheduled on every tap, even when no check fails and the
		// dialog is never shown. It closes this tap's dialog, not the one of a later tap.
		final Dialog hint = dialog;
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				hint.dismiss();
			}
		}, 1000);
		// Eleven digits: a 1, then a second and third digit from the listed pairs (13x, 145, 147,
		// 15x except 154, 18x, 170, 176 to 178), then eight more. For example, 13800000000
		// matches, 12000000000 fails at the second digit, and a ten-digit number fails on length.
		final String phone = "^1(3[0-9]|4[57]|5[0-35-9]|8[0-9]|7[06-8])\\d{8}$";
		if (TextUtils.isEmpty(retphoneeditText)) {
			errcontext.setText("请输入手机号码");
			dialog.show();
		} else if (!retphoneeditText.matches(phone)) {
			errcontext.setText("手机号码格式不正确，请重新输入");
			dialog.show();
		} else if (TextUtils.isEmpty(retcodeeditText)) {
			errcontext.setText("请输入短信验证码");
			dialog.show();
		}

		else if (retcodeeditText.length() != 4) {
			// Length is counted after trimming, so " 1234 " passes while "123" or "12345" fails.
			errcontext.setText("请输入四位数验证码");
			dialog.show();
		} else if (TextUtils.isEmpty(retpwdeditText)) {
			errcontext.setText("请输入密码");
			dialog.show();
		}

		else if (retpwdeditText.length() < 6 || retpwdeditText.length() > 16) {
			errcontext.setText("密码长度必须介于6和16之间");
			dialog.show();
		} else if (TextUtils.isEmpty(retpwd2editText)) {
			errcontext.setText("请输入确认密码");
			dialog.show();
		}

		else {
			// 请求后台数据
			LoadingDataDialog.dismiss();
			// Any loading dialog left from an earlier request is dismissed before the new one is
			// created, so the two are not stacked. The new one is closed again in onFinished,
			// onError or onCancelled.
			LoadingDataDialog.createLoadingDialog(this, "加载数据中...").show();
			xNetParams params = new xNetParams(Urls.forgetPassword(
					retphoneeditText, retpwdeditText, retpwd2editText,
					retcodeeditText));
			x.http().post(params, new Callback.CacheCallback<String>() {
				@Override
				public boolean onCache(String result) {
					// Returning false tells xUtils not to take a cached body as the answer, so the
					// network reply is what reaches onSuccess.
					return false;
				}

				@Override
				public void onSuccess(final String result) {
					// An empty body produces no toast and no navigation; onFinished still closes
					// the loading dialog.
					if (!TextUtils.isEmpty(result)) {
						// The TypeToken keeps the generic UserInfoModel argument, which a plain
						// class literal would lose to erasure.
						Gson gson = new GsonBuilder().setDateFormat(
								"yyyy-MM-dd HH:mm:ss").create();
						// Json的解析类对象
						OutputModel<UserInfoModel> outputModel = gson
								.fromJson(
										result,
										new TypeToken<OutputModel<UserInfoModel>>() {
										}.getType());
						if (outputModel.getMessageModel().IsSuccess()) {
							CustomToast.makeText(ResPwdActivity.this, "修改密码成功",
									2000);
							finish();
						} else {
							CustomToast.makeText(ResPwdActivity.this,
									outputModel.getMessageModel()
											.getMessageText(), 2000);
						}
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// 取消正在显示的对话框
					LoadingDataDialog.dismiss();
					CustomToast.makeText(getApplicationContext(), "网络加载失败，请检查网络后重试", 1000);
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
					LoadingDataDialog.dismiss();
				}

				@Override
				public void onFinished() {
					LoadingDataDialog.dismiss();
				}
			});
		}
	}

	// 点击按钮获取短信验证码
	private long getCodeTime = 0;

	/**
	 * Validates only the phone, with the same two checks as commitResetRequest, then throttles by
	 * getCodeTime. The stamp is taken before the request, so even a failed request blocks the
	 * button for two seconds. For example, a tap at 10000 ms sets the stamp; a tap at 11500 ms
	 * gets the too-fast toast (12000 > 11500); a tap at 12000 ms goes through.
	 */
	private void querySmsCode() {
		retphoneeditText = ret_phone_editText.getText().toString().trim();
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
		final Dialog hint = dialog;
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				hint.dismiss();
			}
		}, 1000);
		final String phone = "^1(3[0-9]|4[57]|5[0-35-9]|8[0-9]|7[06-8])\\d{8}$";
		if (TextUtils.isEmpty(retphoneeditText)) {
			errcontext.setText("请输入手机号码");
			dialog.show();
		} else if (!retphoneeditText.matches(phone)) {
			errcontext.setText("手机号码格式不正确，请重新输入");
			dialog.show();
		}

		else {
			// 限制获取短信验证码的频率
			if (getCodeTime + 2000 > System.currentTimeMillis()) {
				CustomToast.makeText(this, "获取短信验证码速度不能过快", 1000);
			} else {// 请求网络前刷新这个时间
				getCodeTime = System.currentTimeMillis();
				// 请求后台数据
				LoadingDataDialog.dismiss();
				LoadingDataDialog.createLoadingDialog(this, "请稍后..").show();
				xNetParams params = new xNetParams(
						Urls.getRegisterRandomCode(retphoneeditText));
				x.http().post(params, new Callback.CacheCallback<String>() {
					@Override
					public boolean onCache(String result) {
						return false;
					}

					@Override
					public void onSuccess(final String result) {
						if (!TextUtils.isEmpty(result)) {
							Gson gson = new GsonBuilder().setDateFormat(
									"yyyy-MM-dd HH:mm:ss").create();
							// Json的解析类对象
							OutputModel<Boolean> outputModel = gson.fromJson(
									result,
									new TypeToken<OutputModel<Boolean>>() {
									}.getType());
							if (outputModel.getMessageModel().IsSuccess()) {
								// The countdown on ret_get_code starts only after the server
								// reports the code as sent. When it finishes, the listener
								// restores the button label.
								final CountDownButtonHelper helper = new CountDownButtonHelper(
										ret_get_code, "秒后重新获取", 60, 1);
								helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
									@Override
									public void finish() {
										ret_get_code.setText("获取验证码");
									}
								});
								helper.start();
								CustomToast.makeText(ResPwdActivity.this,
										"验证码已发送到你手机", 1000);
							} else {
								CustomToast.makeText(ResPwdActivity.this,
										outputModel.getMessageModel()
												.getMessageText(), 1000);
							}
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// 取消正在显示的对话框
						LoadingDataDialog.dismiss();
						CustomToast.makeText(getApplicationContext(),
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
				});
			}

		}
	}

	/**
	 * Page start here and page end in onPause report this screen under mPageName, so the two calls
	 * must stay paired.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

}
