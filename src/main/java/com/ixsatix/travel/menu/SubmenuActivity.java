/*
 * Shows the submenu links handed over in its intent, with SubmenuFragment building the buttons.
 * launch packs the links as a parcelable list, and onCreate unpacks them into the fragment's
 * arguments and adds a right action bar button that opens the menu.
 */
package com.ixsatix.travel.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.utils.DrawableHelper;
import com.dalretec.roadmap.data.menuLink.MenuLink;

import java.util.ArrayList;

public class SubmenuActivity extends CustomActionBarActivity {

    public static void launch(Activity context, ArrayList<MenuLink> submenuList) {
        Intent intent = new Intent(context, SubmenuActivity.class);
        intent.putParcelableArrayListExtra("SubmenuLinks", submenuList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.Layout.activity_submenu);

        // Starts as an empty list so that a missing intent still gives the fragment a list.
        ArrayList<MenuLink> submenuLinks = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null)
            submenuLinks = intent.getParcelableArrayListExtra("SubmenuLinks");

        getFragmentManager().beginTransaction().replace(AppResources.Id.container, SubmenuFragment.newInstance(submenuLinks)).commit();

        // Page icon and a button that opens the menu
        setActionBarIcon(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_tools, AppResources.Color2.white));
        setRightButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_menu, AppResources.Color2.white), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity becomes the menu's previous screen, so a menu action that sets
                // shouldFinishPrevious closes it.
                MenuActivity.launch(SubmenuActivity.this);
            }
        });
    }
}
