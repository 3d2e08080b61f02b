/*
 * Form for a delivery contact (name, phone, region and street address) kept in the private
 * preferences file "mysharepre" under keys prefixed with the stored user id. The fields are filled
 * from those keys on create. Save checks that each field is non-empty and then writes all four
 * back. The region comes from a three-wheel picker whose wheels are chained: a province change
 * reloads cities, and a city change reloads districts. The chosen names and zip code are held in
 * fields inherited from BaseAddresActivity.
 */
package com.dalberix.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalberix.main.utils.CustomToast;
import com.dalberix.main.utils.SelectAddressDialogUtils;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class SelectAddresAcivity extends BaseAddresActivity implements View.OnClickListener {
	private final String mPageName = "SelectAddresAcivity";
	private ImageButton sel_feed;// 返回
	private TextView sel_save;// 保存
	private EditText sel_name, sel_phone, sel_add_editText;// 输入姓名和电话啊地址
	private TextView sel_city_editText;// 选择省市区
	private SharedPreferences sharedPreferences;
	private String seladdeditText, selcityeditText, selname, selphone;
	/**
	 * Read once in onCreate from key "id" and used as the prefix of every address key. For id
	 * "42", the keys are "42name", "42phone", "42city" (region text) and "42citys" (street).
	 */
	private String userId;
	private TextView errcontext;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题栏
		setContentView(R.layout.selectadd);
		sharedPreferences = this.getSharedPreferences("mysharepre", MODE_PRIVATE);
		userId = sharedPreferences.getString("id", "");
		initView();
		initData();
	}

	private void initView() {
		sel_city_editText = (TextView) this
				.findViewById(R.id.sel_city_editText);
		sel_save = (TextView) this.findViewById(R.id.sel_save);
		sel_name = (EditText) this.findViewById(R.id.sel_name);
		sel_phone = (EditText) this.findViewById(R.id.sel_phone);
		sel_add_editText = (EditText) this.findViewById(R.id.sel_add_editText);
		sel_feed = (ImageButton) this.findViewById(R.id.sel_feed);
		sel_city_editText.setOnClickListener(this);
		sel_save.setOnClickListener(this);
		sel_name.setOnClickListener(this);
		sel_phone.setOnClickListener(this);
		sel_add_editText.setOnClickListener(this);
		sel_feed.setOnClickListener(this);
		sel_name.setText(sharedPreferences.getString(userId + "name", ""));
		sel_phone.setText(sharedPreferences.getString(userId + "phone", ""));
		sel_city_editText.setText(sharedPreferences
				.getString(userId + "city", ""));
		sel_add_editText.setText(sharedPreferences
				.getString(userId + "citys", ""));
	

	}

	private void initData() {

	}

	/**
	 * Checks name, phone, region and street in that order. Each failure builds a hint through
	 * dialog(), sets its text and schedules the dismiss through close(). The phone is only checked
	 * for being non-empty. When all four are present they are written with commit, which writes
	 * synchronously, and the screen closes.
	 */
	@SuppressWarnings("deprecation")
	private void savedata() {
		selcityeditText = sel_city_editText.getText().toString().trim();
		selname = sel_name.getText().toString().trim();
		selphone = sel_phone.getText().toString().trim();
		seladdeditText = sel_add_editText.getText().toString().trim();
		if (TextUtils.isEmpty(selname)) {
			this.dialog();
			errcontext.setText("请输入收货人姓名");
			dialog.show();
			this.close();
		} else if (TextUtils.isEmpty(selphone)) {
			this.dialog();
			errcontext.setText("请输入手机号码");
			dialog.show();
			this.close();
		} else if (TextUtils.isEmpty(selcityeditText)) {
			this.dialog();
			errcontext.setText("请输入省市区");
			dialog.show();
			this.close();

		} else if (TextUtils.isEmpty(seladdeditText)) {
			this.dialog();
			errcontext.setText("请输入地址");
			dialog.show();
			this.close();

		} else {
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putString(userId + "name", selname);
			edit.putString(userId + "phone", selphone);
			edit.putString(userId + "city", selcityeditText);
			edit.putString(userId + "citys", seladdeditText );
			edit.commit();
			CustomToast.makeText(this, "保存成功", 1000);
			finish();

		}
	}

	public void switchAdress(View view) {
		selectLoopShowDialog(SelectAddresAcivity.this);

	}

	/**
	 * 弹出省市区选择对话框
	 */
	public void selectLoopShowDialog(Activity context) {
		// SelectAddressDialogUtils is subclassed in place. setUpData loads the province list into
		// the first wheel, shows seven rows per wheel and fills cities and districts for the
		// initial selection. onChanged keeps the lower wheels in step with whichever wheel moved.
		SelectAddressDialogUtils dialogSelectAdd = new SelectAddressDialogUtils(this) {
			@Override
			protected void setUpData() {
				SelectAddresAcivity.this.initProvinceDatas();
				mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(
						SelectAddresAcivity.this, SelectAddresAcivity.this.mProvinceDatas));
				// 设置可见条目数量
				mViewProvince.setVisibleItems(7);
				mViewCity.setVisibleItems(7);
				mViewDistrict.setVisibleItems(7);
				SelectAddresAcivity.this.updateCities(mViewProvince, mViewCity, mViewDistrict);
				SelectAddresAcivity.this.updateAreas(mViewCity, mViewDistrict);
			}

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (wheel == mViewProvince) {
					SelectAddresAcivity.this.updateCities(mViewProvince, mViewCity, mViewDistrict);
				} else if (wheel == mViewCity) {
					SelectAddresAcivity.this.updateAreas(mViewCity, mViewDistrict);
				} else if (wheel == mViewDistrict) {
					// Only a district change sets the district directly; province and city changes
					// reach it through updateAreas. The district name is then the key for the zip
					// code.
					SelectAddresAcivity.this.mCurrentDistrictName = SelectAddresAcivity.this.mDistrictDatasMap
							.get(SelectAddresAcivity.this.mCurrentCityName)[newValue];
					SelectAddresAcivity.this.mCurrentZipCode = SelectAddresAcivity.this.mZipcodeDatasMap
							.get(SelectAddresAcivity.this.mCurrentDistrictName);
				}
			}
		};
		// On confirm, the three current names are joined with no separator into the region field;
		// for example, province A, city B and district C give "ABC".
		dialogSelectAdd.onCreateDialog();
		dialogSelectAdd.setCallBack(new SelectAddressDialogUtils.SelectCallBack() {
			@Override
			public void isConfirm(String edString) {
				showSelectedResult();
				sel_city_editText.setText(mCurrentProviceName
						+ mCurrentCityName + mCurrentDistrictName);

			}
		});
	}

	/**
	 * 
	 * 根据当前的市，更新区WheelView信息
	 */
	private void updateAreas(WheelView mViewCity, WheelView mViewDistrict) {
		// Looks up the wheel's index in the current province's city array, so mCurrentProviceName
		// must already be set, as updateCities does. A city with no districts gets a one-entry
		// array holding an empty string, which keeps areas[0] valid and the wheel non-empty.
		int pCurrent = mViewCity.getCurrentItem();
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		if (areas == null) {
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		// Switching city always resets the district to the first entry, and names it: the wheel
		// tells no change when it was at the first entry already.
		mViewDistrict.setCurrentItem(0);
		mCurrentDistrictName = areas[0];
		mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
	}

	/**
	 * 根据当前的省，更新市WheelView信息
	 */
	private void updateCities(WheelView mViewProvince, WheelView mViewCity,
			WheelView mViewDistrict) {
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// The city wheel is reset before updateAreas runs. This makes updateAreas read index 0 of
		// the new province's cities rather than the old position, which a shorter list may not
		// have.
		mViewCity.setCurrentItem(0);
		updateAreas(mViewCity, mViewDistrict);
	}

	private void showSelectedResult() {

	}

	@Override
	public void onClick(View v) {
		// Only back, save and the region field have cases; the other registered fields fall
		// through with no action. Tapping the region field clears it before opening the picker,
		// and only the confirm callback fills it again.
		switch (v.getId()) {
		case R.id.sel_feed:
			finish();
			break;
		case R.id.sel_save:
			this.savedata();
			break;

		case R.id.sel_city_editText:
			sel_city_editText.setText("");
			selectLoopShowDialog(SelectAddresAcivity.this);
			break;

		}

	}
	/**
	 * Builds and shows a new half-transparent hint, replacing dialog and errcontext. Callers set
	 * the text after it is already visible.
	 */
	private void dialog(){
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
	/**
	 * Captures the current dialog so the one-second dismiss closes that one, even if a later save
	 * replaces the field.
	 */
	private void close(){
		// 一秒后关闭提示框
		final Dialog hint = dialog;
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
					hint.dismiss();
			}
		}, 1000);
		
	}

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
