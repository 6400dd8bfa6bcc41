package com.dalretec.roadmap.data.callbacks;

/**
 * Loader ids handed to CachingRequester. CACHE_FIRST serves a cached body younger than a day
 * before going to the network; NO_CACHE never reads or writes the cache. The others only tell
 * requests apart; none is 0, the id of the disk load.
 */
public final class LoaderIds {
    /**
     * The values must stay distinct and above 0. Two requests sharing an id could not be told
     * apart, and 0 is taken by the disk load.
     */
    public static final int DEFAULT = 1;
    public static final int CACHE_FIRST = 2;
    public static final int NO_CACHE = 3;
    public static final int ABOUT = 4;
    public static final int ADD_RENTAL_CAR = 5;
    public static final int DEREGISTER = 6;
    public static final int LOGIN = 7;
    public static final int MANUAL_FLIGHT = 8;
    public static final int MENU_LINKS = 9;
    public static final int REVIEW = 10;
    public static final int ROME2RIO_SEARCH = 11;
    public static final int TIMELINE_MANUAL = 12;
    public static final int TRIPS = 13;
}
