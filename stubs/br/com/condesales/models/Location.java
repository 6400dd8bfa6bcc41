// Stand-in for easyFoursquare4Android's Location model (not on Maven Central); read by Gson.
package br.com.condesales.models;

public class Location {
    private double lat;
    private double lng;
    private String address;
    private String postalCode;
    private String city;
    private String country;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }
}
