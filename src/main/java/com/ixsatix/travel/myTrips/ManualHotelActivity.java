/*
 * Lets the user search for a hotel by name and hands the chosen place on to
 * ManualHotelTimeActivity. Typed text goes through PlacesAutocompleteAdapter, which uses the
 * Google Play services client built in onCreate. That client connects in onStart and disconnects
 * in onStop, and its callbacks turn the search box on or off. The static returnActivity, set by
 * launch() before the screen is created, is passed forward together with this activity in
 * ManualHotelTimeActivity.launchingActivities. Connection and network failures show a one-button
 * dialog whose OK button closes the screen.
 */
package com.ixsatix.travel.myTrips;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.IconDrawables;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.dalretec.roadmap.data.util.NetworkUtils;

import java.util.ArrayList;

public class ManualHotelActivity extends CustomActionBarActivity implements
    MessageDialogFragment.MessageDialogListener,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {


    /**
     * Spans every latitude and longitude, so the adapter gets bounds that favour no region.
     */
    private LatLngBounds worldBounds = new LatLngBounds(
            new LatLng(-90, -180), new LatLng(90, 180));
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop, so it is only live while
     * the screen is visible.
     */
    protected GoogleApiClient googleApiClient;
    private AutoCompleteTextView placeSearchView;
    private PlacesAutocompleteAdapter autocompleteAdapter;
    // Whether this screen was opened from the timeline
    private boolean tappedFromTimeline;

    /**
     * Keeps the last dialog shown so onPause can dismiss it if it is still visible.
     */
    private MessageDialogFragment messageDialog;

    /**
     * Static and set by launch(): the caller when not opened from the timeline, else null.
     */
    static Activity returnActivity;


    /**
     * Fires when a prediction is picked. It clears the box, stores the two launching activities
     * and starts the time screen with the place id and title as extras.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView
            .OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            final PlacesAutocompleteAdapter.PlacePrediction item = autocompleteAdapter
                    .getPrediction(position);
            final String googlePlaceId = String.valueOf(item.placeId);

            placeSearchView.setText("");
            // The list holds returnActivity first and this activity second. The first entry is
            // null when the screen was launched from the timeline.
            ManualHotelTimeActivity.launchingActivities = new ArrayList<>(2);
            ManualHotelTimeActivity.launchingActivities.add(returnActivity);
            ManualHotelTimeActivity.launchingActivities.add(ManualHotelActivity.this);
            final Intent intent = new Intent(ManualHotelActivity.this, ManualHotelTimeActivity
                    .class);
            intent.putExtra("googleplaceid", googlePlaceId);
            intent.putExtra("googleplacetitle", item.primaryText);
            startActivity(intent);
            overridePendingTransition(AppResources.Anim.slide_in_right, AppResources.Anim.stay);
        }
    };

    private View.OnClickListener onClearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            placeSearchView.setText("");
        }
    };

    // Only a launch from outside the timeline remembers the calling activity
    public static void launch(Activity context, boolean fromTimeline) {
        Intent intent = new Intent(context, ManualHotelActivity.class);
        intent.putExtra("tappedFromTimeline", fromTimeline);
        // overridePendingTransition is called right after startActivity so the chosen animation
        // applies to this launch.
        context.startActivity(intent);

        // For example, fromTimeline=true clears returnActivity and slides the screen up from the
        // bottom. false records the caller and slides in from the right.
        if (fromTimeline) {
            returnActivity = null;
            context.overridePendingTransition(AppResources.Anim.slide_in_bottom,
                    AppResources.Anim.fade_out_medium);
        } else {
            returnActivity = context;
            context.overridePendingTransition(AppResources.Anim.slide_in_right,
                    AppResources.Anim.stay);
        }
    }


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this activity for both callback interfaces, so onConnected,
        // onConnectionSuspended and onConnectionFailed drive the search box state.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .build();


        setContentView(AppResources.Layout2.activity_manual_hotel);
        final Intent intent = getIntent();
        if (intent != null) {
            // Falls back to false when the extra is absent, which treats the screen as opened from
            // the manual-add path.
            tappedFromTimeline = intent.getBooleanExtra("tappedFromTimeline", false);
        }

        placeSearchView = (AutoCompleteTextView) findViewById(AppResources.Id2.manual_hotel_autocomplete);
        // Stays disabled until onConnected enables it, so no queries are typed before the client
        // is connected.
        placeSearchView.setEnabled(false);
        placeSearchView.setOnItemClickListener(onItemClickListener);

        final ImageButton imageButton = (ImageButton) findViewById(AppResources.Id2.manual_hotel_autocomplete_clear);
        final int color = ColorUtils2.resolveColor(this, AppResources.Color2.secondary);
        imageButton.setImageDrawable(IconDrawables.createIconFromResourceWithBorder(
                this, AppResources.Drawable2.rm_icon_close, color, AppResources.Color2.roadmapAutocompleteBackground, IconDrawables.IconSize.xsmall));
        imageButton.setOnClickListener(onClearClickListener);

        // Restrict predictions by place type
        final AutocompleteFilter.Builder filterBuilder = new AutocompleteFilter.Builder();
        filterBuilder.setTypeFilter(34);
        final AutocompleteFilter hotelFilter = filterBuilder.build();

        autocompleteAdapter = new PlacesAutocompleteAdapter(this, AppResources.Layout2
                .hotel_autocomplete_item, googleApiClient, worldBounds, hotelFilter);

        placeSearchView.setAdapter(autocompleteAdapter);
        // Shows the powered-by-Google image, tinted with the secondary color.
        ImageView imgPoweredVia = (ImageView) findViewById(AppResources.Id2.manual_hotel_poweredbygoogle);
        Drawable poweredGoogle = DrawableHelper.getDrawable2(this, AppResources.Drawable2.powered_by_google_dark);
        Drawable loaded = DrawableHelper.tintDrawableByAttr(getApplicationContext(),poweredGoogle, AppResources.Color2.secondary);
        imgPoweredVia.setImageDrawable(loaded);


        // Toolbar icons tinted white
        setActionBarIcon(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_hotel,
                AppResources.Color2.white));
        // The toolbar arrow calls onBackPressed, so it sends the same analytics event as the
        // system back key.
        setLeftButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_arrowback, AppResources.Color2.white), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The label depends on how the screen was opened. A timeline launch sends "Tapped from
        // Timeline".
        final String eventLabel;
        if(tappedFromTimeline){
            eventLabel =  "Tapped from Timeline";
        }else{
            eventLabel =  "Tapped from Manually add item";
        }
        // tracker is inherited, not declared here, and the event is sent before the activity
        // finishes.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Add hotel").setAction("Dismissed")
                .setLabel(eventLabel)
                .build());
        super.onBackPressed();
        // Runs after super.onBackPressed so the exit slides out to the right instead of using the
        // default animation.
        overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_right);
    }

    private void showOfflineMessage() {
        showMessage(getString(AppResources.StringRes.internet_appears_to_be_offline));
    }

    private void showMessage(String message) {
        // The single OK button reaches onFirstButtonClick, which finishes this activity.
        messageDialog = MessageDialogFragment.newInstanceWithOneButton(1, 2,
                message, getString(AppResources.StringRes.OK));
        messageDialog.showIfNotAdded(ManualHotelActivity.this, "message");
    }

    @Override
    protected void onStart() {
        super.onStart();

        googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        googleApiClient.disconnect();

        super.onStop();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Disables the box first, then picks the message: no network shows the offline text,
        // otherwise the server error.
        placeSearchView.setEnabled(false);
        boolean connected = NetworkUtils.isConnected(this);
        if (!connected) {
            showOfflineMessage();
        } else {
            showMessage(getString(AppResources.StringRes.server_error));
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        final boolean connected;
        // Whenever the connection to google play services is established, enable the search box
        placeSearchView.setEnabled(true);
        // Whenever the connection to google play services is established, but there is no internet
        // connection, show offline box
        connected = NetworkUtils.isConnected(this);
        if (!connected) {
            placeSearchView.setEnabled(false);
            showOfflineMessage();
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Unpredicted connection loss, disable search box
        placeSearchView.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Either dialog's OK button closes the screen instead of leaving a disabled search box behind.
     */
    @Override
    public void onFirstButtonClick(int layout, Object data) {
        finish();
    }

    /**
     * Left empty because every dialog here is built with one button.
     */
    @Override
    public void onSecondButtonClick(int layout, Object data) {
    }


    @Override
    public void onPause() {
        super.onPause();
        // The null check covers pauses before any dialog has been shown.
        if (messageDialog != null && messageDialog.isVisible()) {
            messageDialog.dismiss();
        }
    }
}
