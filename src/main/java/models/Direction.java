/*
 * Parses a plan route request from JSON text into optional start and end booths. A "from" or "to"
 * entry that is missing, or is not an object, becomes null rather than an error.
 */
package models;

import org.json.JSONException;
import org.json.JSONObject;

/** A route asked for on the plan, from one booth to another (either may be missing). */
public class Direction {
    public final Booth from, to;

    private Direction(JSONObject json) {
        from = booth(json.optJSONObject("from"));
        to = booth(json.optJSONObject("to"));
    }

    /**
     * Null in gives null out, so a route with only one end still builds.
     */
    private static Booth booth(JSONObject json) {
        return json == null ? null : new Booth(json);
    }

    public static Direction fromJson(String json) throws JSONException {
        return new Direction(new JSONObject(json));
    }
}
