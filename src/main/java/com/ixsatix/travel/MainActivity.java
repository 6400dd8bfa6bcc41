/*
 * Main screen that hosts a timeline fragment in a container under a custom toolbar, whose title
 * and menu icon are tinted to contrast with the toolbar color. When the timeline reports zero
 * trips, an empty-state fragment is layered over it, and a fresh timeline replaces it once trips
 * come back. Deleting runs in two steps: a result for request code 1 opens a confirmation dialog
 * that carries a DeleteItem payload, and that dialog's second button deletes the stored trip and
 * the timeline row. The most recently created instance is kept in a static field.
 */
package com.ixsatix.travel;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.ixsatix.travel.base.BaseActivity;
import com.ixsatix.travel.menu.MenuActivity;
import com.ixsatix.travel.myTrips.AddTripItemMenuActivity;
import com.ixsatix.travel.timeline.DeleteItem;
import com.ixsatix.travel.timeline.TimelineFragment;
import com.ixsatix.travel.timeline.nofuture.EmptyTimelineFragment;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DrawableHelper;
import com.dalretec.roadmap.data.mytrips.EventType;
import com.dalretec.roadmap.data.mytrips.ItemType;
import com.dalretec.roadmap.data.mytrips.TripItem;
import com.dalretec.roadmap.data.mytrips.Typed;
import com.dalretec.roadmap.data.offline.TripType;
import com.dalretec.roadmap.data.util.TripDeleter;

@DeepLink("https://www.tripapp.example/openApp/{appid}/")
public class MainActivity extends BaseActivity
		implements MessageDialogFragment.MessageDialogListener, TimelineFragment.OnTimelineListener {

	/**
	 * Set in onCreate and never cleared here, so getInstance returns the latest created activity,
	 * or null before any has been created.
	 */
	private static MainActivity instance = null;
	private TimelineFragment timelineFragment;
	private FragmentManager fragmentManager;
	private Toolbar toolbar;

	static public MainActivity getInstance() {
		return instance;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		setContentView(AppResources.Layout.activity_main);

		toolbar = (Toolbar) findViewById(AppResources.Id.my_awesome_toolbar);
		setSupportActionBar(toolbar);

		fragmentManager = getFragmentManager();

		timelineFragment = TimelineFragment.newInstance();

		// replace removes whatever fragments the container already holds, including ones the
		// system restored, so each creation starts with a new timeline.
		fragmentManager.beginTransaction().replace(AppResources.Id.container, timelineFragment).commit();

		String title = getApplicationContext().getResources().getString(AppResources.StringRes.inAppName);

		// dark title and icon on a white toolbar, white ones otherwise
		int iconColor;
		// Compares resolved color values rather than resource ids, so any background resource that
		// resolves to the same color as white counts as white.
		if (ColorUtils2.getColor(this, AppResources.Color2.white) == ColorUtils2
                .getColor(this, AppResources.Color2.action_bar_background_timeline)) {
			iconColor = AppResources.Color2.black;
		} else {
			iconColor = AppResources.Color2.white;
		}
		int titleColor = ColorUtils2.getColor(this, iconColor);

		TextView textView = (TextView) toolbar.findViewById(AppResources.Id.textView);
		textView.setText(title);
		textView.setTextColor(titleColor);

		// The tint gets the color resource id, while the title above uses its resolved value.
		Drawable menuIcon = DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_menu, iconColor);
		((ImageView) toolbar.findViewById(AppResources.Id.rightView)).setImageDrawable(menuIcon);
		toolbar.findViewById(AppResources.Id.rightViewContainer).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				MenuActivity.launch(MainActivity.this);
			}
		});
	}

	@Override public final void onTripCountChanged(int count) {
		// Only the fragment the manager finds for the container is checked, so repeated calls with
		// the same count add or replace nothing new.
		Fragment fragmentOnCont = fragmentManager.findFragmentById(AppResources.Id.container);

		if (count == 0) {
			if (fragmentOnCont instanceof TimelineFragment) {
				// Using add rather than replace keeps the timeline fragment attached beneath the
				// empty view. commitAllowingStateLoss lets this run even after the activity state
				// has been saved.
				fragmentManager.beginTransaction()
						.add(AppResources.Id.container, EmptyTimelineFragment.newInstance())
						.commitAllowingStateLoss();
			}
		} else {
			if (fragmentOnCont instanceof EmptyTimelineFragment) {
				// Removes the empty view and swaps in a new timeline, and also updates the field
				// so that later deletions act on the visible fragment.
				fragmentManager.beginTransaction()
						.remove(fragmentOnCont)
						.replace(AppResources.Id.container, timelineFragment = TimelineFragment.newInstance())
						.commitAllowingStateLoss();
			}
		}
	}

	public void onClickPlusButton(View view) {
		AddTripItemMenuActivity.start(this);
	}

	@Override public final void onFirstButtonClick(int dialogId, Object payload) {

	}

	@Override public final void onSecondButtonClick(int dialogId, Object payload) {
		// The value 1 matches the first argument passed to newInstanceFull in onActivityResult.
		if (dialogId == 1) {
			DeleteItem deleteItem = (DeleteItem) payload;
			TimelineFragment fragment = this.timelineFragment;
			int position = deleteItem.position;
			Typed timelineItem = deleteItem.timelineItem;
			// For trip items, the stored trip type follows the source event: flights, hotel
			// check-in or check-out, car rental pick-up or drop-off, and POI. Car rentals are
			// deleted as manual timeline items, and any other source deletes nothing.
			if (timelineItem.getType() == ItemType.TRIP) {
				TripItem tripItem = (TripItem) timelineItem;
				if (tripItem.source == EventType.Flight) {
					TripDeleter.deleteTrip(fragment.getActivity(), TripType.FLIGHT, tripItem.tripId);
					fragment.deleteItem(position);
				} else if (tripItem.source == EventType.HotelCheckIn || tripItem.source == EventType.HotelCheckOut) {
					TripDeleter.deleteTrip(fragment.getActivity(), TripType.HOTEL, tripItem.tripId);
					fragment.deleteItem(position);
				} else if (tripItem.source == EventType.CarRentalDropOff || tripItem.source == EventType.CarRentalPickUp) {
					TripDeleter.deleteTrip(fragment.getActivity(), TripType.MANUAL_TIMELINE_ITEM, tripItem.tripId);
					fragment.deleteItem(position);
				} else if (tripItem.source == EventType.POI) {
					TripDeleter.deleteTrip(fragment.getActivity(), TripType.GENERIC, tripItem.tripId);
					fragment.deleteItem(position);
				}
			} else if (timelineItem.getType() != ItemType.ACTIONABLE
					&& (timelineItem.getType() == ItemType.POI || timelineItem.getType() == ItemType.MEETING)) {
				TripItem tripItem = (TripItem) timelineItem;
				TripDeleter.deleteTrip(fragment.getActivity(), TripType.GENERIC, tripItem.tripId);
				fragment.deleteItem(position);
			}
		}
	}

	/**
	 * Request code 1 returns the item picked for deletion; any other code, or a result other than
	 * OK, shows no dialog.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				Bundle extras = data.getExtras();

				TripItem timelineItem = extras.getParcelable("timelineItem");
				String timelineItemText = extras.getString("timelineItemText");
				int timelineItemPosition = extras.getInt("timelineItemPosition");

				// Only the parcelable item decides whether the dialog opens; when absent, the text
				// falls back to null and the position to 0.
				if (timelineItem != null) {
					MessageDialogFragment fragment = MessageDialogFragment.newInstanceFull(1,
							5,
							"",
							getString(AppResources.StringRes.SureDelete, timelineItemText),
							getString(AppResources.StringRes.Cancel),
							getString(AppResources.StringRes.Yes), 1);
					// onSecondButtonClick reads this payload back and casts it to DeleteItem.
					fragment.payload = new DeleteItem(timelineItemPosition, timelineItem);
					fragment.show(getFragmentManager(), "message");
				}
			}
		}
	}
}
