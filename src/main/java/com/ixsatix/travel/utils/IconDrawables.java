package com.ixsatix.travel.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;

import com.ixsatix.travel.R;
import com.dalretec.roadmap.data.rome2Rio.Segment;
import com.dalretec.roadmap.data.rome2Rio.Subkind;

public final class IconDrawables {

  public static Drawable createIconFromResource(Context context, int resource,
                                                int iconOutlineColor, int iconSize) {
    final Drawable resourceDrawable = DrawableHelper.getDrawable2(context, resource);
    return createScaledIcon(context, resourceDrawable, iconOutlineColor, iconSize);
  }

  /**
   * @param resource The icon drawable resource
   * @param iconTypeColor The background color of the circle
   * @param iconSize The size of the icon
   * @param iconBorderColor The color resource used to tint the icon, or 0 to leave it untinted
   */
  public static Drawable createIconFromResourceWithBorder(Context context, int resource, int iconTypeColor,
                                                          int iconBorderColor, int iconSize) {
    final Drawable resourceDrawable = DrawableHelper.getDrawable2(context, resource);
    return createScaledIcon(context, resourceDrawable, iconTypeColor, iconBorderColor, iconSize);
  }

  /**
   * Create a basic layered icon consisting of a background circle, and a white tinted overlay with scalable size.
   *
   * @param context used to get Resources objects
   * @param overlay the drawable to use in the middle (on top of the circle)
   * @param iconOutlineColor the color of the circle
   * @param iconSize one of the {@link IconSize} values
   *
   * @return a {@link LayerDrawable} containing both layers
   */
  public static Drawable createScaledIcon(Context context, Drawable overlay, int iconOutlineColor,
                                          int iconSize) {
    IconScale iconScale = getIconScale(context, iconSize);
    return createCircleLayer(context, overlay, iconOutlineColor, R.color.white, iconScale.scaleFactor,
                             iconScale.layerInset);
  }

  /**
   * iconColor2 is a color resource id, resolved in createCircleLayer; 0 leaves the overlay
   * untinted.
   */
  public static Drawable createScaledIcon(Context context, Drawable overlay, int iconOutline,
                                          int iconColor2, int iconSize) {
    return createInsetIcon(context, overlay, iconOutline, iconColor2, iconSize, false);
  }

  /**
   * padFourSides doubles the scaled inset, e.g. a layerInset of 8 px becomes 16 px on every side
   * of the overlay.
   */
  public static Drawable createInsetIcon(Context context, Drawable overlay,
                                         int iconOutline, int iconColor2, int iconSize,
                                         boolean padFourSides) {
    IconScale iconScale = getIconScale(context, iconSize);
    final int insetSpace = (padFourSides) ? iconScale.layerInset * 2 : iconScale.layerInset;
    return createCircleLayer(context, overlay, iconOutline, iconColor2, iconScale.scaleFactor, insetSpace);
  }

  /**
   * Create a custom layered icon with scalable size. Layer1 is a circle tinted with {@code tintColor};
   * layer2 is the scaled imageDrawable, tinted with {@code tintColor2}.
   *
   * @param context Context used to get Resources objects
   * @param imageDrawable the drawable to put on top of the circle
   * @param tintColor the color of the circle
   * @param tintColor2 the color used to tint imageDrawable, or null to leave it untinted
   * @param iconSize one of the {@link IconSize} values
   * @return a {@link LayerDrawable} consisting of 2 layers
   */
  public static Drawable createTintedIcon(Context context, Drawable imageDrawable, int tintColor,
                                          TintColor tintColor2, int iconSize) {
    IconScale iconScale = getIconScale(context, iconSize);
    float scaleFactor = iconScale.scaleFactor;
    int layerInset = iconScale.layerInset;

    return buildLayeredIcon(context, imageDrawable, R.drawable.roadmap_circle_default, tintColor,
                            tintColor2, scaleFactor, layerInset);
  }

  /**
   * iconOutlineColor here is a color resource id and is resolved before the call;
   * createSecondaryTintedIcon expects a resolved color.
   */
  public static Drawable createSecondaryIcon(Context context, int drawableResId,
                                             int iconOutlineColor, int iconSize) {
    Drawable drawable = DrawableHelper.getDrawable2(context, drawableResId);
    return createSecondaryTintedIcon(context, drawable, ColorUtils2.getColor(context, iconOutlineColor), iconSize);
  }

  /**
   * The overlay is always tinted with R.color.secondary first, then createOutlinedIcon tints it
   * again with iconOutlineColor, so the later tint decides the result.
   */
  public static Drawable createSecondaryTintedIcon(Context context, Drawable imageDrawable,
                                                   int iconOutlineColor, int iconSize) {
    Drawable iconIcon = DrawableHelper.tintDrawable(imageDrawable, new TintColor(ColorUtils2.getColor(context, R.color.secondary)));
    int iconColor = ColorUtils2.getColor(context, R.color.primary);
    IconScale iconScale = getIconScale(context, iconSize);
    return createOutlinedIcon(context, iconIcon, iconColor, iconOutlineColor, iconScale.scaleFactor,
                              iconScale.layerInset);
  }

  /**
   * tintColor is used as a resolved color while iconOutline is a color resource id; swapping them
   * silently gives wrong colors.
   */
  private static Drawable createCircleLayer(Context context, Drawable imageDrawable, int tintColor,
                                            int iconOutline, float scaleFactor, int layerInset) {
    TintColor tintColor2 = null;
    int roadmap_circle_default = R.drawable.roadmap_circle_default;
    // a color resource of 0 leaves the overlay untinted
    if (iconOutline != 0) {
      int iconOutline2 = ColorUtils2.getColor(context, iconOutline);
      tintColor2 = new TintColor(iconOutline2);
    }

    return buildLayeredIcon(context, imageDrawable, roadmap_circle_default, tintColor,
                            tintColor2, scaleFactor, layerInset);
  }

  /**
   * Create a 3 layer outlined icon with scalable size. Layer1 is a circle; layer2 is the circle
   * outline drawable; layer3 the details drawable (on top of the outline). Layers 2 and 3 are
   * tinted with {@code iconOutlineColor}.
   *
   * @param context  Context used to get Resources objects
   * @param iconType the image to use in layer 3; ideally, this should be a foreground image
   * @param iconTypeColor the backdrop color (tint)
   * @param iconOutlineColor the color to tint Layers 2 and 3
   * @param scaleFactor scale the detail layer by this factor
   * @param layerInset inset layer 3 by this amount
   * @return a {@link LayerDrawable} containing all 3 layers
   */
  public static Drawable createOutlinedIcon(Context context, Drawable iconType,
                                            int iconTypeColor,
                                            int iconOutlineColor, float scaleFactor,
                                            int layerInset) {
    int circle = R.drawable.roadmap_circle_outline;
    return buildThreeLayerIcon(context, iconType, circle, iconTypeColor,
                               iconOutlineColor, scaleFactor, layerInset);
  }

  /**
   * Only the overlay layer is inset; the backdrop fills the whole bounds, so a larger inset
   * shrinks the visible image inside the circle.
   */
  private static Drawable buildLayeredIcon(Context context, Drawable overlay,
                                           int backdrop,
                                           int backdropColor,
                                           TintColor overlayColor2, float scaleFactor, int layerInset) {
    Drawable background = DrawableHelper.getTintedDrawable(context, backdrop, new TintColor(backdropColor));
    Drawable baseOverlay, tintedOverlay;
    baseOverlay = DrawableHelper.scaleDrawable(context, overlay, scaleFactor);
    // A null overlayColor2 keeps the scaled overlay untinted.
    if (overlayColor2 == null) tintedOverlay = baseOverlay;
    else tintedOverlay = DrawableHelper.tintDrawable(baseOverlay, overlayColor2);

    Drawable[] layers = new Drawable[2];
    layers[0] = background;
    layers[1] = tintedOverlay;

    final LayerDrawable ld = new LayerDrawable(layers);
    ld.setLayerInset(1, layerInset, layerInset, layerInset, layerInset);

    return ld;
  }

  /**
   * Create a 3 layer icon: a circle tinted with {@code tintColor}, the outline drawable and the
   * scaled details drawable on top, both tinted with {@code color2}.
   *
   * @param context The parent {@link Context} to use
   * @param iconType the details drawable - ideally, this would be front loading
   * @param outlineDrawable the drawable resource for layer 2
   * @param tintColor the color of the base circle
   * @param color2 the color to tint layers 2 and 3
   * @param scaleFactor scale the details drawable by this factor
   * @param layerInset inset the details layer by this amount
   *
   * @return a {@link LayerDrawable} containing all 3 layers
   */
  public static Drawable buildThreeLayerIcon(Context context, Drawable iconType, int outlineDrawable,
                                             int tintColor, int color2,
                                             float scaleFactor, int layerInset) {
    TintColor iconOutlineColor, iconTypeColor2;
    iconOutlineColor = new TintColor(tintColor);
    iconTypeColor2 = new TintColor(color2);

    Drawable scaledIconType, iconDrawableType;
    scaledIconType = DrawableHelper.scaleDrawable(context, iconType, scaleFactor);
    iconDrawableType = DrawableHelper.tintDrawable(scaledIconType, iconTypeColor2);

    Drawable iconOutline, base;
    base = DrawableHelper.getTintedDrawable(context, R.drawable.roadmap_circle_default, iconOutlineColor);
    iconOutline = DrawableHelper.getTintedDrawable(context, outlineDrawable, iconTypeColor2);
    Drawable[] layers = new Drawable[3];
    layers[0] = base;
    layers[1] = iconOutline;
    layers[2] = iconDrawableType;

    // Only layer 2, the details drawable, is inset; the base circle and outline keep full size.
    final LayerDrawable layerDrawable = new LayerDrawable(layers);
    layerDrawable.setLayerInset(2, layerInset, layerInset, layerInset, layerInset);

    return layerDrawable;
  }

  /**
   * requestedWidth is passed on as the circle color and width as the icon size, despite the names.
   */
  public static Drawable createTransparentIcon(Context context, int requestedWidth, int width) {
    int transparant = R.drawable.rm_icon_transparant;
    return createIconFromResource(context, transparant, requestedWidth, width);
  }

  public static Drawable createSubkindIcon(Context context, Subkind subkind, int outlineColor) {
    final int iconColor = SubkindColors.getSubkindColor(context, subkind);
    return createSubkindIcon(context, subkind, iconColor, outlineColor);
  }

  public static Drawable createSubkindIcon(Context context, Subkind subkind, int iconColor,
                                           int outlineColor) {
    // TransportIcons is called with 0 as its last argument; outlineColor then acts as a color
    // resource id for the overlay tint.
    final Drawable subkindIcon = TransportIcons.getTransportIcon(context, subkind, 0);
    return createScaledIcon(context, subkindIcon, iconColor, outlineColor);
  }

  /**
   * width is passed on as the outline color resource id, not a size.
   */
  public static Drawable createSegmentIcon(Context context, Segment segment, int width) {
    final Subkind subkind = SubkindResolver.resolveSubkind(segment);
    return createSubkindIcon(context, subkind, width);
  }

  /**
   * Both values come from resources per size; the inset is stored in dp and converted to px here,
   * while the scale factor is used unchanged.
   */
  public static IconScale getIconScale(Context context, int iconSize) {
    float scale;
    int inset;
    Resources res = context.getResources();
    TypedValue outValue = new TypedValue();
    switch (iconSize) {
      case IconSize.large:
        res.getValue(R.dimen.icon_large_scalefactor, outValue, true);
        scale = outValue.getFloat();
        inset = res.getInteger(R.integer.icon_large_layerinset);
        break;
      case IconSize.xlarge:
        res.getValue(R.dimen.icon_xlarge_scalefactor, outValue, true);
        scale = outValue.getFloat();
        inset = res.getInteger(R.integer.icon_xlarge_layerinset);
        break;
      case IconSize.xxlarge:
        res.getValue(R.dimen.icon_xxlarge_scalefactor, outValue, true);
        scale = outValue.getFloat();
        inset = res.getInteger(R.integer.icon_xxlarge_layerinset);
        break;
      case IconSize.xsmall:
        res.getValue(R.dimen.icon_xsmall_scalefactor, outValue, true);
        scale = outValue.getFloat();
        inset = res.getInteger(R.integer.icon_xsmall_layerinset);
        break;
      case IconSize.small:
        res.getValue(R.dimen.icon_small_scalefactor, outValue, true);
        scale = outValue.getFloat();
        inset = res.getInteger(R.integer.icon_small_layerinset);
        break;
      case IconSize.micro:
        res.getValue(R.dimen.icon_micro_scalefactor, outValue, true);
        scale = outValue.getFloat();
        inset = res.getInteger(R.integer.icon_micro_layerinset);
        break;
      case IconSize.nano:
        res.getValue(R.dimen.icon_nano_scalefactor, outValue, true);
        scale = outValue.getFloat();
        inset = res.getInteger(R.integer.icon_nano_layerinset);
        break;
      case IconSize.smallMedium:
        res.getValue(R.dimen.icon_smallmedium_scalefactor, outValue, true);
        scale = outValue.getFloat();
        inset = res.getInteger(R.integer.icon_smallmedium_layerinset);
        break;
      case IconSize.actual:
        res.getValue(R.dimen.icon_actual_scalefactor, outValue, true);
        scale = outValue.getFloat();
        inset = res.getInteger(R.integer.icon_actual_layerinset);
        break;
      case IconSize.actualWithInset:
        res.getValue(R.dimen.icon_actualwithinset_scalefactor, outValue, true);
        scale = outValue.getFloat();
        inset = res.getInteger(R.integer.icon_actualwithinset_layerinset);
        break;
      case IconSize.medium:
      // Unrecognised sizes fall back to the medium values rather than failing.
      default:
        res.getValue(R.dimen.icon_medium_scalefactor, outValue, true);
        scale = outValue.getFloat();
        inset = res.getInteger(R.integer.icon_medium_layerinset);
        break;
    }
    inset = DimensionUtils.dpToPx(context, inset);
    return new IconScale(scale, inset);
  }

  public final static class IconSize {
    public static final int nano = 1;
    public static final int micro = 2;
    public static final int xsmall = 3;
    public static final int small = 4;
    public static final int smallMedium = 5;
    public static final int medium = 6;
    public static final int large = 7;
    public static final int xlarge = 8;
    public static final int xxlarge = 9;
    public static final int actual = 10;
    public static final int actualWithInset = 11;

    /**
     * Kept private and returned as a clone so callers cannot change the shared array.
     */
    private static final int[] sizeValues = { nano, micro, xsmall, small, smallMedium, medium,
                                              large, xlarge, xxlarge, actual, actualWithInset };

    public static int[] allValues() {
      return sizeValues.clone();
    }
  }

  public final static class IconScale {
    public float scaleFactor;
    public int layerInset;

    IconScale(float factor, int inset) {
      this.scaleFactor = factor;
      this.layerInset = inset;
    }
  }
}
