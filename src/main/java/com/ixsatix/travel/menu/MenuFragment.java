/*
 * Builds the navigation menu: a floating button styled after the screen the menu came from, fixed
 * buttons for each section, and server-supplied link buttons. Fixed buttons share one navigation
 * listener, which skips the current screen, starts the target, and asks MenuActivity to close the
 * previous screen on finish. Links load twice: setLoading(true) in onCreateView starts the first
 * load, and the first callback, success or error, starts the second. onSuccess rebuilds the link
 * buttons on the first result and on any later fresh one, and linkGeneration keeps icon loads from
 * an older rebuild from adding their buttons.
 */
package com.ixsatix.travel.menu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MainActivity;
import com.ixsatix.travel.base.BaseFragment;
import com.ixsatix.travel.contact.multi.ContactOverviewActivity;
import com.ixsatix.travel.contact.single.ContactActivity;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.emergency.EmergencyActivity;
import com.ixsatix.travel.explore.ExploreActivity;
import com.ixsatix.travel.help.HelpActivity;
import com.ixsatix.travel.more.MoreActivity;
import com.ixsatix.travel.test.TestActivity;
import com.ixsatix.travel.utils.CharSequenceUtils;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.PackageHelper;
import com.ixsatix.travel.utils.TintColor;
import com.ixsatix.travel.web.ExternalLinkActivity;
import com.ixsatix.travel.web.TravelPolicyActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.LoaderIds;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.menuLink.MenuLink;
import com.dalretec.roadmap.data.menuLink.MenuLinkPartitioner;
import com.dalretec.roadmap.data.util.MenuLinkLoader;

import java.util.ArrayList;
import java.util.Collections;

public final class MenuFragment extends BaseFragment implements Callback<ArrayList<MenuLink>> {
    //Base UI Variables
    private LayoutInflater inflater;
    /**
     * Each of these can be hidden in onCreateView when its boolean resource is false.
     */
    private RoadmapImageButton exploreButton, contactSingleButton, contactMultiButton, emergencyButton, travelPolicyButton, testButton;

    //Methods for Fragment Creation ======================================================================================
    public static MenuFragment newInstance(Class currentActivityClass) {
        // The class goes into the arguments bundle, so a recreated fragment reads the same value
        // in onCreateView.
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putSerializable("ID_CURRENT_ACTIVITY_CLASS", currentActivityClass);
        fragment.setArguments(args);
        return fragment;
    }


    private View rootView;
    /**
     * True from onCreateView until the first loader callback. While it is true, onSuccess rebuilds
     * the links whatever their freshness, then starts the second load.
     */
    private boolean awaitingFirstLoad;
    /**
     * Because of the cast in onCreateView, this fragment only works inside MenuActivity.
     */
    MenuActivity menuActivity;
    /**
     * The screen the menu was opened from; it picks the fab style and stops navigation to that
     * same screen.
     */
    Class currentActivityClass;
    private ViewGroup externalLinkContainer;
    /** Counts link rebuilds, so an icon load from an earlier result does not add its button. */
    private int linkGeneration;
    /** Picasso holds targets weakly, so the icon targets are kept here until they load. */
    private final ArrayList<Target> iconTargets = new ArrayList<Target>();


    @Override
    protected String getScreenName() {
        return "Menu";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.Layout.fragment_menu, container, false);
        this.inflater = inflater;

        menuActivity = (MenuActivity) getActivity();
        currentActivityClass = (Class) getArguments().getSerializable("ID_CURRENT_ACTIVITY_CLASS");
        externalLinkContainer = (ViewGroup) rootView.findViewById(AppResources.Id.externalLinkContainer);

        //Style the menu button after the current screen ========================
        int backgroundColorResource, iconResource, tintTypeColorRes;

        FloatingActionButton menuFab = (FloatingActionButton) rootView.findViewById(AppResources.Id.menu_fab);
        // Each branch picks color, icon and tint resources for the current screen;
        // ContactOverviewActivity and ContactActivity share the contact look.
        if (currentActivityClass.equals(HelpActivity.class)) {
            backgroundColorResource = AppResources.Color2.action_bar_background_help;
            iconResource = AppResources.Drawable2.rm_icon_support;
            tintTypeColorRes = AppResources.Color2.white;
        } else if (currentActivityClass.equals(ContactOverviewActivity.class)) {
            backgroundColorResource = AppResources.Color2.action_bar_background_contact;
            iconResource = AppResources.Drawable2.rm_icon_contact;
            tintTypeColorRes = AppResources.Color2.white;
        } else if (currentActivityClass.equals(ContactActivity.class)) {
            backgroundColorResource = AppResources.Color2.action_bar_background_contact;
            iconResource = AppResources.Drawable2.rm_icon_contact;
            tintTypeColorRes = AppResources.Color2.white;
        } else if (currentActivityClass.equals(EmergencyActivity.class)) {
            backgroundColorResource = AppResources.Color2.action_bar_background_emergency;
            iconResource = AppResources.Drawable2.rm_icon_emergency;
            tintTypeColorRes = AppResources.Color2.white;
        } else if (currentActivityClass.equals(TravelPolicyActivity.class)) {
            backgroundColorResource = AppResources.Color2.action_bar_background_travel_policy;
            iconResource = AppResources.Drawable2.rm_icon_travel_program;
            tintTypeColorRes = AppResources.Color2.white;
        } else if (currentActivityClass.equals(MoreActivity.class)) {
            backgroundColorResource = AppResources.Color2.action_bar_background_more;
            iconResource = AppResources.Drawable2.rm_icon_more;
            tintTypeColorRes = AppResources.Color2.white;
        } else if (currentActivityClass.equals(ExternalLinkActivity.class)) {
            backgroundColorResource = AppResources.Color2.roadmapExternalMenuLinkBackground;
            iconResource = AppResources.Drawable2.rm_icon_website;
            tintTypeColorRes = AppResources.Color2.white;
        } else if (currentActivityClass.equals(SubmenuActivity.class)) {
            backgroundColorResource = AppResources.Color2.action_bar_background_useful_links;
            iconResource = AppResources.Drawable2.rm_icon_tools;
            tintTypeColorRes = AppResources.Color2.white;
        } else if (currentActivityClass.equals(ExploreActivity.class)) {
            backgroundColorResource = AppResources.Color2.action_bar_background_map;
            iconResource = AppResources.Drawable2.rm_icon_map;
            tintTypeColorRes = AppResources.Color2.white;
        } else {
            // Any other class, MainActivity included, gets the timeline look, with the tint
            // computed to contrast with that background.
            backgroundColorResource = getTimelineBackground();
            iconResource = AppResources.Drawable2.rm_icon_timeline;
            tintTypeColorRes = getContrastColor(backgroundColorResource);
        }

        // The resource id is resolved to a color value because setBackgroundTintList takes colors.
        int backgroundColor = ColorUtils2.getColor(menuActivity, backgroundColorResource);
        menuFab.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
        menuFab.setImageDrawable(DrawableHelper.getTintedDrawableByAttr(menuActivity, iconResource, tintTypeColorRes));
        // The fab targets the current screen, so a tap on it only closes the menu.
        menuFab.setOnClickListener(createNavigationListener(currentActivityClass));


        //Set the Timeline Button Style and onClick Listener
        RoadmapImageButton timelineButton = (RoadmapImageButton) rootView.findViewById(AppResources.Id.menu_timeline);
        // These come from the same two helpers as the fab's timeline branch, so the timeline
        // button matches a timeline-styled fab.
        int timelineBackgroundColor = getTimelineBackground();
        int timelineContrastColor = getContrastColor(timelineBackgroundColor);
        timelineButton.setIconBackgroundRes(timelineBackgroundColor);
        timelineButton.setIconForeground(timelineContrastColor);
        // Tracked listeners send an analytics event under the given name before navigating.
        timelineButton.setOnClickListener(createTrackedListener(MainActivity.class, "Timeline"));

        //Set the Expore Button onClick Listener
        exploreButton = (RoadmapImageButton) rootView.findViewById(AppResources.Id.menu_explore);
        exploreButton.setOnClickListener(createTrackedListener(ExploreActivity.class, "Explore"));

        RoadmapImageButton faqButton = (RoadmapImageButton) rootView.findViewById(AppResources.Id.menu_faq);
        faqButton.setOnClickListener(createTrackedListener(HelpActivity.class, "FAQ"));   //FAQ

        contactSingleButton = (RoadmapImageButton) rootView.findViewById(AppResources.Id.menu_contact_single);
        contactSingleButton.setOnClickListener(createTrackedListener(ContactActivity.class, "Contact"));

        contactMultiButton = (RoadmapImageButton) rootView.findViewById(AppResources.Id.menu_contact_multi);
        contactMultiButton.setOnClickListener(createTrackedListener(ContactOverviewActivity.class, "Contacts"));

        //Set Emergency Button OnClick Listener
        emergencyButton = (RoadmapImageButton) rootView.findViewById(AppResources.Id.menu_emergency);
        emergencyButton.setOnClickListener(createTrackedListener(EmergencyActivity.class, "Emergencies"));

        //Set Travel Policy Button OnClick Listener
        travelPolicyButton = (RoadmapImageButton) rootView.findViewById(AppResources.Id.menu_travel_policy);
        travelPolicyButton.setOnClickListener(createTrackedListener(TravelPolicyActivity.class, "Travel Policy"));
        // An empty string leaves the button's label as set in the layout.
        String travelPolicyString = getString(AppResources.StringRes.travelPolicyLabel);
        if (travelPolicyString != null && travelPolicyString.length() > 0)
            travelPolicyButton.setLabelTextView(travelPolicyString);

        //Set More Button OnClick Listener
        RoadmapImageButton moreButton = (RoadmapImageButton) rootView.findViewById(AppResources.Id.menu_more);
        moreButton.setOnClickListener(createTrackedListener(MoreActivity.class, "More"));

        testButton = (RoadmapImageButton) rootView.findViewById(AppResources.Id.menu_test);
        // The test button navigates without sending an analytics event.
        testButton.setOnClickListener(createNavigationListener(TestActivity.class));

        // Each boolean resource switches one optional button off; the timeline, explore, FAQ and
        // more buttons are never hidden here.
        Resources appResources = menuActivity.getResources();
        if (!appResources.getBoolean(AppResources.Bool.enableEmergencyNumbers))
            emergencyButton.setVisibility(View.GONE);

        if (!appResources.getBoolean(AppResources.Bool.enableTestActivity))
            testButton.setVisibility(View.GONE);

        if (!appResources.getBoolean(AppResources.Bool.enableSingleContact))
            contactSingleButton.setVisibility(View.GONE);

        if (!appResources.getBoolean(AppResources.Bool.enableMultiContact))
            contactMultiButton.setVisibility(View.GONE);

        if (!appResources.getBoolean(AppResources.Bool.enableTravelPolicy))
            travelPolicyButton.setVisibility(View.GONE);

        // Marks the coming result as the first one and starts the first of the two loads;
        // onSuccess or onError starts the second.
        awaitingFirstLoad = true;
        setLoading(true);
        return rootView;
    }

    /**
     * Returns a color resource id, not a color. When the timeline action bar color and the primary
     * color resolve to the same value, it returns secondary; otherwise it returns the timeline
     * resource. For example, if both resolve to the same blue, the fab and the timeline button use
     * secondary.
     */
    private int getTimelineBackground() {
        Activity activity = getActivity();
        int actionBarColor = ColorUtils2.getColor(activity, AppResources.Color2.action_bar_background_timeline);
        int primaryColor = ColorUtils2.getColor(activity, AppResources.Color2.primary);
        return actionBarColor == primaryColor ? AppResources.Color2.secondary : AppResources.Color2.action_bar_background_timeline;
    }

    /**
     * Compares resolved values but returns a resource id: black when the background resolves
     * exactly to the white color, and white for anything else, including near-white shades.
     */
    private int getContrastColor(int backgroundColorId) {
        int backgroundColor = ColorUtils2.getColor(getActivity(), backgroundColorId);
        int whiteColor = ColorUtils2.getColor(getActivity(), AppResources.Color2.white);
        return backgroundColor == whiteColor ? AppResources.Color2.black : AppResources.Color2.white;
    }

    /**
     * The first call uses loader id 0 with true, and the second uses LoaderIds.MENU_LINKS with
     * false. Both report back to onSuccess or onError on this fragment.
     */
    private void setLoading(boolean shouldLoadFromDisk) {
        if (shouldLoadFromDisk)
            MenuLinkLoader.loadMenuLinks(menuActivity, this, 0, true);
        else
            MenuLinkLoader.loadMenuLinks(menuActivity, this, LoaderIds.MENU_LINKS, false);
    }

    /**
     * Called for each loader result. Only the first result, or a later one marked fresh, rebuilds
     * the buttons; a later result that is not fresh changes nothing on screen.
     */
    @Override
    public void onSuccess(CachedResponse<ArrayList<MenuLink>> response) {
        if (awaitingFirstLoad || response.fresh) {
            externalLinkContainer.removeAllViews();
            // Each rebuild gets a new number, and the icon targets compare it with the current
            // one. Example: a first result builds with generation 1 and a fresh result rebuilds
            // with 2, so a late icon from generation 1 sees 1 != 2 and is dropped.
            final int generation = ++linkGeneration;

            if (response.data != null && response.data.size() > 0) {
                final ArrayList<MenuLink> menuLinks = response.data;
                // mainLinks become buttons in this container, and subMenuLinks are handed to
                // SubmenuActivity through the submenu button.
                final MenuLinkPartitioner partitioner = new MenuLinkPartitioner(menuLinks);
                final ArrayList<MenuLink> externalLinks = partitioner.mainLinks;
                final ArrayList<MenuLink> submenuLinks = partitioner.subMenuLinks;

                Collections.sort(menuLinks, MenuLink.comparator());

                for (final MenuLink link : externalLinks) {
                    // Inflated without a parent; it is attached to the container right away or by
                    // its icon target.
                    RoadmapImageButton button = (RoadmapImageButton) inflater.inflate(AppResources.Layout.external_link_button, null, false);
                    button.setLabelTextView(link.label);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String mLabel = link.label;
                            String mUrl = link.url;
                            String mPackageName = link.packageName;
                            tracker.send(new HitBuilders.EventBuilder().setCategory(mLabel + " custom link").setAction("Tapped").setLabel("Tapped from Menu").build());

                            // When the menu was opened from an external link page that shows this
                            // same URL, only the menu closes and the page stays.
                            if (currentActivityClass.equals(ExternalLinkActivity.class)) {
                                // The cast holds because currentActivityClass was taken from this
                                // previous activity's own class in MenuActivity.launch.
                                ExternalLinkActivity previousActivity = (ExternalLinkActivity) menuActivity.previousActivity;
                                if (previousActivity != null && mUrl.equals(previousActivity.linkUrl)) {
                                    menuActivity.finish();
                                    return;
                                }
                            }

                            // An installed app named by packageName is launched in place of
                            // opening the URL in ExternalLinkActivity.
                            boolean appInstalled = PackageHelper.isPackageInstalled(menuActivity, mPackageName);
                            if (appInstalled)
                                PackageHelper.launchApp(menuActivity, mPackageName);
                            else
                                ExternalLinkActivity.start(menuActivity, mLabel, mUrl);

                            // Set before finish so that MenuActivity.finish also closes the screen
                            // the menu came from.
                            menuActivity.shouldFinishPrevious = true;
                            menuActivity.finish();
                        }
                    });

                    boolean validLinkUrl = !CharSequenceUtils.isNullOrEmpty(link.iconUrl);
                    boolean validWebUrl = URLUtil.isValidUrl(link.url);
                    boolean validColorString = !CharSequenceUtils.isNullOrEmpty(link.linkColor);
                    // The icon path runs only when all three hold: an icon URL is present, the
                    // link URL is valid, and a color string is present for the tint. Otherwise the
                    // plain button is added at once.
                    if (validLinkUrl && validWebUrl && validColorString) {
                        final RoadmapImageButton finalButton = button;
                        Target target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                // The result is dropped when the menu is closing or a newer
                                // rebuild has replaced the links.
                                if (!menuActivity.isFinishing() && generation == linkGeneration) {
                                    int color = ColorUtils2.parseColor(link.linkColor);
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                                    finalButton.setIconDrawable(menuActivity, drawable, new TintColor(color));

                                    // Picasso calls onPrepareLoad, which adds the button, before a
                                    // disk or network load, but delivers a memory-cached bitmap
                                    // straight here. The parent check adds the button in that case
                                    // without adding it twice.
                                    if (finalButton.getParent() == null) {
                                        externalLinkContainer.addView(finalButton);
                                        externalLinkContainer.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            // After a failure the button stays in the container from
                            // onPrepareLoad, with no custom icon.
                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                externalLinkContainer.addView(finalButton);
                                externalLinkContainer.setVisibility(View.VISIBLE);
                            }
                        };
                        iconTargets.add(target);
                        Picasso.with(menuActivity)
                                .load(link.iconUrl)
                                .priority(Picasso.Priority.HIGH)
                                .into(target);

                    } else {
                        externalLinkContainer.addView(button);
                        externalLinkContainer.setVisibility(View.VISIBLE);
                    }
                }

                // The submenu button is only made visible here, and only when the partition found
                // submenu links.
                if (!submenuLinks.isEmpty()) {
                    RoadmapImageButton submenuButton = (RoadmapImageButton) rootView.findViewById(AppResources.Id.menu_usefullLinks);
                    submenuButton.setVisibility(View.VISIBLE);
                    submenuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // From SubmenuActivity itself the tap only closes the menu. From
                            // anywhere else it opens a new submenu with these links and closes the
                            // previous screen as well.
                            if (!SubmenuActivity.class.equals(currentActivityClass)) {
                                tracker.send(new HitBuilders.EventBuilder().setCategory("open custom menulink submenu").setAction("Tapped").setLabel("Tapped from Menu").build());
                                SubmenuActivity.launch(menuActivity, submenuLinks);
                                menuActivity.shouldFinishPrevious = true;
                            }

                            menuActivity.finish();
                        }
                    });
                }
            } else {
                // An empty or null link list hides the container.
                externalLinkContainer.setVisibility(View.GONE);
            }
        }

        // Runs after the rebuild, so the first result is on screen before the second load starts.
        if (awaitingFirstLoad) {
            awaitingFirstLoad = false;
            setLoading(false);
        }
    }

    /**
     * A missing disk cache, as on the first launch, still starts the network load.
     */
    @Override
    public void onError(ErrorResult error, int responseId) {
        // Same handoff as in onSuccess: an error on the first load still starts the second, and
        // later errors are ignored.
        if (awaitingFirstLoad) {
            awaitingFirstLoad = false;
            setLoading(false);
        }
    }

    /**
     * Used by the fab and the test button directly, and by every other fixed button through
     * createTrackedListener.
     */
    private View.OnClickListener createNavigationListener(final Class activityClass) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: opened from HelpActivity, tapping Explore starts ExploreActivity and
                // sets the flag, and finish then closes both the menu and HelpActivity. Tapping
                // FAQ there skips this block and only closes the menu.
                if (!activityClass.equals(currentActivityClass)) {
                    boolean launchNewActivity = true;

                    Activity activity;
                    // A live MainActivity instance is reused instead of started again, and the
                    // flag is still set so the previous screen closes.
                    if (activityClass.equals(MainActivity.class) && (activity = MainActivity.getInstance()) != null && !activity.isFinishing())
                        launchNewActivity = false;

                    if (launchNewActivity) {
                        Intent intent = new Intent(menuActivity, activityClass);
                        startActivity(intent);
                    }

                    menuActivity.shouldFinishPrevious = true;
                }

                menuActivity.finish();
            }
        };
    }

    /**
     * Wraps a navigation listener so that the analytics event is sent before the same navigation
     * runs.
     */
    private View.OnClickListener createTrackedListener(final Class activityClass, final String eventName) {
        final View.OnClickListener navigationListener = createNavigationListener(activityClass);
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder().setCategory(eventName).setAction("Tapped").setLabel("Tapped from Menu").build());
                navigationListener.onClick(v);
            }
        };
    }
}
