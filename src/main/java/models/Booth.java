/*
 * Built from a JSON object, by fromJson or per element in JsonParser.parseBooths; a missing key
 * leaves its field null.
 */
package models;

import org.json.JSONException;
import org.json.JSONObject;

public class Booth {
    public final String id, name, externalId;

    public Booth(JSONObject json) {
        id = json.optString("id", null);
        name = json.optString("name", null);
        externalId = json.optString("externalId", null);
    }

    public static Booth fromJson(String json) throws JSONException {
        return new Booth(new JSONObject(json));
    }
}
