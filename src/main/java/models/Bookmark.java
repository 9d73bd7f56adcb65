/*
 * Converts a bookmark flag for an id from and to JSON; a missing bookmarked field reads as false.
 */
package models;

import org.json.JSONException;
import org.json.JSONObject;

public class Bookmark {
    public final String id;
    public final boolean bookmarked;

    public Bookmark(String id, boolean bookmarked) {
        this.id = id;
        this.bookmarked = bookmarked;
    }

    public static Bookmark fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        return new Bookmark(o.optString("id", null), o.optBoolean("bookmarked"));
    }

    public JSONObject toJson() throws JSONException {
        // org.json's put removes the key on null, so a null id is omitted.
        return new JSONObject().put("id", id).put("bookmarked", bookmarked);
    }
}
