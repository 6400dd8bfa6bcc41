/*
 * Turns a JSON response string into a list of MenuLink objects. parseJSONResponse hands the string
 * to a static helper, which reads the top-level "links" array and builds one MenuLink per entry.
 * Entries that fail to parse are logged and skipped, so the result can be shorter than the array.
 */
package com.dalretec.roadmap.data.menuLink;

import com.dalretec.roadmap.data.callbacks.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * parser for a MenuLinks response.
 */
public final class MenuLinkJsonParser implements ResponseParser<ArrayList<MenuLink>> {
    @Override
    public final ArrayList<MenuLink> parseJSONResponse(String response) throws JSONException {
        return parseMenuLinks(response);
    }

    /**
     * Only a string that is not a JSON object, or an object without a "links" array, makes this
     * throw. Errors inside a single entry are caught in the loop.
     */
    private static ArrayList<MenuLink> parseMenuLinks(String jsonString) throws JSONException {
        ArrayList<MenuLink> links = new ArrayList();
        JSONObject jsonLinks = new JSONObject(jsonString);
        JSONArray linksJsonArray = jsonLinks.getJSONArray("links");

        for(int i = 0; i < linksJsonArray.length(); ++i) {
            MenuLink menuLink;

            // The language, label, url and order fields are required. getString and getInt throw
            // when a key is absent, and the catch below drops that entry while the loop continues.
            // For example, three entries where the second lacks "url" yield two links.
            try {
                JSONObject linkJson = linksJsonArray.getJSONObject(i);
                menuLink = new MenuLink();
                String language = linkJson.getString("language");
                String label = linkJson.getString("label");
                String url = linkJson.getString("url");
                int order = linkJson.getInt("order");
                // When absent, punchout, color and icon default to null and subMenu defaults to
                // false. The "punchout" value is stored as packageName.
                String punchout = linkJson.has("punchout")?linkJson.getString("punchout"):null;
                String colour = linkJson.has("color")?linkJson.getString("color"):null;
                String icon = linkJson.has("icon")?linkJson.getString("icon"):null;
                boolean subMenu = linkJson.has("subMenu")?linkJson.getBoolean("subMenu"):false;

                menuLink.language = language;
                menuLink.label = label;
                menuLink.url = url;
                menuLink.order = order;
                menuLink.packageName = punchout;
                menuLink.linkColor = colour;
                menuLink.iconUrl = icon;
                menuLink.subMenu = subMenu;
                links.add(menuLink);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return links;
    }
}
