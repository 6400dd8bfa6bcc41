/*
 * Holds one Rome2Rio route that Gson fills through Rome2RioSearchParser. name has no getter, and
 * getSegments returns the stored list itself.
 */
package com.dalretec.roadmap.data.rome2Rio;

import java.util.List;

/**
 * One way of getting from origin to destination, made of segments.
 */
public class Route {
    private String name;
    private double distance;
    private double duration;
    private IndicativePrice indicativePrice;
    private List<Segment> segments;

    public double getDistance() {
        return distance;
    }

    public double getDuration() {
        return duration;
    }

    public IndicativePrice getIndicativePrice() {
        return indicativePrice;
    }

    public List<Segment> getSegments() {
        return segments;
    }
}
