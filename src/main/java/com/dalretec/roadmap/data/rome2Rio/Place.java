package com.dalretec.roadmap.data.rome2Rio;

/**
 * A place of a Rome2Rio search: the origin or the destination.
 */
public class Place {
    /**
     * Gson fills these by field name from the search response. A key missing from the response
     * leaves its field null.
     */
    private String kind;
    private String shortName;
    private String longName;
    private Position pos;

    public String getLongName() {
        return longName;
    }
}
