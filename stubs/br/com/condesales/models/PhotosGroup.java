// Stand-in for easyFoursquare4Android's PhotosGroup model (not on Maven Central); read by Gson.
package br.com.condesales.models;

import java.util.ArrayList;

public class PhotosGroup {
    private int count;
    private ArrayList<PhotoItem> items;

    public int getCount() {
        return count;
    }

    public ArrayList<PhotoItem> getItems() {
        return items;
    }
}
