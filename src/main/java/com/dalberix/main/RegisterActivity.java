/*
 * Registers a new account by phone number, password and SMS code. Tapping get_code runs
 * checkPhone, which validates the number, rate-limits requests and asks the server whether the
 * phone may be used; only a successful reply chains into querySmsCode, which requests the code and
 * starts a countdown on the button. Tapping reg_bt runs commitRegisterRequest, which checks all
 * three fields in order and, when every check passes, calls sendRegisterRequest; a successful
 * reply closes the screen. The phoneeditText, pwdeditText and codeeditText fields carry the
 * trimmed inputs from validation to the network calls, which read them when building each request.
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
import android.widget.Toast;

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

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageButton reg_back_btn;
	private Button reg_bt, get_code;
	private EditText phone_editText, code_editText, pwd_editText;
	/**
	 * Time of the last accepted code request in milliseconds; starting at 0 lets the first request
	 * pass the two-second check in checkPhone.
	 */
	private long getCodeTime = 0;
	private TextView errcontext;
	private Dialog dialog;
	private String phoneeditText;
	private String codeeditText;
	private String pwdeditText;

	private final String mPageName = "RegisterActivity";
	private static final String PHONE = "请输入手机号码";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		initView();
		initEvent();
	}

	private void initView() {
		phone_editText = (EditText) findViewById(R.id.phone_editText);
		code_editText = (EditText) findViewById(R.id.code_editText);
		pwd_editText = (EditText) findViewById(R.id.pwd_editText);
		get_code = (Button) findViewById(R.id.get_code);
		reg_bt = (Button) findViewById(R.id.reg_bt);
		reg_back_btn = (ImageButton) findViewById(R.id.reg_back_btn);
	}

	private void initEvent() {
		phone_editText.setOnClickListener(this);
		code_editText.setOnClickListener(this);
		pwd_editText.setOnClickListener(this);
		get_code.setOnClickListener(this);
		reg_bt.setOnClickListener(this);
		reg_back_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg_back_btn:
			finish();
			break;
		case R.id.get_code:
			checkPhone();
			break;
		case R.id.reg_bt:
			//对手机号码和密码验证
			commitRegisterRequest();
			break;
		}
	}
	
	/**
	 * 检测手机号码 密码 和短信验证码的输入有效性。
	 */
	private void commitRegisterRequest() {
		// Trimmed values are stored in fields because sendRegisterRequest reads them from there
		// instead of taking parameters.
		phoneeditText = phone_editText.getText().toString().trim();
		codeeditText = code_editText.getText().toString().trim();
		pwdeditText = pwd_editText.getText().toString().trim();
		//对手机号码和密码的格式进行验证，失败使用提示框提醒输入信息有错位。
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
		// The dismissal is scheduled before the checks run, so a shown hint closes about one
		// second after the tap; when every check passes the dialog is never shown and the delayed
		// dismiss has nothing visible to close.
		new Handler().postDelayed(new Runnable() {
            public void run() {
         	   hint.dismiss();
            }
        }, 1000);
		// Accepts exactly 11 digits starting with 1, with the next two digits limited by the
		// alternation: 13812345678 matches through 3[0-9] and then eight digits, while 12345678901
		// fails because no branch starts with 2, and 14612345678 fails because after 14 only 5 or
		// 7 is allowed.
		String phone = "^1(3[0-9]|4[57]|5[0-35-9]|8[0-9]|7[06-8])\\d{8}$";
		// String.matches requires the whole string to match, so the code must consist of digits
		// only; 12a4 is rejected.
		String number = "[0-9]+";
		// Checks run in this order, phone then password then code, and only the first failure is
		// reported.
		if (TextUtils.isEmpty(phoneeditText)) {
			errcontext.setText("请输入手机号码");
			dialog.show();
		} else if (!(phoneeditText.matches(phone))) {
			errcontext.setText("手机号码格式不正确，请重新输入");
			dialog.show();
		} else if (TextUtils.isEmpty(pwdeditText)) {
			errcontext.setText("请输入密码");
			dialog.show();
		} else if (pwdeditText.length() < 6 || pwdeditText.length() > 16) {
			errcontext.setText("密码长度必须介于6和16之间");
			dialog.show();
		} else if (TextUtils.isEmpty(codeeditText)) {
			errcontext.setText("请输入短信验证码");
			dialog.show();
		} else if (!codeeditText.matches(number)) {
			errcontext.setText("短信验证码不正确，请重新输入");
			dialog.show();
		} else {
			sendRegisterRequest();
		}
	}

	/**
	 * 请求短信验证码。（验证手机号码即获得短信验证码）
	 */
	private void checkPhone() {
		// Only the phone is read here; querySmsCode later reads this same field to build its
		// request.
		phoneeditText = phone_editText.getText().toString().trim();
		//对手机号码的格式进行验证，失败使用提示框提醒输入信息有错位。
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
            public void run() {
         	   hint.dismiss();
            }
        }, 1000);
		String phone = "^1(3[0-9]|4[57]|5[0-35-9]|8[0-9]|7[06-8])\\d{8}$";
		if (TextUtils.isEmpty(phoneeditText)){
			errcontext.setText(PHONE);
			dialog.show();
		} else if (!(phoneeditText.matches(phone))){
			errcontext.setText("手机号码格式不正确，请重新输入");
			dialog.show();
		} else if (getCodeTime + 2000 > System.currentTimeMillis()) {
			CustomToast.makeText(RegisterActivity.this, "获取短信验证码速度不能过快",1000);
		} else {
			// The timestamp is updated before the network call, so the two-second window also
			// covers a request still in flight or one that later fails.
			getCodeTime = System.currentTimeMillis();
			//此时已经对手机号码进行验证 ，继续访问服务器。 
			LoadingDataDialog.dismiss();
			LoadingDataDialog.createLoadingDialog(RegisterActivity.this, "请稍后..").show();
			xNetParams params = new xNetParams(Urls.checkPhone(phoneeditText));
			x.http().post(params,new Callback.CacheCallback<String>() {
				@Override
				public boolean onCache(String result) {
					return false;
				}
				@Override
				public void onCancelled(Callback.CancelledException cex) {
					LoadingDataDialog.dismiss();
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					LoadingDataDialog.dismiss();
					CustomToast.makeText(getApplicationContext(), "网络加载失败，请检查网络后重试",1000);
				}
				@Override
				public void onFinished() {
					LoadingDataDialog.dismiss();
				}
				@Override
				public void onSuccess(final String result) {
					// An empty reply ends here without a message; onFinished still closes the
					// loading dialog.
					if (TextUtils.isEmpty(result)) {
						return;
					}
					// The reply is parsed into an OutputModel whose MessageModel carries the
					// success flag and the server text; only success moves on to requesting the
					// SMS code, otherwise the server's message is shown as a toast.
					Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
					OutputModel<Boolean> outputModel=gson.fromJson(result,
						    new TypeToken<OutputModel<Boolean>>(){}.getType());
					if (outputModel.getMessageModel().IsSuccess()) {
						querySmsCode();
					} else {
						Toast.makeText(RegisterActivity.this, outputModel.getMessageModel().getMessageText(), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	/**
	 * 发送短信验证码
	 */
	private void querySmsCode() {
		LoadingDataDialog.dismiss();
		LoadingDataDialog.createLoadingDialog(RegisterActivity.this, "请稍后..").show();
		// The code is requested for the phone captured by the last checkPhone or
		// commitRegisterRequest call.
		xNetParams params = new xNetParams(Urls.getRegisterRandomCode(phoneeditText));
		x.http().post(params,new Callback.CacheCallback<String>() {
			@Override
			public boolean onCache(String result) {
				return false;
			}
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				LoadingDataDialog.dismiss();
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LoadingDataDialog.dismiss();	
				CustomToast.makeText(getApplicationContext(), "网络加载失败，请检查网络后重试",1000);
			}
			@Override
			public void onFinished() {
				LoadingDataDialog.dismiss();
			}
			@Override
			public void onSuccess(final String result) {
				if (TextUtils.isEmpty(result)) {
				} else {
					Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
					OutputModel<Boolean> outputModel=gson.fromJson(result,
						    new TypeToken<OutputModel<Boolean>>(){}.getType());
					if (outputModel.getMessageModel().IsSuccess()) {
						// Starts a countdown on get_code built with 60 and 1 and the given suffix
						// text; the listener puts back the button label when the countdown ends.
						CountDownButtonHelper helper = new CountDownButtonHelper(get_code, "秒后重新获取", 60, 1);
					    helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
					    	@Override
					    	public void finish() {
					    		get_code.setText("获取验证码");
					    	}
					    });
					    helper.start();
					    CustomToast.makeText(RegisterActivity.this, "验证码已发送到你手机",1000);
					} else {
						CustomToast.makeText(RegisterActivity.this, outputModel.getMessageModel().getMessageText(),1000);
					}
				}
			}
		});
	}

	
	/**
	 * 提交注册请求并解析服务器返回的Json数据
	 */
	private void sendRegisterRequest() {
		//根据传来的参数，用post获得Json信息
		LoadingDataDialog.dismiss();
		LoadingDataDialog.createLoadingDialog(RegisterActivity.this, "请稍后..").show();
		// Urls.register receives the phone, password and code captured by commitRegisterRequest;
		// the reply is parsed into OutputModel<UserInfoModel>.
		xNetParams params = new xNetParams(Urls.register(phoneeditText,pwdeditText,codeeditText));
		x.http().post(params,new Callback.CacheCallback<String>() {
			@Override
			public boolean onCache(String result) {
				return false;
			}
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				LoadingDataDialog.dismiss();	
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LoadingDataDialog.dismiss();
				CustomToast.makeText(getApplicationContext(), "网络加载失败，请检查网络后重试",1000);
			}
			@Override
			public void onFinished() {
				LoadingDataDialog.dismiss();	
			}
			@Override
			public void onSuccess(final String result) {
				if (TextUtils.isEmpty(result)) {
						
				} else {
					Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
					OutputModel<UserInfoModel> outputModel=gson.fromJson(result,
						    new TypeToken<OutputModel<UserInfoModel>>(){}.getType());
					// On success the toast is shown and the screen closes; on failure the server's
					// message text is shown for 2000 ms and the inputs stay for another try.
					if (outputModel.getMessageModel().IsSuccess()) {
						CustomToast.makeText(RegisterActivity.this, "注册成功",2000);
						finish();
					} else {
						CustomToast.makeText(RegisterActivity.this, outputModel.getMessageModel().getMessageText(), 2000);
					}
				}
			}
		});
	}

	@Override
	public void onResume() {
		// Page start and resume here pair with page end and pause in onPause under the same
		// mPageName.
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
