package com.ixsatix.travel.myTrips;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.BaseActivity;
import com.ixsatix.travel.utils.ActionBarColor;
import com.ixsatix.travel.utils.ColorUtils2;

/**
 * The "add to trip" menu the timeline's plus button opens: one entry for each kind of item that can
 * be added by hand. The add screens keep a reference to it and finish it after a successful add.
 */
public class AddTripItemMenuActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Cleared by an add screen before it finishes this menu, so that only its own exit animation
     * plays.
     */
    public boolean exitAnimationEnabled = true;

    /**
     * Slides the menu up while the caller stays in place. finish plays the reverse unless
     * exitAnimationEnabled was cleared.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AddTripItemMenuActivity.class));
        activity.overridePendingTransition(AppResources.Anim.slide_in_bottom, AppResources.Anim.stay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_add_trip_item_menu);

        // The same options that decide whether the timeline shows its plus button decide the
        // entries offered here.
        Resources res = getResources();
        setupEntry(AppResources.Id.add_trip_item_flight, res.getBoolean(AppResources.Bool.enableManualAddingFlights));
        setupEntry(AppResources.Id.add_trip_item_hotel, res.getBoolean(AppResources.Bool.enableManualAddingHotels));
        // Rental cars are always offered, and no option hides this entry.
        setupEntry(AppResources.Id.add_trip_item_rental_car, true);
        // Forwarding is offered when any one of the flight, hotel or car forwarding options is on.
        setupEntry(AppResources.Id.add_trip_item_forward_emails,
                res.getBoolean(AppResources.Bool.enableConfirmationForwardingFlight)
                        || res.getBoolean(AppResources.Bool.enableConfirmationForwardingHotel)
                        || res.getBoolean(AppResources.Bool.enableConfirmationForwardingCar));
    }

    /**
     * The listener is set on hidden entries too, but a GONE view gets no taps.
     */
    private void setupEntry(int id, boolean enabled) {
        View entry = findViewById(id);
        entry.setVisibility(enabled ? View.VISIBLE : View.GONE);
        entry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.Id.add_trip_item_flight) {
            ManualFligthActivity.launch(this);
        } else if (id == AppResources.Id.add_trip_item_hotel) {
            ManualHotelActivity.launch(this, false);
        } else if (id == AppResources.Id.add_trip_item_rental_car) {
            ManualRentalCarActivity.start(this);
        } else if (id == AppResources.Id.add_trip_item_forward_emails) {
            // The forward-emails screen uses the primary colour for both action bar shades.
            int color = ColorUtils2.getColor(this, AppResources.Color2.primary);
            ForwardEmailsActivity.launch(this, new ActionBarColor(color, color), AppResources.Drawable2.rm_icon_email);
        }
    }

    /**
     * overridePendingTransition only takes effect when called right after finish, so super.finish
     * must come first.
     */
    @Override
    public void finish() {
        super.finish();
        if (exitAnimationEnabled) {
            overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_bottom);
        }
    }
}
