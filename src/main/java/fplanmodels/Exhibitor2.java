package fplanmodels;

import org.json.JSONObject;

/** An exhibitor of the plan. */
public class Exhibitor2 {
    public final String id, name, externalId;

    public Exhibitor2(JSONObject json) {
        id = json.optString("id", null);
        name = json.optString("name", null);
        externalId = json.optString("externalId", null);
    }
}
