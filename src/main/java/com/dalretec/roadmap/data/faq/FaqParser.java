/*
 * Turns an FAQ JSON response into a list of FaqCategory objects: parseJSONResponse hands the text
 * to parseCategories, which walks the top-level array and calls parseCategory for each entry,
 * which in turn builds that category's FaqItem list. Malformed entries are logged and dropped so
 * one bad category or item does not lose the rest.
 */
package com.dalretec.roadmap.data.faq;

import com.dalretec.roadmap.data.callbacks.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FaqParser implements ResponseParser {

    @Override
    public final Object parseJSONResponse(String jsonResponse) throws JSONException {
        return parseCategories( jsonResponse);
    }

    private static ArrayList<FaqCategory> parseCategories( String category) throws JSONException {
        ArrayList<FaqCategory> categories = new ArrayList<FaqCategory>();
        JSONObject json_data = new JSONObject(category);
        // A missing or non-array Categories key throws and fails the whole response.
        JSONArray jsonArray = json_data.getJSONArray("Categories");
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
              categories.add(parseCategory(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return categories;
    }

    private static FaqCategory parseCategory(JSONObject category) throws JSONException {

        FaqCategory fc = new FaqCategory();
        String title = category.getString("Title");
        JSONArray jsonArray = category.getJSONArray("FaqItems");
        // Absent orders become -1, here and for each item.
        int order = category.has("Order") ? category.getInt("Order") : -1;
        ArrayList<FaqItem> faqs = new ArrayList<>();
        for(int i = 0; i < jsonArray.length(); i++)
        {
            // An item lacking Question or Answer, or not an object, is skipped here; a category
            // lacking Title or FaqItems throws instead and is dropped by the caller's catch.
            try
            {
                JSONObject item = jsonArray.getJSONObject(i);
                FaqItem fi = new FaqItem();
                String q = item.getString("Question");
                String a = item.getString("Answer");
                int o = item.has("Order") ? item.getInt("Order") : -1;
                fi.question = q;
                fi.answer = a;
                fi.order = o;
                faqs.add(fi);
            } catch (JSONException e) { e.printStackTrace(); }
        }

        fc.title = title;
        fc.order = order;
        fc.faqItems = faqs;

        return  fc;
    }
}
