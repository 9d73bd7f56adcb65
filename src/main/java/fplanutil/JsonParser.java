/*
 * The array parsers share one generic loop, given an empty typed array and a constructor reference
 * per element type. Any malformed element throws JSONException and no partial array is returned.
 * Positions allow any field to be missing.
 */
package fplanutil;

import fplanmodels.Exhibitor;
import location.CurrentPosition;
import models.Booth;
import models.Category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Reads what the plan page hands over: the JSON of an event, or the JSON-encoded result of an
 * evaluateJavascript call.
 */
public final class JsonParser {
    private interface Item<T> {
        T of(JSONObject json) throws JSONException;
    }

    private static <T> T[] parse(String json, T[] empty, Item<T> item) throws JSONException {
        JSONArray array = new JSONArray(json);
        // A zero-length typed array lets copyOf create a T[] of the right runtime type:
        // Exhibitor[0] and 3 elements give Exhibitor[3].
        T[] items = Arrays.copyOf(empty, array.length());
        for (int i = 0; i < array.length(); i++) items[i] = item.of(array.getJSONObject(i));
        return items;
    }

    public static Exhibitor[] parseExhibitors(String json) throws JSONException {
        return parse(json, new Exhibitor[0], Exhibitor::new);
    }

    public static Category[] parseCategories(String json) throws JSONException {
        return parse(json, new Category[0], Category::new);
    }

    public static Booth[] parseBooths(String json) throws JSONException {
        return parse(json, new Booth[0], Booth::new);
    }

    public static Category parseCategory(String json) throws JSONException {
        return new Category(new JSONObject(json));
    }

    public static CurrentPosition parsePosition(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        // z stays text so numeric and named floors both fit; a JSON 1 becomes "1".
        return new CurrentPosition(number(o, "x"), number(o, "y"), o.isNull("z") ? null : o.get("z").toString(),
                number(o, "angle"), number(o, "lat"), number(o, "lng"));
    }

    private static Double number(JSONObject json, String key) throws JSONException {
        // isNull is true both for a missing key and for JSON null.
        return json.isNull(key) ? null : json.getDouble(key);
    }
}
