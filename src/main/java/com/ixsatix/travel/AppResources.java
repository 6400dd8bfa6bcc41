package com.ixsatix.travel;

/**
 * The app's resources under the names its code reads them by: each nested class stands for one
 * resource type of R, and each member is the R constant of the resource it names.
 */
public final class AppResources {

    /** R.anim */
    public static final class Anim {
    }

    /** R.anim */
    public static final class anim {
    }

    /** R.attr */
    public static final class Attr {
    }

    /** R.bool */
    public static final class Bool {
    }

    /** R.color */
    public static final class Color {
    }

    /** R.color */
    public static final class color {
    }

    /** R.color */
    public static final class Color2 {
    }

    /** R.color */
    public static final class color2 {
    }

    /** R.dimen */
    public static final class Dimen {
    }

    /** R.drawable */
    public static final class Drawable {
    }

    /** R.drawable */
    public static final class drawable {
    }

    /** R.drawable */
    public static final class Drawable2 {
    }

    /** R.drawable */
    public static final class drawable2 {
    }

    /** R.style */
    public static final class FontType {
    }

    /** R.id */
    public static final class Id {
        public static final int address = R.id.address;
        public static final int date = R.id.date;
        public static final int day = R.id.day;
        public static final int dayOfMonth = R.id.dayOfMonth;
        public static final int event_container = R.id.event_container;
        public static final int month = R.id.month;
        public static final int name = R.id.name;
    }

    /** R.id */
    public static final class id {
    }

    /** R.id */
    public static final class Id2 {
    }

    /** R.integer */
    public static final class Int {
    }

    /** R.layout */
    public static final class Layout {
        public static final int list_item_event = R.layout.list_item_event;
        public static final int list_item_event_header = R.layout.list_item_event_header;
    }

    /** R.layout */
    public static final class layout {
    }

    /** R.layout */
    public static final class Layout2 {
    }

    /** R.string */
    public static final class string {
    }

    /** R.string */
    public static final class StringRes {
        public static final int all_day = R.string.all_day;
    }

    /** R.string */
    public static final class Strings {
    }

    /** R.style */
    public static final class Style {
    }

    /** R.style */
    public static final class style {
    }

    /** R.styleable */
    public static final class Styleable {
    }

    /** R.styleable */
    public static final class styleable {
    }

    /** R.style */
    public static final class TextAppearance {
    }
}
