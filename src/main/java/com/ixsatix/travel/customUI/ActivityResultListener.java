package com.ixsatix.travel.customUI;

import android.content.Intent;

/**
 * Receives an activity's result code and data.
 */
public interface ActivityResultListener {
	/**
	 * Deliver the result of the activity to this listener
	 * @param resultCode The result code.
	 * @param data Extended data.
	 */
	public void deliverResult(int resultCode, Intent data);
}
