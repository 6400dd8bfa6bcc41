/*
 * Builds one button per submenu link in a container and wires each one to open its link. A tap
 * launches the link's app when it is installed, opens a store listing for one specific package, or
 * else shows the URL in ExternalLinkActivity, and then finishes the host activity. Buttons with a
 * usable icon are added only when their icon load ends, so they can appear out of list order.
 */
package com.ixsatix.travel.menu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.BaseFragment;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.utils.CharSequenceUtils;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.PackageHelper;
import com.ixsatix.travel.utils.TintColor;
import com.ixsatix.travel.web.ExternalLinkActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.menuLink.MenuLink;

import java.util.ArrayList;

public final class SubmenuFragment extends BaseFragment {
    Activity hostActivity;
    ViewGroup externalLinkContainer;
    /**
     * Picasso holds targets weakly, so each icon target is kept referenced here for the load to
     * reach it.
     */
    final ArrayList<Target> iconTargets = new ArrayList<Target>();

    public static SubmenuFragment newInstance(ArrayList<MenuLink> submenuLinks) {
        SubmenuFragment fragment = new SubmenuFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("submenuList", submenuLinks);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return "Submenu";
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(AppResources.Layout.fragment_submenu, container, false);

        externalLinkContainer = (ViewGroup) rootView.findViewById(AppResources.Id.externalLinkContainer);
        ArrayList<MenuLink> submenuLinks = getArguments().getParcelableArrayList("submenuList");
        hostActivity = getActivity();
        for (final MenuLink link : submenuLinks) {
            // Inflated without a parent; it is added to the container right away or by its icon
            // target.
            final RoadmapImageButton button = (RoadmapImageButton) inflater.inflate(AppResources.Layout.external_link_button, null, false);
            button.setLabelTextView(link.label);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tappedLink = link.label;
                    String linkUrl = link.url;
                    String linkPackageName = link.packageName;
                    tracker.send(new HitBuilders.EventBuilder().setCategory(tappedLink + " custom link").setAction("Tapped").setLabel("Tapped from Menu").build());

                    boolean appInstalled = PackageHelper.isPackageInstalled(hostActivity, linkPackageName);

                    // Order of choice: the installed app, then the store listing for that one
                    // package, then the in-app web page for every other link.
                    if (appInstalled)
                        PackageHelper.launchApp(hostActivity, linkPackageName);
                    else if ("com.concur.breeze".equals(linkPackageName)) {
                        //Open the app's store listing
                        try {
                            // The market: URI needs an app that handles it; when none does, the
                            // ActivityNotFoundException falls back to the same listing as a web
                            // URL.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + linkPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + linkPackageName)));
                        }
                    } else
                        ExternalLinkActivity.start(hostActivity, tappedLink, linkUrl);

                    // Every tap closes the submenu screen, whichever branch ran.
                    hostActivity.finish();
                }
            });

            boolean validLinkUrl = !CharSequenceUtils.isNullOrEmpty(link.iconUrl);
            boolean validWebUrl = URLUtil.isValidUrl(link.url);
            boolean validColorString = !CharSequenceUtils.isNullOrEmpty(link.linkColor);
            // Same three checks as in the main menu: icon URL, valid link URL and color string. If
            // any fails, the button is added at once without a custom icon.
            if (validLinkUrl && validWebUrl && validColorString) {
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // If the host is finishing, the button is never added.
                        if (!hostActivity.isFinishing()) {
                            int color = ColorUtils2.parseColor(link.linkColor);
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                            button.setIconDrawable(hostActivity, drawable, new TintColor(color));

                            externalLinkContainer.addView(button);
                            externalLinkContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        // A failed icon load still shows the button, without the custom icon.
                        externalLinkContainer.addView(button);
                        externalLinkContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                iconTargets.add(target);
                Picasso.with(hostActivity)
                        .load(link.iconUrl)
                        .priority(Picasso.Priority.HIGH)
                        .into(target);
            } else {
                externalLinkContainer.addView(button);
                externalLinkContainer.setVisibility(View.VISIBLE);
            }
        }

        return rootView;
    }
}
