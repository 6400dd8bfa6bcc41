/*
 * Shows one supplier's contact details, taken from the Supplier parcelable in the launching
 * intent, inside ContactDetailFragment. The action bar is tinted with the supplier color and a
 * darker shade of it. Through its listener interface the fragment hands over two phone numbers and
 * the supplier name, which are kept in fields. A later result with request code 1337 picks one of
 * those numbers and shows a Cancel/Call dialog; Call opens the dialer with that number. The direct
 * flag decides between a menu button and a back arrow, and how back is handled.
 */
package com.ixsatix.travel.contact.multi;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.menu.MenuActivity;
import com.ixsatix.travel.utils.ActionBarColor;
import com.ixsatix.travel.utils.DrawableHelper;
import com.dalretec.roadmap.data.contact.Supplier;

public class ContactActivity extends CustomActionBarActivity implements MessageDialogFragment.MessageDialogListener,
        ContactDetailFragment.OnPhoneNumberListener {

    /**
     * This is true only when the activity is started through launchDirect. It chooses the
     * right-hand menu button over the back arrow and makes back simply finish.
     */
    private boolean direct = false;
    /**
     * Both dialogs are kept in fields so that onPause can dismiss whichever one is still visible.
     */
    private MessageDialogFragment dayOfficeDialog;
    private MessageDialogFragment outOfHoursDialog;
    /**
     * These three stay null until onPhoneNumber stores them, and the 1337 result builds its dialog
     * text from them.
     */
    private String dayOfficeNumber;
    private String outOfHoursNumber;
    private String supplierName;

    /**
     * The normal entry adds a slide-in animation, and no direct extra is set, so direct reads as
     * false.
     */
    public static void launch(Activity from, Supplier s) {
        Intent i = new Intent().setClass(from, ContactActivity.class);
        i.putExtra("supplier", s);
        from.startActivity(i);
        from.overridePendingTransition(AppResources.Anim.slide_in_right, AppResources.Anim.fade_out_medium);
    }

    /**
     * The direct entry sets the direct flag and starts with the default transition.
     */
    public static void launchDirect(Activity from, Supplier s) {
        Intent i = new Intent().setClass(from, ContactActivity.class);
        i.putExtra("supplier", s);
        i.putExtra("direct", true);
        from.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.Layout.activity_contact_multi);

        Supplier supplier = null;
        // Handle intent
        Intent i = getIntent();
        if (i != null) {
            supplier = i.getParcelableExtra("supplier");
            direct = i.getBooleanExtra("direct", false);
        }
        // The supplier's color is split into hue, saturation and value so that only the brightness
        // can be changed.
        int color = supplier.iconBackgroundColor;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // darker shade of the supplier color
        hsv[2] *= 0.8F;
        // Scaling the value by 0.8 turns a value of 1.0 into 0.8. The result is a darker shade of
        // the same hue, used as the second action bar color.
        setActionBarColor(new ActionBarColor(color, Color.HSVToColor(hsv)));
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Replace keeps a single detail fragment in the container, even if onCreate runs again.
        transaction.replace(AppResources.Id.container, ContactDetailFragment.newInstance(supplier));
        transaction.commit();

        setActionBarIcon(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_contact,
                AppResources.Color2.white));

        // Direct launches show a menu button instead of a back arrow, because the caller did not
        // set up a slide-back transition.
        if (direct) {
            setRightButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_menu,
                    AppResources.Color2.white), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MenuActivity.launch(ContactActivity.this);
                }
            });
        } else {
            setLeftButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_arrowback,
                    AppResources.Color2.white), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_right);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // 1337 is the request code whose result carries "pressedButton": 0 means day office
            // and 1 means out of hours. The numbers come from onPhoneNumber, so that has to run
            // before this result arrives.
            if (requestCode == 1337) {
                // -1 is the fallback when the extra is missing, and the button >= 0 check drops
                // that case.
                int button = data.getIntExtra("pressedButton", -1);
                if (button >= 0) {
                    String button1 = getResources().getString(AppResources.StringRes.Cancel);
                    String button2 = getResources()
                            .getString(AppResources.StringRes.Call);
                    switch (button) {
                        case 0:
                            // Cancel is the first dialog button and Call the second. The number
                            // goes into payload so that onSecondButtonClick can dial it.
                            dayOfficeDialog = MessageDialogFragment.newInstanceWithCancel(0, 3,
                                    supplierName + "\n\n"
                                            + getString(AppResources.StringRes.day_office_number) + "\n"
                                            + dayOfficeNumber, button1, button2);
                            dayOfficeDialog.payload = dayOfficeNumber;
                            dayOfficeDialog.showIfNotAdded(this, "message");
                            break;
                        case 1:
                            outOfHoursDialog = MessageDialogFragment.newInstanceWithCancel(0, 3,
                                    supplierName + "\n\n"
                                            + getString(AppResources.StringRes.out_of_hours_number) + "\n"
                                            + outOfHoursNumber, button1, button2);
                            outOfHoursDialog.payload = outOfHoursNumber;
                            outOfHoursDialog.showIfNotAdded(this, "message");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public final void onFirstButtonClick(int requestId, Object payload) {
        // Cancel
    }

    /**
     * The payload is the number stored on the dialog; a payload of 12345 gives "tel:12345".
     * ACTION_DIAL opens the dialer pre-filled with the number and does not place the call.
     */
    @Override
    public final void onSecondButtonClick(int requestId, Object payload) {
        // Call
        String uri = "tel:" + payload;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
        startActivity(intent);
    }

    @Override
    public final void onPhoneNumber(String dayOfficeNumber, String outOfHoursNumber,
                                      String supplierName) {
        this.dayOfficeNumber = dayOfficeNumber;
        this.outOfHoursNumber = outOfHoursNumber;
        this.supplierName = supplierName;
    }

    /**
     * Visible dialogs are dismissed when the activity pauses, so none stays showing on return.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (dayOfficeDialog != null) {
            if (dayOfficeDialog.isVisible()) {
                dayOfficeDialog.dismiss();
            }
        }
        if (outOfHoursDialog != null) {
            if (outOfHoursDialog.isVisible()) {
                outOfHoursDialog.dismiss();
            }
        }
    }

    /**
     * A direct launch just finishes. Otherwise the default back runs, with a slide-out to match
     * the entry animation.
     */
    @Override
    public void onBackPressed() {
        if (direct) {
            finish();
        } else {
            super.onBackPressed();
            overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_right);
        }
    }
}
