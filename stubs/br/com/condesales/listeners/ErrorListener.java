// Stand-in for easyFoursquare4Android's error listener (not on Maven Central).
package br.com.condesales.listeners;

public interface ErrorListener {
    void onError(String errorMsg);
}
