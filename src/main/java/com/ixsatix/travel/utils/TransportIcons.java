package com.ixsatix.travel.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ixsatix.travel.R;
import com.dalretec.roadmap.data.rome2Rio.Subkind;

public final class TransportIcons {

	/**
	 * This method returns a drawable for the given Subkind.
	 * 
	 * @param context the context used to load the drawable
	 * @param subkind the kind of transport, may be null
	 * @param tintColor the color resource to tint with, or 0 for no tint
	 * @return a drawable based on the given Subkind
	 */
	public static Drawable getTransportIcon(Context context, Subkind subkind, int tintColor) {
		// Starts as the generic transport icon; any subkind without a case below keeps it.
		int resource = R.drawable.rm_icon_transport;

		// A null subkind skips the switch, because switching on a null enum throws a
		// NullPointerException.
		if (null == subkind) {
			// A tintColor of 0 means no tint, so the plain drawable is loaded.
			if (0 == tintColor) {
				return DrawableHelper.getDrawable2(context, resource);
			}

			return DrawableHelper.getTintedDrawableByAttr(context, resource, tintColor);
		}

		switch (subkind) {
			case bus:
				resource = R.drawable.rm_icon_bus;
				break;
			case flight:
				resource = R.drawable.rm_icon_flight;
				break;
			case train:
				resource = R.drawable.rm_icon_train;
				break;
			// Night trains share the regular train icon.
			case nighttrain:
				resource = R.drawable.rm_icon_train;
				break;
			case ferry:
				resource = R.drawable.rm_icon_ferry;
				break;
			case carferry:
				resource = R.drawable.rm_icon_carferry;
				break;
			case cablecar:
				resource = R.drawable.rm_icon_cablecar;
				break;
			case helicopter:
				resource = R.drawable.rm_icon_helicopter;
				break;
			case subway:
				resource = R.drawable.rm_icon_subway;
				break;
			case walk:
				resource = R.drawable.rm_icon_walk;
				break;
			// Both car and towncar map to ride-style icons rather than a car icon.
			case car:
				resource = R.drawable.rm_icon_ride;
				break;
			case taxi:
				resource = R.drawable.rm_icon_taxi;
				break;
			case tram:
				resource = R.drawable.rm_icon_tram;
				break;
			case towncar:
				resource = R.drawable.rm_icon_uber;
				break;
			case rideshare:
				resource = R.drawable.rm_icon_rideshare;
				break;
		}

		if (0 == tintColor) {
			return DrawableHelper.getDrawable2(context, resource);
		}

		return DrawableHelper.getTintedDrawableByAttr(context, resource, tintColor);
	}
}
