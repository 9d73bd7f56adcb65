/*
 * Built only through fromJson, since the constructor is private; the values are read once and
 * exposed through getters.
 */
package models;

import org.json.JSONException;
import org.json.JSONObject;

/** A click on one of the custom buttons of an exhibitor on the plan. */
public class CustomButtonEvent {
    private final String externalId, buttonUrl;
    private final int buttonNumber;

    private CustomButtonEvent(JSONObject json) {
        externalId = json.optString("externalId", null);
        // A missing buttonNumber reads as 0; missing text fields read as null.
        buttonNumber = json.optInt("buttonNumber");
        buttonUrl = json.optString("buttonUrl", null);
    }

    /**
     * Malformed JSON throws JSONException before any field is read.
     */
    public static CustomButtonEvent fromJson(String json) throws JSONException {
        return new CustomButtonEvent(new JSONObject(json));
    }

    public String getExternalId() {
        return externalId;
    }

    public int getButtonNumber() {
        return buttonNumber;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }
}
