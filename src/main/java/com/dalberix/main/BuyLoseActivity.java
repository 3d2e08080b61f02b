/*
 * Shows the buylose layout; all other behaviour comes from BaseActivity.
 */
package com.dalberix.main;

import android.os.Bundle;

public class BuyLoseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buylose);
	}
}
