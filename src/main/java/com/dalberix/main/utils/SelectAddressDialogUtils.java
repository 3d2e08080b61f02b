/*
 * Builds a no-title dialog with three wheels, registers itself as the change listener on each,
 * lets the subclass fill them, and shows the dialog. Confirming joins the three displayed texts,
 * passes them to the callback and then closes the dialog.
 */
package com.dalberix.main.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.dalberix.main.R;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * 省市区三级滚轮选择对话框。子类在 setUpData 中填充滚轮，在 onChanged 中联动。
 */
public abstract class SelectAddressDialogUtils implements OnWheelChangedListener {
	private Activity activity;
	private Dialog dialog;
	private SelectCallBack callBack;
	protected WheelView mViewProvince, mViewCity, mViewDistrict;

	public interface SelectCallBack {
		void isConfirm(String edString);
	}

	public SelectAddressDialogUtils(Activity activity) {
		this.activity = activity;
	}

	protected abstract void setUpData();

	public void setCallBack(SelectCallBack callBack) {
		this.callBack = callBack;
	}

	public void onCreateDialog() {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_select_address);
		mViewProvince = (WheelView) dialog.findViewById(R.id.id_province);
		mViewCity = (WheelView) dialog.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) dialog.findViewById(R.id.id_district);
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
		// Runs after the wheels are found and the listeners are added, so the subclass can fill
		// them and wheel changes already reach onChanged.
		setUpData();
		dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) {
					// The texts are joined without separators, so province, city and district
					// names form one string.
					callBack.isConfirm(text(mViewProvince) + text(mViewCity) + text(mViewDistrict));
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private static String text(WheelView wheel) {
		// Reads the displayed value at the current index, so the subclass must set displayed
		// values on every wheel.
		return wheel.getDisplayedValues()[wheel.getCurrentItem()];
	}
}
