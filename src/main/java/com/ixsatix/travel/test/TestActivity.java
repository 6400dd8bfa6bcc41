package com.ixsatix.travel.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsatix.travel.R;
import com.ixsatix.travel.transportation.search.TransportationSearchActivity;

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

	/**
	 * The test layout's button for the transportation search test screen, which hosts a support
	 * fragment this plain Activity cannot.
	 */
	public void openTransportationSearch(View view) {
		startActivity(new Intent(this, TransportationSearchActivity.class));
	}

}
