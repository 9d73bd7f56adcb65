/*
 * Built by JsonParser per element; a missing id or name stays null.
 */
package models;

import org.json.JSONObject;

public class Category {
    public final String id, name;

    public Category(JSONObject json) {
        id = json.optString("id", null);
        name = json.optString("name", null);
    }
}
