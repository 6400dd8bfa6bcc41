/*
 * Shows the details of one car rental trip item: a header with a close button and title, a booking
 * block, pickup and return blocks, and an optional description. onCreateView does all the binding,
 * but only when the base class's trip item is a CarRental. It also starts two background geocoding
 * tasks, one for the pickup place and one for the return place. Each task stores its coordinates
 * in a field and enables its map button, and that button's click listener later reads those
 * coordinates. Analytics events go through the inherited tracker, and the route and map actions go
 * through CheckInHelper.
 */
package com.ixsatix.travel.detailviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.R;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.timeline.CheckInHelper;
import com.ixsatix.travel.utils.AcrissCodes;
import com.ixsatix.travel.utils.AddressUtils;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DateFormatter;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.EdgeInsets;
import com.ixsatix.travel.utils.IconDrawables;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.maps.model.LatLng;
import com.dalretec.roadmap.data.mytrips.Address;
import com.dalretec.roadmap.data.mytrips.CarRental;
import com.dalretec.roadmap.data.mytrips.TripItem;

import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Fragment whose rows are filled from the CarRental returned by getTripItem, with the map and
 * route buttons wired to the listener fields declared at the end of the class.
 */
public final class CarRentalDetailFragment extends BaseTripDetailFragment
{
  /**
   * Both coordinates stay null until a geocode task succeeds and are read only by the matching map
   * click listener.
   */
  private LatLng returnLatLng = null;
  private LatLng pickupLatLng = null;
  private CarRental carRental;
  private Geocoder geocoder;
  private View rootView;
  private RoadmapImageButton pickupMapButton;
  private RoadmapImageButton returnMapButton;
  private Activity activity;
  private Context appContext;
  private DateTimeFormatter timeFormatter;
  private DateTimeFormatter dateFormatter;
  /**
   * Package-visible flag that the stub's inflate listener sets to true.
   */
  boolean stubInflated = false;
  
public CarRentalDetailFragment()
  {
    super();
  }

  @Override
  protected final String getScreenName() {
    return "Car rental details";
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_carrental_detail, container, false);
    stubInflated = false; // a freshly inflated layout still holds its view stub
    activity = getActivity();
    appContext = getActivity().getApplicationContext();
    // Both formatters take their locale-dependent patterns from DateFormatter and are fixed to
    // UTC, so they print each instant converted to UTC whatever the device zone is.
    DateTimeFormatter midnight = DateTimeFormat.forPattern(DateFormatter.getDateTimePatternWithYear(appContext)).withZoneUTC();
dateFormatter = midnight;
DateTimeFormatter midnight2 = DateTimeFormat.forPattern(DateFormatter.getTimePattern(appContext)).withZoneUTC();
timeFormatter = midnight2;

    
    //Save carRental oject
    TripItem item = getTripItem();
    // When there is no trip item or it is not a CarRental, the inflated layout is returned with
    // nothing bound and no geocoding started.
    if (item != null && item instanceof CarRental) 
    {
      carRental = (CarRental) item; 
      // Created before the geocode tasks at the end of this method, which both use it from their
      // background threads.
      geocoder = new Geocoder(getActivity(), Locale.getDefault());
      
      // bind header
      View view_group = rootView.findViewById(R.id.carrental_detail_header);
      
      ImageButton b = (ImageButton) view_group.findViewById(R.id.carrental_detail_header_close);
      
      int color2 = ColorUtils2.getColor(appContext, R.color.secondary);
      
      Drawable iconButton = IconDrawables.createIconFromResourceWithBorder(getActivity(), R.drawable.rm_icon_arrowback, 
                                                                           color2, R.color.primary, 
                                                                           IconDrawables.IconSize.small);
      
      b.setImageDrawable(iconButton);
      b.bringToFront();
      b.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // activityListener comes from the base class; the host is told to close this detail
          // screen.
          activityListener.onCloseButtonClicked();
        }
      });
      
      // bind title
      TextView t = (TextView) view_group.findViewById(R.id.carrental_detail_title);
      t.setText(carRental.name);
      
      final View detailView; // reference to inflated view_stub layout
      
      // A ViewStub can be inflated only once, because inflating replaces it in the hierarchy with
      // its layout. On later passes the already inflated layout is looked up by its own id
      // instead. The flag is reset whenever a new layout is inflated, so it tracks the current layout.
      if(stubInflated == false) // Only inflate view stub the first time
      {
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.viewStub);
        stub.setOnInflateListener(new ViewStub.OnInflateListener() {
          
          @Override
          public void onInflate(ViewStub stub, View inflated) {
            stubInflated = true;
          }
        });
        // inflate() swaps the stub for its layout and returns that layout; the listener above sets
        // stubInflated to true while this happens.
        detailView = stub.inflate();
      }
      else{
        detailView = (View) rootView.findViewById(R.id.carrental_viewStub_inflated);        
      }
      
      detailView.setVisibility(View.VISIBLE);
      // Alpha starts at 0 so the animation below fades the detail layout in over 200 ms.
      detailView.setAlpha(0);
    
      detailView.animate()
          .alpha(1.0f).setDuration(200)
          .setListener(new AnimatorListenerAdapter() {
            
            @Override
            public void onAnimationEnd(Animator animation)
            {
              super.onAnimationEnd(animation);
              detailView.setVisibility(View.VISIBLE);
            }
          });
 
      // get infoviews
      View infoview_booking = rootView
          .findViewById(R.id.carrental_detail_booking);
      View infoview_pickup = rootView
          .findViewById(R.id.carrental_detail_pickup);
      View infoview_return = rootView
          .findViewById(R.id.carrental_detail_return);
      View infoview_description = rootView
          .findViewById(R.id.carrental_detail_description);
      
      // Each field of the parsed result is used as a string resource id, one per booking row: top
      // is the category, left the transmission, bottom the type, end the air conditioning, start
      // the fuel and right the drive.
      final EdgeInsets carData = AcrissCodes.parse(carRental.acrissCode);

      // bind booking
      {
        ImageView iv = (ImageView) infoview_booking
            .findViewById(R.id.carrental_detail_booking_title_icon);
        Drawable iconPic = DrawableHelper.getTintedDrawableByAttr(getActivity(), 
            R.drawable.rm_icon_ride, R.color.secondary);
        iv.setImageDrawable(iconPic);
        
        String category = getString(R.string.Category);
        String type = getString(carData.top);
        
        bindInfoRow(infoview_booking, R.id.carrental_detail_booking_category, category, type);
        category = getString(R.string.Transmission);
        type = getString(carData.left);
        bindInfoRow(infoview_booking, R.id.carrental_detail_booking_transmission, category, type);
        category = getString(R.string.Type);
        type = getString(carData.bottom);
        bindInfoRow(infoview_booking, R.id.carrental_detail_booking_type, category, type);

        category = getString(R.string.air_conditioning);
        type = getString(carData.end);
        bindInfoRow(infoview_booking, R.id.carrental_detail_booking_airco, category, type);
        category = getString(R.string.Fuel);
        type = getString(carData.start);
        bindInfoRow(infoview_booking, R.id.carrental_detail_booking_fuel, category, type);
        category = getString(R.string.Drive);
        type = getString(carData.right);
        bindInfoRow(infoview_booking, R.id.carrental_detail_booking_drive, category, type);
        
        category = getString(R.string.Confirmation);
        // Confirmation and booking codes may be null; bindInfoRow then shows "-" in their place.
        type = carRental.getOriginalCode();
        bindInfoRow(infoview_booking, R.id.carrental_detail_booking_confirmation, category, type);
        category = getString(R.string.booking_ref);
        type = carRental.getBookingCode();
        bindInfoRow(infoview_booking, R.id.carrental_detail_booking_bookingref, category, type);
      }
      
      // bind pickup
      {
        DateTimeZone pickupTimeZone = DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT"));
        ImageView iv = (ImageView) infoview_pickup
            .findViewById(R.id.carrental_detail_pickup_title_icon);
        Drawable iconPic = DrawableHelper.getTintedDrawableByAttr(getActivity(), R.drawable.rm_icon_pickupreturn, R.color.secondary);
        iv.setImageDrawable(iconPic);
        
        String category = getString(R.string.Time);
        // A missing pickup time is passed on as null so the row reads "-" instead of failing in
        // the formatter.
        String type = carRental.pickUpDateTime != null ? timeFormatter.print(carRental.pickUpDateTime) : null;
        bindInfoRow(infoview_pickup, R.id.carrental_detail_pickup_time, category, type);
        category = getString(R.string.Date);
        type = carRental.pickUpDateTime != null ? dateFormatter.print(carRental.pickUpDateTime) : null;
        bindInfoRow(infoview_pickup, R.id.carrental_detail_pickup_date, category, type);
        category = getString(R.string.pickup_location);
        // The location row prefers the formatted address and falls back to the plain pickup name
        // when formatAddress returns null.
        String pulocation = AddressUtils.formatAddress(carRental.pickupAddress);
        if (pulocation==null) pulocation = carRental.pickupName;
        type = pulocation;
        bindInfoRow(infoview_pickup, R.id.carrental_detail_pickup_location, category, type);
          
        RoadmapImageButton take_me_here = (RoadmapImageButton) infoview_pickup
            .findViewById(R.id.carrental_detail_pickup_takemehere);
        take_me_here.setOnClickListener(pickupTransportClickListener);

        pickupMapButton = (RoadmapImageButton) infoview_pickup
            .findViewById(R.id.carrental_detail_pickup_showonmap);
        // Stays disabled until PickupGeocodeTask returns coordinates, so the map cannot be opened
        // with a null position.
        pickupMapButton.setEnabled(false);
        pickupMapButton.setOnClickListener(pickupMapClickListener);
        
      }
      // bind return
      {
        DateTimeZone returnTimeZone = DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT"));
        
        ImageView iv = (ImageView) infoview_return
            .findViewById(R.id.carrental_detail_return_title_icon);
        Drawable iconPic = DrawableHelper.getTintedDrawableByAttr(getActivity(), R.drawable.rm_icon_pickupreturn, R.color.secondary);
        iv.setImageDrawable(iconPic);
        
        String category = getString(R.string.Time);
        String type = timeFormatter.print(carRental.returnDateTime);
        bindInfoRow(infoview_return, R.id.carrental_detail_return_time, category, type);
        category = getString(R.string.Date);
        type = dateFormatter.print(carRental.returnDateTime);
        bindInfoRow(infoview_return, R.id.carrental_detail_return_date, category, type);
        category = getString(R.string.dropoff_location);
        // Same fallback as pickup: the formatted return address, else the return name.
        String roffcation = AddressUtils.formatAddress(carRental.returnAddress);
        if (roffcation==null) roffcation = carRental.returnName;
        type = roffcation;
        
        bindInfoRow(infoview_return, R.id.carrental_detail_return_location, category, type);
          
        RoadmapImageButton take_me_here = (RoadmapImageButton) infoview_return
            .findViewById(R.id.carrental_detail_return_takemehere);
        take_me_here.setOnClickListener(returnTransportClickListener);

        returnMapButton = (RoadmapImageButton) infoview_return
            .findViewById(R.id.carrental_detail_return_showonmap);
        returnMapButton.setEnabled(false);
        returnMapButton.setOnClickListener(returnMapClickListener);
      }
      
      
      // bind description
      bindDescription(infoview_description);
      // The description block is shown only for a non-null description and is removed from layout
      // with GONE otherwise.
      if (carRental.description != null) {
        bindDescription(infoview_description);
        infoview_description.setVisibility(View.VISIBLE);
      } else {
        infoview_description.setVisibility(View.GONE);
      }
      
      pickupMapButton.setEnabled(false);
      // formatLocation builds the text sent to the geocoder; a non-null result starts a task whose
      // lookup runs off the UI thread.
      String pickupLocationString = formatLocation(carRental.pickupAddress, carRental.pickupName);

      if (pickupLocationString != null) {
        new PickupGeocodeTask().execute(new String[]{pickupLocationString});
      }
      
      returnMapButton.setEnabled(false);
      String returnLocationString = formatLocation(carRental.returnAddress, carRental.returnName);
      if (returnLocationString != null) {
        new ReturnGeocodeTask().execute(new String[]{returnLocationString});
      }
      
      
    }
    
    return rootView;
  }
  
  /**
   * Binds the description block: a tinted icon, the description text, and a tap that logs an
   * analytics event and opens DescriptionActivity with the text under the "description" extra.
   */
  private void bindDescription(View infoview_description)
  {
    ImageView iv = (ImageView) infoview_description.findViewById(R.id.carrental_detail_description_title_icon);
    Drawable iconPic = DrawableHelper.getTintedDrawableByAttr(getActivity(), R.drawable.rm_icon_description, R.color.secondary);
    iv.setImageDrawable(iconPic);
    
    TextView descrText = (TextView)  infoview_description.findViewById(R.id.carrental_detail_description_description);
    descrText.setText(carRental.description);
    descrText.setOnClickListener(new View.OnClickListener()
    {

      @Override
      public void onClick(View v)
      {
        tracker.send(new HitBuilders.EventBuilder().setCategory("Description").setAction("Tapped from Car rental details").build());

        //Start a new activity for description
        Intent detailActivityIntent = new Intent(getActivity(), DescriptionActivity.class);
        detailActivityIntent.putExtra("description", carRental.description);
        
        startActivity(detailActivityIntent);
        // Must follow startActivity so the new screen slides in from the bottom while this one
        // fades out.
        getActivity().overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_fade_out);
      }

    });
  }

  /**
   * Each row view holds a textView_title and a textView_text; a null text is shown as "-", so a
   * row never looks blank when a value is missing.
   */
  private static void bindInfoRow(View root_view, int rowId, String title, String text) {
    View view = root_view.findViewById(rowId);
    TextView title_textView = (TextView) view.findViewById(R.id.textView_title);
    title_textView.setText(title);
    TextView o_text_textView = (TextView) view.findViewById(R.id.textView_text);
    if (text == null) {
      o_text_textView.setText("-");
    } else {
      o_text_textView.setText(text);
    }
  }

  /**
   * Uses the formatted address when addressLine1 is set; otherwise it appends ", airport" to the
   * name, e.g. name "Oslo" with no address line gives "Oslo, airport". The address itself must not
   * be null, because its field is read directly.
   */
  public static String formatLocation( Address address, String name)
  {
  String addressLine = address.addressLine1;
  if (addressLine!=null)
  return AddressUtils.formatAddress(address);
  return name+", airport";
  }
  
  /**
   * Geocodes the pickup location string in the background and, back on the UI thread, stores the
   * result and enables the pickup map button.
   */
  private final class PickupGeocodeTask extends AsyncTask{
    @Override
    protected void onProgressUpdate(Object[] values) {
      
    }

    @Override
    protected Object doInBackground(Object[] params) {
      // params is the String[] given to execute, and index 0 holds the location text built by
      // formatLocation.
      return AddressUtils.geocodeToLatLng( ((String[])params)[0], geocoder );
    }

    @Override
    protected void onPostExecute(Object result) {
      LatLng latLng = (LatLng)result;
      // A null result, meaning the place was not resolved, leaves the button disabled and
      // pickupLatLng unchanged.
      if (latLng != null) {
        pickupLatLng = latLng;
        pickupMapButton.setEnabled(true);
      }
    }
    
  }
  
  /**
   * Return-side twin of PickupGeocodeTask, writing returnLatLng and enabling returnMapButton.
   */
  private final class ReturnGeocodeTask extends AsyncTask{
    @Override
    protected void onProgressUpdate(Object[] values) {
      
    }

    @Override
    protected Object doInBackground(Object[] params) {
      return AddressUtils.geocodeToLatLng( ((String[])params)[0], geocoder );
    }

    @Override
    protected void onPostExecute(Object result) {
      LatLng latLng = (LatLng)result;
      // Runs on the UI thread, so enabling the view here is allowed; a null result keeps the
      // button disabled.
      if (latLng != null) {
        returnLatLng = latLng;
        returnMapButton.setEnabled(true);
      }
    }    
  }

    /**
     * Builds a new CheckInHelper from the current trip item on every call, which requires that
     * item to be a CarRental.
     */
    @Override
    final CheckInHelper createDetailView()
    { 
      return new CheckInHelper( (CarRental)this.getTripItem() );
    }
    
    /**
     * Field initialisers run when the fragment is constructed, so these listeners exist before
     * onCreateView attaches them to the buttons.
     */
    public View.OnClickListener pickupMapClickListener = new View.OnClickListener() 
    {
      @Override
      public void onClick(View v)
      {
        tracker.send(new HitBuilders.EventBuilder().setCategory("Show on map").setAction("Tapped").setLabel("Tapped from Car rental details").build());
        
        createDetailView();

        // The button is enabled only after pickupLatLng has been given a non-null value, so a
        // click passes real coordinates together with the same label text that was geocoded.
        CheckInHelper.openMap(activity, pickupLatLng, formatLocation(carRental.pickupAddress, carRental.pickupName), 2);
      }      
    };
    
    public View.OnClickListener returnMapClickListener = new View.OnClickListener() 
    {
      @Override
      public void onClick(View v) 
      {            
        tracker.send(new HitBuilders.EventBuilder().setCategory("Show on map").setAction("Tapped").setLabel("Tapped from Car rental details").build());

        createDetailView();

        // Opens the map at the return coordinates, labelled with the return location text from
        // formatLocation.
        CheckInHelper.openMap(activity, returnLatLng, formatLocation(carRental.returnAddress, carRental.returnName), 2);
      }
    };
    
    public View.OnClickListener returnTransportClickListener = new View.OnClickListener() 
    {
      @Override
      public void onClick(View v) 
      {            
        tracker.send(new HitBuilders.EventBuilder().setCategory("Transport options").setAction("Tapped").setLabel("Tapped from Car rental details").build());
        
        CheckInHelper item = createDetailView();
        // The return and pickup route buttons run identical code: an analytics event followed by
        // openRoutes on a fresh helper.
        item.openRoutes(activity, null);
      }
    };
    
    public View.OnClickListener pickupTransportClickListener = new View.OnClickListener() 
    {
      @Override
      public void onClick(View v) 
      {      
        tracker.send(new HitBuilders.EventBuilder().setCategory("Transport options").setAction("Tapped").setLabel("Tapped from Car rental details").build());

        CheckInHelper item = createDetailView();
        // Like the return button, this passes null as the second argument to openRoutes.
        item.openRoutes(activity, null);        
      }
    };

}
