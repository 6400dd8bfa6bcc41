// Stand-in for easyFoursquare4Android's Mayor model (not on Maven Central); a Venue field type, no member is used.
package br.com.condesales.models;

public class Mayor {
}
