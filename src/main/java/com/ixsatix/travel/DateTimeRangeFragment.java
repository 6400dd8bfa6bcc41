/*
 * Lets the user pick a start and an end date-time through calendar and clock dialogs, and moves
 * the other value whenever the gap between them falls below the set durations. Touching the start
 * or end row opens a date picker. Its listener changes the matching field, pushes the opposite
 * field if needed, refreshes both labels and then opens a time picker. That time picker's listener
 * applies the same push using the hour gap only. All listeners share startDateTime and
 * endDateTime, and onCreateView must run first because it sets both values and the views that
 * updateDateViews writes to.
 */
package com.ixsatix.travel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.doomonafireball.betterpickers.radialtimepicker.RadialTimePickerDialog;
import com.ixsatix.travel.base.BaseSupportFragment;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapRoundedButton;
import com.ixsatix.travel.utils.DateFormatter;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public abstract class DateTimeRangeFragment extends BaseSupportFragment {
	public LocalDateTime	endDateTime;
	/**
	 * Minimum gap kept between start and end. With the default of 0 days, the day test in the date
	 * listeners reduces to "start is after end", so a picked date moves the other value only when
	 * the two have crossed.
	 */
	public int				durationHours	= 1;
	public int				durationDays	= 0;

	public TextView					titleView;
	public RoadmapRoundedButton	startButton;
	private TextView					startDateView;
	private RelativeLayout				startLayout;
	public RoadmapRoundedButton	endButton;
	private TextView					endDateView;
	private RelativeLayout				endLayout;
	public RoadmapImageButton		addButton;

	public LocalDateTime				startDateTime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false, so the fragment framework adds the view to the
		// container itself.
		View currentTimeView = inflater.inflate(AppResources.Layout.fragment_time, container, false);
		titleView = (TextView) currentTimeView.findViewById(AppResources.Id.time_title);
		startButton = (RoadmapRoundedButton) currentTimeView.findViewById(AppResources.Id.time_start_button);
		startDateView = (TextView) currentTimeView.findViewById(AppResources.Id.time_start_date);
		startLayout = (RelativeLayout) currentTimeView.findViewById(AppResources.Id.time_start);
		endButton = (RoadmapRoundedButton) currentTimeView.findViewById(AppResources.Id.time_end_button);
		endDateView = (TextView) currentTimeView.findViewById(AppResources.Id.time_end_date);
		endLayout = (RelativeLayout) currentTimeView.findViewById(AppResources.Id.time_end);
		addButton = (RoadmapImageButton) currentTimeView.findViewById(AppResources.Id.time_add);


		// The row layout and the button on each side get the same listener, so touching either of
		// them opens that side's picker.
		setupEndDateTouch(endLayout);
		setupEndDateTouch(endButton);
		setupStartDateTouch(startLayout);
		setupStartDateTouch(startButton);

		// Both values must be set before updateDateViews, because it formats both. The end starts
		// durationHours after now.
		startDateTime = new LocalDateTime();
		endDateTime = startDateTime.plusHours(durationHours);
		updateDateViews();

		return currentTimeView;
	}

	private void setupEndDateTouch(View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN opens the picker and shows the pressed look. Every other
				// action, such as move, up or cancel, restores the 0.7 alpha and the unpressed
				// state.
				switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
                        /* User started touching */
						CalendarDatePickerDialog dpd;

						// Joda months run 1 to 12 while the picker takes 0 to 11, so March (3) is
						// passed as 2.
						dpd = CalendarDatePickerDialog.newInstance(new EndDateSetListener(),
								endDateTime.getYear(), endDateTime.getMonthOfYear() - 1,
								endDateTime.getDayOfMonth());
						// The tag lookup stops a second picker from stacking on top when another
						// down event arrives while the first picker is still showing.
						if(getFragmentManager().findFragmentByTag("endDatePickerDialog") == null) {
							dpd.show(getFragmentManager(), "endDatePickerDialog");
						}

						endDateView.setAlpha(1);
						endButton.setPressedAction(true);
						break;
					default:
						endDateView.setAlpha(0.7f);
						endButton.setPressedAction(false);
					/* User stopped touching */
						break;
				}
				// Returning true consumes the down event, so this listener also receives the later
				// up or cancel events that reset the look.
				return true;
			}
		});
	}

	private void setupStartDateTouch(View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
                        /* User started touching */
						CalendarDatePickerDialog dpd;

						// Same flow as the end side, seeded from startDateTime and tagged
						// separately so the two pickers do not block each other.
						dpd = CalendarDatePickerDialog.newInstance(new StartDateSetListener(),
								startDateTime.getYear(), startDateTime.getMonthOfYear() - 1,
								startDateTime.getDayOfMonth());
						if(getFragmentManager().findFragmentByTag("startDatePickerDialog") == null) {
							dpd.show(getFragmentManager(), "startDatePickerDialog");
						}

						startDateView.setAlpha(1);
						startButton.setPressedAction(true);
						break;
					default:
						startDateView.setAlpha(0.7f);
						startButton.setPressedAction(false);
					/* User stopped touching */
						break;
				}
				return true;
			}
		});
	}

	public final void updateDateViews() {
		endDateView.setText(formatDateTime(endDateTime));
		startDateView.setText(formatDateTime(startDateTime));
	}

	private String formatDateTime(LocalDateTime text) {
		// The pattern comes from DateFormatter for the current activity, so this needs the
		// fragment to be attached.
		return text.toString(DateTimeFormat.forPattern(DateFormatter.getDateTimePattern(getActivity())));

	}

	final class StartDateSetListener implements CalendarDatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(CalendarDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
			// The picker's 0-based month is turned back into Joda's 1-based month. The time of day
			// is kept.
			startDateTime = withDate(startDateTime,
					year, monthOfYear + 1, dayOfMonth);

			// Both gaps must be too small for the end to move. The new end is the later of start
			// plus durationHours and start plus durationDays.
			if(startDateTime.isAfter(endDateTime.minusHours(durationHours)) && startDateTime.isAfter(endDateTime
					.minusDays(durationDays))) {
				// Example with 1 hour and 0 days: end is 10 May 12:00 and start is picked as 11
				// May 09:00. Both tests pass, the end becomes 11 May 10:00, and start plus 0 days
				// is not after that, so it stays.
				endDateTime = startDateTime.plusHours(durationHours);
				if(startDateTime.plusDays(durationDays).isAfter(endDateTime)) {
					endDateTime = startDateTime.plusDays(durationDays);
				}
			}
			updateDateViews();

			// After a date is chosen, the clock opens at the start's current hour and minute in
			// 24-hour mode, so picking a date always leads on to picking a time.
			RadialTimePickerDialog rtpd = RadialTimePickerDialog
					.newInstance(new StartTimeSetListener(), startDateTime.getHourOfDay(),
							startDateTime.getMinuteOfHour(), true);

			rtpd.show(getFragmentManager(), null);

		}
	}

	final class EndDateSetListener implements CalendarDatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(CalendarDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
			endDateTime = withDate(endDateTime,
					year, monthOfYear + 1, dayOfMonth);

			if(startDateTime.isAfter(endDateTime.minusHours(durationHours)) && startDateTime.isAfter(endDateTime
					.minusDays(durationDays))) {
				// The mirror of the start rule. Start ends up at the earlier of end minus
				// durationHours and end minus durationDays.
				startDateTime = endDateTime.minusHours(durationHours);
				// Example with 1 hour and 0 days: start is 11 May 09:00 and end is picked as 10
				// May 12:00. The start becomes 10 May 11:00, and end minus 0 days is not before
				// it, so it stays.
				if(endDateTime.minusDays(durationDays).isBefore(startDateTime)) {
					startDateTime = endDateTime.minusDays(durationDays);
				}
			}
			updateDateViews();

			RadialTimePickerDialog rtpd = RadialTimePickerDialog
					.newInstance(new EndTimeSetListener(), endDateTime.getHourOfDay(),
							endDateTime.getMinuteOfHour(), true);

			rtpd.show(getFragmentManager(), null);

		}
	}

	final class StartTimeSetListener implements RadialTimePickerDialog.OnTimeSetListener {
		@Override
		public void onTimeSet(RadialTimePickerDialog dialog, int hourOfDay, int minute) {
			startDateTime = withTime(startDateTime,
					hourOfDay, minute);
			// Only the hour gap is tested here. With end at 14:00 and start set to 13:30, 13:30 is
			// after 13:00, so the end moves to 14:30.
			if(startDateTime.isAfter(endDateTime.minusHours(durationHours))) {
				endDateTime = startDateTime.plusHours(durationHours);
			}
			updateDateViews();
		}
	}

	final class EndTimeSetListener implements RadialTimePickerDialog.OnTimeSetListener {
		@Override
		public void onTimeSet(RadialTimePickerDialog dialog, int hourOfDay, int minute) {
			endDateTime = withTime(endDateTime,
					hourOfDay, minute);

			if(startDateTime.isAfter(endDateTime.minusHours(durationHours))) {
				// Mirror of the start rule. With start at 10:00 and end set to 10:30, the start
				// moves back to 09:30.
				startDateTime = endDateTime.minusHours(durationHours);
			}
			updateDateViews();
		}
	}

	/**
	 * month1 is 1-based as in Joda. The hour and minute of the given value are kept.
	 */
	public static LocalDateTime withDate(LocalDateTime startDateTime, int year, int month1, int day) {
		return startDateTime.withDate(year, month1, day);
	}

	public static LocalDateTime withTime(LocalDateTime startDateTime, int hour, int minute) {
		// Seconds and milliseconds are zeroed, so picked times fall on whole minutes.
		return startDateTime.withTime(hour, minute, 0, 0);
	}
}
