/*
 * Created only by fromJson from a JSON string; a missing type or id leaves that field null, and
 * malformed JSON throws JSONException.
 */
package models;

import org.json.JSONException;
import org.json.JSONObject;

/** The "details" asked for on the plan: what was shown (its type) and its id. */
public class Details {
    public final String type, id;

    private Details(JSONObject json) {
        type = json.optString("type", null);
        id = json.optString("id", null);
    }

    public static Details fromJson(String json) throws JSONException {
        return new Details(new JSONObject(json));
    }
}
