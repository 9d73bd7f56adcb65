/*
 * Built by JsonParser.parseExhibitors, one per array element; a missing key leaves its field null.
 */
package fplanmodels;

import org.json.JSONObject;

/** An exhibitor of the plan. */
public class Exhibitor {
    public final String id, name, externalId;

    public Exhibitor(JSONObject json) {
        id = json.optString("id", null);
        name = json.optString("name", null);
        externalId = json.optString("externalId", null);
    }
}
