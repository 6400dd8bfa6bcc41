// Stand-in for easyFoursquare4Android's PhotoItem model (not on Maven Central); read by Gson.
package br.com.condesales.models;

/**
 * A photo; its URL is prefix + size (e.g. "300x200") + suffix.
 */
public class PhotoItem {
    private String prefix;
    private String suffix;

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }
}
