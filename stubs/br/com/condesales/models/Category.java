// Stand-in for easyFoursquare4Android's Category model (not on Maven Central); read by Gson.
package br.com.condesales.models;

public class Category {
    private String name;

    public String getName() {
        return name;
    }
}
