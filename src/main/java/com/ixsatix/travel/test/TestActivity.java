package com.ixsatix.travel.test;

import android.app.Activity;
import android.os.Bundle;

import com.ixsatix.travel.R;

/**
 * Activity showing the test layout.
 */
public class TestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the test layout as this screen's content once the base activity has been created.
		setContentView(R.layout.activity_test);
	}

}
