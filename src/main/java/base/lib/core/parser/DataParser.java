/*
 * Turns JSON array text into DataItems in array order; an empty array gives an empty list, and
 * non-array text or a non-object element, as in [1], throws JSONException.
 */
package base.lib.core.parser;

import base.lib.core.model.DataItem;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public class DataParser {

    // A JSON array of objects to one DataItem an object.
    public static ArrayList<DataItem> parse(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<DataItem> items = new ArrayList<DataItem>();
        for (int i = 0; i < array.length(); i++) {
            items.add(new DataItem(array.getJSONObject(i)));
        }
        return items;
    }
}
