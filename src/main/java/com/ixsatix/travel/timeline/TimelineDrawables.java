/*
 * Builds and caches the drawables a timeline uses: event icons per event type and timeline state,
 * label and POI icons keyed by string, and small circle dots. It also shifts views so that lines
 * and circles line up under those icons. Built drawables live in static maps and fields that are
 * created lazily on first use, so every caller asking for the same key gets the same Drawable
 * object. The plain and bold label maps are shared by getLabelDrawable and getPoiItemDrawable, so
 * an item type and a filter name that are equal strings hit the same entry. The margin helpers
 * measure the intrinsic widths of these drawables and write the computed offset into a view's left
 * margin.
 */
package com.ixsatix.travel.timeline;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.explore.PoiCategory;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DimensionUtils;
import com.ixsatix.travel.utils.IconDrawables;
import com.ixsatix.travel.utils.IconHelper;
import com.ixsatix.travel.utils.TripColorHelper;
import com.dalretec.roadmap.data.mytrips.EventType;
import com.dalretec.roadmap.data.mytrips.PoiItem;

import java.util.HashMap;
import java.util.Map;

public final class TimelineDrawables {

    /**
     * Cache of upcoming-state icons keyed by event type, left null until the first lookup with a
     * non-null type and state.
     */
    private static Map<EventType, Drawable> upcomingPoiDrawables;
    /**
     * Cache of historic-state outlined icons keyed by event type, also created lazily.
     */
    private static Map<EventType, Drawable> historicPoiDrawables;
    /**
     * These string-keyed caches serve both label methods: plain holds unselected or non-address
     * icons, and bold holds selected or address-state ones.
     */
    private static Map<String, Drawable> plainLabelDrawables;
    private static Map<String, Drawable> boldLabelDrawables;

    /**
     * Dot cached by getPrimaryDrawable at micro size; secondaryDrawable below is the nano-size dot
     * cached by getSecondaryDrawable.
     */
    private static Drawable primaryDrawable;
    private static Drawable secondaryDrawable;

    public static Drawable getPoiDrawable(Context context, EventType eventType,
                                          TimelineState timelineState) {
        Drawable poiDrawable;
        int iconSize = IconDrawables.IconSize.medium;

        // Without an event type or state there is no cache key, so every such call builds a new
        // transparent primary-color icon that is not stored.
        if (eventType == null || timelineState == null) {
            poiDrawable = IconDrawables.createTransparentIcon(context,
                    ColorUtils2.getColor(context, AppResources.Color2.primary), iconSize);
        } else {
            // Check null for upcoming and historic resources
            if (upcomingPoiDrawables == null) {
                upcomingPoiDrawables = new HashMap<>();
            }

            if (historicPoiDrawables == null) {
                historicPoiDrawables = new HashMap<>();
            }

            // The three upcoming states share one cache and the historic states another, so
            // UPCOMING_FOLDED and UPCOMING_UNFOLDED, for example, return the same Drawable object.
            switch (timelineState) {
                case UPCOMING_FOLDED:
                case UPCOMING_PARTIALLY_FOLDED:
                case UPCOMING_UNFOLDED:
                    poiDrawable = upcomingPoiDrawables.get(eventType);
                    if (poiDrawable == null) {
                        int backgroundColor = TripColorHelper.getTripColor(context,
                                eventType);
                        Drawable icon = IconHelper.getTripIcon(context, eventType);
                        // Upcoming icons draw the event-type icon on a background in that type's
                        // trip color.
                        poiDrawable = IconDrawables.createScaledIcon(
                                context, icon, backgroundColor, iconSize);
                        upcomingPoiDrawables.put(eventType, poiDrawable);
                    }
                    break;
                case HISTORIC_FOLDED:
                case HISTORIC_UNFOLDED:
                    poiDrawable = historicPoiDrawables.get(eventType);
                    if (poiDrawable == null) {
                        Drawable icon = IconHelper.getTripIcon(context, eventType);
                        int outlineColor = ColorUtils2.getColor(context, AppResources.Color2.primary);
                        int fillColor = TripColorHelper.getTripColor(context, eventType);
                        IconDrawables.IconScale iconScale = IconDrawables.getIconScale(context, iconSize);
                        // Historic icons instead outline the icon in the primary color and fill it
                        // with the trip color, using the scale and inset computed for the medium
                        // size.
                        poiDrawable = IconDrawables.createOutlinedIcon(context, icon, outlineColor,
                                fillColor, iconScale.scaleFactor, iconScale.layerInset);
                        historicPoiDrawables.put(eventType, poiDrawable);
                    }
                    break;
                default:
                    poiDrawable = null;
            }
        }

        return poiDrawable;
    }

    public static Drawable getLabelDrawable(Context context, boolean selected,
                                            Drawable icon, int layerInset, String itemType) {
        Drawable labelDrawable;
        int iconSize = IconDrawables.IconSize.medium;

        // Check null for bold and plain resources
        if (plainLabelDrawables == null) {
            plainLabelDrawables = new HashMap<>();
        }

        if (boldLabelDrawables == null) {
            boldLabelDrawables = new HashMap<>();
        }

        // Selected labels look in the bold map by item type; on a miss a tinted icon is built with
        // the given inset.
        if (selected) {
            labelDrawable = boldLabelDrawables.get(itemType);
            if (labelDrawable == null) {
                labelDrawable = IconDrawables.createSecondaryTintedIcon(context, icon, layerInset, iconSize);
            }
        } else {
            labelDrawable = plainLabelDrawables.get(itemType);
            if (labelDrawable == null) {
                // Unselected labels are built once per item type and cached, so later calls with
                // the same itemType get this drawable whatever icon or inset they pass.
                labelDrawable = IconDrawables.createScaledIcon(context,
                        icon, layerInset, iconSize);
                plainLabelDrawables.put(itemType, labelDrawable);
            }
        }

        return labelDrawable;
    }

    public static Drawable getPoiItemDrawable(Context context, boolean addressState,
                                              PoiItem poiItem) {
        Drawable poiItemDrawable;
        int iconSize = IconDrawables.IconSize.medium;

        // A missing item or filter name gives the same uncached transparent primary-color icon as
        // getPoiDrawable's null case.
        if (poiItem == null || poiItem.filterName == null) {
            poiItemDrawable = IconDrawables.createTransparentIcon(context,
                    ColorUtils2.getColor(context, AppResources.Color2.primary), iconSize);
        } else {
            // Check null for bold and plain resources
            if (plainLabelDrawables == null) {
                plainLabelDrawables = new HashMap<>();
            }

            if (boldLabelDrawables == null) {
                boldLabelDrawables = new HashMap<>();
            }

            if (addressState) {
                // Address-state icons are cached by filter name alone, so a later item with the
                // same filter name but a different color string gets the first drawable.
                poiItemDrawable = boldLabelDrawables.get(poiItem.filterName);
                if (poiItemDrawable == null) {
                    Drawable icon;
                    // The fill comes from the item's own color string, while the icon comes from
                    // the POI category looked up by filter name.
                    int fillColor = ColorUtils2.parseColor(poiItem.filterColorString);
                    int outlineColor = ColorUtils2.getColor(context, AppResources.Color2.primary);
                    PoiCategory category = PoiCategory.fromKey(poiItem.filterName);
                    icon = IconHelper.getPoiIcon(context, category);
                    IconDrawables.IconScale iconScale = IconDrawables.getIconScale(context, iconSize);
                    poiItemDrawable = IconDrawables.createOutlinedIcon(context, icon, outlineColor,
                            fillColor, iconScale.scaleFactor, iconScale.layerInset);
                    boldLabelDrawables.put(poiItem.filterName, poiItemDrawable);
                }
            } else {
                poiItemDrawable = plainLabelDrawables.get(poiItem.filterName);
                if (poiItemDrawable == null) {
                    Drawable icon;
                    int fillColor = ColorUtils2.parseColor(poiItem.filterColorString);
                    PoiCategory category = PoiCategory.fromKey(poiItem.filterName);
                    icon = IconHelper.getPoiIcon(context, category);
                    poiItemDrawable = IconDrawables.createScaledIcon(context,
                            icon, fillColor, iconSize);
                    plainLabelDrawables.put(poiItem.filterName, poiItemDrawable);
                }
            }
        }

        return poiItemDrawable;
    }

    public static Drawable getSecondaryDrawable(Context context) {
        // Built once, on the first call, in the secondary color at nano size, and reused
        // afterwards.
        if (secondaryDrawable == null) {
            secondaryDrawable = IconDrawables.createTransparentIcon(context,
                    context.getResources().getColor(AppResources.Color2.secondary),
                            IconDrawables.IconSize.nano);
        }
        return secondaryDrawable;
    }

    public static Drawable getPrimaryDrawable(Context context) {
        // Cached after the first call and drawn in the secondary color at micro size;
        // getCircleWidth uses it when iconSize is 0.
        if (primaryDrawable == null) {
            primaryDrawable = getColoredDrawable(context,
                            AppResources.Color2.secondary);
        }
        return primaryDrawable;
    }


    /**
     * The id is passed on as a color resource id, and the size is fixed at micro.
     */
    public static Drawable getColoredDrawable(Context context, int iconId) {
        return getColorDrawable(context, iconId,
                IconDrawables.IconSize.micro);
    }

    /**
     * Each call builds a new, uncached transparent icon in the resolved color at the given size.
     */
    public static Drawable getColorDrawable(Context context, int colorId, int iconSize) {
        return IconDrawables.createTransparentIcon(context,
                context.getResources().getColor(colorId), iconSize);
    }

    public static void setCircleMargin(Context context, ImageView imageView) {
        Drawable poiDrawable = TimelineDrawables.getPoiDrawable(context, null, null);
        // The margin dimension is read in pixels and truncated to int. Centring with iconSize 0
        // makes the circle width come from the cached primary dot.
        int circleMargin = (int) context.getResources().getDimension(
                AppResources.Dimen.timeline_circle_margin);

        setCenteredMargin(context, imageView, circleMargin, 0);
    }

    public static void setCenteredMargin(Context context, ImageView imageView,
                                          int margin, int iconSize) {
        // The null arguments take getPoiDrawable's fallback path, so only the medium icon's
        // intrinsic width matters here.
        Drawable poiDrawable = TimelineDrawables.getPoiDrawable(context, null, null);

        int circleWidth = TimelineDrawables.getCircleWidth(context, iconSize);

        // Center the circle horizontally on the icon
        int poiWidth = poiDrawable.getIntrinsicWidth() + 2 * margin;
        // With an icon 48 px wide, an 8 px margin and a 12 px circle this gives 64 / 2 - 12 / 2 =
        // 26 px, and integer division drops any half pixel.
        int startMargin = poiWidth / 2 - circleWidth / 2;

        setStartMargin(imageView, startMargin);
    }

    public static void setCenteredLineMargin(Context context, View lineView, int iconSize) {
        int circleWidth = TimelineDrawables.getCircleWidth(context, iconSize);
        int lineMargin = DimensionUtils.dpToPx(context, 1);
        // Centres the 1 dp line within the circle: a 12 px circle and a 3 px line give 6 - 1 = 5
        // px, with each half rounding down.
        int startMargin = circleWidth / 2 - lineMargin / 2;

        setStartMargin(lineView, startMargin);
    }

    /**
     * Width of the vertical timeline line: 1 dp, as in setCenteredLineMargin, for every icon size.
     */
    public static int getLineWidth(Context context, int iconSize) {
        return DimensionUtils.dpToPx(context, 1);
    }

    public static int getCircleWidth(Context context, int iconSize) {
        // A non-zero size builds a fresh primary-color icon only to read its width, while 0
        // selects the cached dot from getPrimaryDrawable.
        Drawable circleDrawable = iconSize != 0 ?
                getColorDrawable(context, AppResources.Color2.primary, iconSize)
                : TimelineDrawables.getPrimaryDrawable(context);
        return circleDrawable.getIntrinsicWidth();
    }

    private static void setStartMargin(View view, int startMargin) {
        // Views whose layout params carry no margins are left untouched.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Writes the offset into the left margin and keeps the other three margins as they
            // were.
            layoutParams.setMargins(startMargin, layoutParams.topMargin,
                    layoutParams.rightMargin, layoutParams.bottomMargin);
            // Changing the params object in place does not lay the view out again, so a layout
            // pass is requested.
            view.requestLayout();
        }
    }

    public static void setVisibilityAndInvalidate(View view, int visibility) {
        // invalidate asks for a redraw after the visibility change.
        view.setVisibility(visibility);
        view.invalidate();
    }
}
