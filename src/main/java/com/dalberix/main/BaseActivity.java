/*
 * Base activity that hides the title bar and registers each created activity with AppManager.
 * Subclasses must call super.onCreate before setContentView, because Android rejects
 * requestWindowFeature once content is set.
 */
package com.dalberix.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.dalberix.main.app.AppManager;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(this);
	}
	@Override
	public void finish() {
		super.finish();
	}

}
