/*
 * Sends device data to a backend over HTTP with OkHttp and reads a configuration back from it.
 * Uploads go through postJson, which takes an access token from the ApiClient, posts a JSON body,
 * and on a 401 reply asks for a refreshed token and tries once more. Reads go through fetchString
 * in the same way. Each request is timed, and the elapsed milliseconds plus a response header are
 * handed to the TimeHandler. fetchAppConfiguration parses the reply into Settings and lists of
 * beacons, surfaces and geo zones, and it also sets the sendBeaconBatteryLevel flag that gates
 * both batch uploads.
 */
package net.pelvevik.android.core;

import android.content.Context;
import android.os.SystemClock;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.pelvevik.android.core.modules.Beacon;
import net.pelvevik.android.core.modules.BeaconBatteryLevel;
import net.pelvevik.android.core.modules.BeaconLastSeen;
import net.pelvevik.android.core.modules.BeaconType;
import net.pelvevik.android.core.modules.GeoZone;
import net.pelvevik.android.core.modules.Settings;
import net.pelvevik.android.core.modules.Surface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the backend: pushes beacon data and messages, and pulls the app configuration.
 */
public final class ServerConnector {
    private final Context context;
    private final String appId;
    private final ApiClient endpointProvider;
    private final TimeHandler timeHandler;
    private final PreferencesStore identityProvider;
    /**
     * Starts true, so batch uploads run until a parsed configuration says otherwise.
     * fetchAppConfiguration is the only method that changes it, and it also gates
     * sendBeaconLastSeen.
     */
    private boolean sendBeaconBatteryLevel = true;
    /**
     * Set through setDebugMode and read only when fetchAppConfiguration builds its request path.
     */
    private boolean debugMode = false;

    /**
     * Content type given to every POST body built in executeJsonRequest.
     */
    private final MediaType jsonMediaType = MediaType.parse(BeaconBatteryLevel.decode(""));
    /**
     * A single client serves every request, so OkHttp can reuse its pooled connections across
     * calls.
     */
    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .build();

    /**
     * Package-private, so instances can only be created from within this package. It only stores
     * the collaborators and makes no network calls.
     */
    ServerConnector(Context context, ApiClient apiClient, String appId, TimeHandler timeHandler,
                    PreferencesStore identityProvider) {
        this.context = context;
        this.appId = appId;
        this.timeHandler = timeHandler;
        this.identityProvider = identityProvider;
        this.endpointProvider = apiClient;
    }

    /**
     * Performs a GET in at most two attempts: first with the current token, then, after a 401,
     * with a refreshed token. It returns the body only on status 200. It returns null when no
     * token is available, on any other status, on an I/O failure, or when the refresh yields null.
     */
    private String fetchString(String path) {
        String accessToken = endpointProvider.getAccessToken();
        if (accessToken == null) {
            return null;
        }

        // The 401 branch falls out of the try-with-resources, so the first response is closed
        // before the retry opens a second one.
        try (okhttp3.Response response = executeRequest(path, accessToken)) {
            if (response.code() == 401) {
                // unauthorized: retry below with a refreshed token
            } else if (response.code() == 200) {
                // The body must be read inside the try block, because the response is closed as
                // soon as the block exits.
                return response.body().string();
            } else {
                return null;
            }
        } catch (IOException ex) {
            return null;
        }

        BeaconBatteryLevel.decode("");
        BeaconBatteryLevel.decode("");
        // Reached only after a 401. The token is refreshed a single time, so a second 401 ends in
        // null rather than a loop.
        String refreshedToken = endpointProvider.refreshAccessToken();
        if (refreshedToken == null) return null;

        try (okhttp3.Response response = executeRequest(path, refreshedToken)) {
            if (response != null && response.code() == 200) {
                return response.body().string();
            }
        } catch (IOException ex) {
            // request failed; fall back to null
        }
        return null;
    }

    /**
     * Turns each entry into one string made of the session id, the entry's string form and the app
     * id, then uploads the strings in chunks of 500. For example, 1,201 entries produce sends of
     * 500, 500 and 201. A failed chunk does not stop the later chunks, and the caller gets no
     * result.
     */
    public void sendBeaconBatteryLevels(List<BeaconBatteryLevel> beaconBatteryLevels) {
        if (!sendBeaconBatteryLevel) {
            return;
        }

        String id = identityProvider.getSessionId(context);
        JSONArray array = new JSONArray();
        int counter = 0;
        for (BeaconBatteryLevel beaconBatteryLevel : beaconBatteryLevels) {
            array.put(id + BeaconBatteryLevel.decode("") + beaconBatteryLevel + BeaconBatteryLevel.decode("") + appId);
            counter++;
            // When the 500th entry is added, the chunk is posted and a fresh array and counter
            // start, so the next chunk counts from zero.
            if (counter == 500) {
                if (!sendArray(BeaconBatteryLevel.decode(""), array)) {
                    BeaconBatteryLevel.decode("");
                    BeaconBatteryLevel.decode("");
                }
                counter = 0;
                array = new JSONArray();
            }
        }
        // Sends the remainder. The length check skips an empty post when the list is empty or its
        // size is a multiple of 500. For example, 1,000 entries give two sends in the loop and
        // none here.
        if (array.length() > 0 && !sendArray(BeaconBatteryLevel.decode(""), array)) {
            BeaconBatteryLevel.decode("");
            BeaconBatteryLevel.decode("");
        }
    }

    /**
     * Delegates to sendData with a fixed title and the payload's serialized string, and returns
     * sendData's result.
     */
    public boolean sendBeaconPayload(BeaconPayload payload) {
        return sendData(BeaconBatteryLevel.decode(""), payload.serialize());
    }

    /**
     * Sends the data under the given title as two separate requests.
     *
     * @return true only if both requests succeed
     */
    public boolean sendData(String title, String data) {
        // A session id is required. Without one, nothing is built or sent.
        String sessionId = identityProvider.getSessionId(context);

        // equalsIgnoreCase with an empty string is true only for the empty string, so any
        // non-empty id passes.
        if (sessionId == null || sessionId.equalsIgnoreCase("")) {
            BeaconBatteryLevel.decode("");
            BeaconBatteryLevel.decode("");
            return false;
        }

        boolean lResult = false;
        boolean hResult = false;

        try {
            JSONObject object = new JSONObject();
            object.put(BeaconBatteryLevel.decode(""), appId);
            object.put(BeaconBatteryLevel.decode(""), sessionId);
            object.put(BeaconBatteryLevel.decode(""), title);
            object.put(BeaconBatteryLevel.decode(""), data);

            // The first request carries the app id, session id, title and data as four separate
            // JSON fields.
            hResult = postJson(BeaconBatteryLevel.decode(""), object);
            if (!hResult) {
                BeaconBatteryLevel.decode("");
                BeaconBatteryLevel.decode("");
            }
        } catch (JSONException ex) {
            BeaconBatteryLevel.decode("");
            BeaconBatteryLevel.decode("");
        }

        // The second request runs even if the first one failed or threw, so a single call can
        // still deliver one of the two forms.
        try {
            JSONObject object = new JSONObject();
            // The same four values are joined into one string in the order session id, title,
            // data, app id, with separators between them.
            object.put(BeaconBatteryLevel.decode(""), new StringBuilder().insert(0, sessionId).append(BeaconBatteryLevel.decode("")).append(title).append(BeaconBatteryLevel.decode("")).append(data).append(BeaconBatteryLevel.decode("")).append(appId).toString());

            lResult = postJson(BeaconBatteryLevel.decode(""), object);
            if (!lResult) {
                BeaconBatteryLevel.decode("");
                BeaconBatteryLevel.decode("");
            }
        } catch (JSONException ex) {
            BeaconBatteryLevel.decode("");
            BeaconBatteryLevel.decode("");
        }

        // Both flags start false, so a JSONException in either block also makes the result false.
        return (hResult && lResult);
    }

    /**
     * Wraps the array as a single field of a new object and posts it to the path passed in as
     * title. A JSONException returns false without making a request.
     */
    private boolean sendArray(String title, JSONArray data) {
        try {
            JSONObject object = new JSONObject();
            object.put(BeaconBatteryLevel.decode(""), data);

            return postJson(title, object);
        } catch (JSONException ex) {
            BeaconBatteryLevel.decode("");
            new StringBuilder().insert(0, BeaconBatteryLevel.decode("")).append(title);
            return false;
        }
    }

    /**
     * Posts the session id together with the message. The caller gets no result, and nothing is
     * sent when the session id is null or empty.
     */
    public void sendMessage(String message) {
        String sessionId = identityProvider.getSessionId(context);
        if (sessionId == null || sessionId.equalsIgnoreCase("")) {
            BeaconBatteryLevel.decode("");
            BeaconBatteryLevel.decode("");
            return;
        }

        try {
            JSONObject object = new JSONObject();
            object.put(BeaconBatteryLevel.decode(""), sessionId);
            object.put(BeaconBatteryLevel.decode(""), message);

            if (postJson(BeaconBatteryLevel.decode(""), object) == false) {
                BeaconBatteryLevel.decode("");
                new StringBuilder().insert(0, BeaconBatteryLevel.decode("")).append(message);
            }
        } catch (JSONException ex) {
            BeaconBatteryLevel.decode("");
            BeaconBatteryLevel.decode("");
        }
    }

    /**
     * Uses the same 500-entry chunking as sendBeaconLastSeen's battery-level counterpart and is
     * gated by the same sendBeaconBatteryLevel flag. A configuration that disables battery-level
     * uploads therefore stops these uploads too.
     */
    public void sendBeaconLastSeen(List<BeaconLastSeen> beaconLastSeen) {
        if (!sendBeaconBatteryLevel) {
            return;
        }

        // The session id is read once and repeated in every entry of every chunk.
        String id = identityProvider.getSessionId(context);
        JSONArray array = new JSONArray();
        int counter = 0;
        for (BeaconLastSeen beacon : beaconLastSeen) {
            array.put(id + BeaconBatteryLevel.decode("") + beacon + BeaconBatteryLevel.decode("") + appId);
            counter++;
            if (counter == 500) {
                if (!sendArray(BeaconBatteryLevel.decode(""), array)) {
                    BeaconBatteryLevel.decode("");
                    BeaconBatteryLevel.decode("");
                }
                counter = 0;
                array = new JSONArray();
            }
        }
        if (array.length() > 0 && !sendArray(BeaconBatteryLevel.decode(""), array)) {
            BeaconBatteryLevel.decode("");
            BeaconBatteryLevel.decode("");
        }
    }

    /**
     * Builds a POST to a base URL plus the path, with the token in a header. It runs the call
     * synchronously through FirebasePerfOkHttpClient.execute so that Firebase Performance records
     * it, and reports the timing. The caller owns the returned response and must close it.
     */
    private okhttp3.Response executeJsonRequest(String path, JSONObject object, String token) throws IOException {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(new StringBuilder().insert(0, BeaconBatteryLevel.decode("")).append(path).toString())
                .header(BeaconBatteryLevel.decode(""), token)
                .post(okhttp3.RequestBody.create(object.toString(), jsonMediaType))
                .build();
        // elapsedRealtime is monotonic, so the measured duration is unaffected by changes to the
        // wall clock.
        long start = SystemClock.elapsedRealtime();
        okhttp3.Response resp = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
        long duration = SystemClock.elapsedRealtime() - start;
        // Passes one response header value, which is null when the header is absent, together with
        // the round-trip milliseconds to the TimeHandler.
        timeHandler.processAPITime(resp.header(BeaconBatteryLevel.decode("")), duration);
        return resp;
    }

    /**
     * The GET counterpart of executeJsonRequest, with the same URL building, auth header and
     * timing. No body is set, so OkHttp sends a GET. The caller closes the response.
     */
    private okhttp3.Response executeRequest(String path, String token)
            throws IOException {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(new StringBuilder().insert(0, BeaconBatteryLevel.decode("")).append(path).toString())
                .header(BeaconBatteryLevel.decode(""), token)
                .build();
        long start = SystemClock.elapsedRealtime();
        okhttp3.Response resp = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
        long duration = SystemClock.elapsedRealtime() - start;
        timeHandler.processAPITime(resp.header(BeaconBatteryLevel.decode("")), duration);
        return resp;
    }

    /**
     * Affects only the path chosen by later fetchAppConfiguration calls.
     */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Uses the same two-attempt scheme as fetchString. It returns true on a 200 from either
     * attempt. It returns false when no token is available, on any other status, on an I/O error,
     * or when the refresh fails.
     */
    private boolean postJson(String path, JSONObject object) {
        String accessToken = endpointProvider.getAccessToken();
        if (accessToken == null) {
            BeaconBatteryLevel.decode("");
            BeaconBatteryLevel.decode("");
            return false;
        }
        // Each branch leaves the try-with-resources, so the first response is closed before any
        // retry.
        try (okhttp3.Response response = executeJsonRequest(path, object, accessToken)) {
            if (response.code() == 401) {
                // unauthorized: retry below with a refreshed token
            } else if (response.code() == 200) {
                return true;
            } else {
                BeaconBatteryLevel.decode("");
                new StringBuilder().insert(0, BeaconBatteryLevel.decode("")).append(path);
                return false;
            }
        } catch (IOException ex) {
            BeaconBatteryLevel.decode("");
            new StringBuilder().insert(0, BeaconBatteryLevel.decode("")).append(path);
            return false;
        }

        BeaconBatteryLevel.decode("");
        BeaconBatteryLevel.decode("");
        // Only one refresh and one retry happen per call.
        String refreshedToken = endpointProvider.refreshAccessToken();
        if (refreshedToken == null) return false;

        try (okhttp3.Response response = executeJsonRequest(path, object, refreshedToken)) {
            if (response == null || response.code() != 200) {
                BeaconBatteryLevel.decode("");
                new StringBuilder().insert(0, BeaconBatteryLevel.decode("")).append(path);
            } else {
                return true;
            }
        } catch (IOException ex) {
            BeaconBatteryLevel.decode("");
            new StringBuilder().insert(0, BeaconBatteryLevel.decode("")).append(path);
            return false;
        }

        // Reached when the retried request returned a status other than 200.
        return false;
    }

    /**
     * Fetches a fixed path and returns one string field from the JSON reply. It returns def when
     * the reply is null, is not valid JSON, or lacks the field, because getString throws
     * JSONException for a missing key.
     */
    public String fetchValue(String key, String def, String identifier) {
        try {
            String data = fetchString(BeaconBatteryLevel.decode(""));
            if (data != null) {
                JSONObject object = new JSONObject(data);
                String res = object.getString(BeaconBatteryLevel.decode(""));
                return res;
            } else {
                BeaconBatteryLevel.decode("");
            }
        } catch (JSONException ex) {
            BeaconBatteryLevel.decode("");
            BeaconBatteryLevel.decode("");
        }
        return def;
    }

    /**
     * Registers this device with the server.
     *
     * @return the device id the server gave, or null on failure
     */
    public String registerDevice(String osVersion, String libraryVersion, String model) {
        // Posts the app id, OS version, library version and model with the current token in a
        // single attempt; a 401 is not followed by a token refresh. Any status other than 200
        // falls through to null.
        try {
            JSONObject object = new JSONObject();
            object.put(BeaconBatteryLevel.decode(""), appId);
            object.put(BeaconBatteryLevel.decode(""), osVersion);
            object.put(BeaconBatteryLevel.decode(""), libraryVersion);
            object.put(BeaconBatteryLevel.decode(""), model);
            String token = endpointProvider.getAccessToken();
            if (token == null) return null;
            try (okhttp3.Response response = executeJsonRequest(BeaconBatteryLevel.decode(""), object, token)) {
                if (response.code() == 200) {
                    // A non-JSON body or a missing id field throws JSONException, which is caught
                    // below and also leads to null.
                    return new JSONObject(response.body().string()).getString(BeaconBatteryLevel.decode(""));
                }
            }
        } catch (IOException | JSONException ex) {
            BeaconBatteryLevel.decode("");
        }
        return null;
    }

    /**
     * The request path joins a prefix, the app id and the session id. Required fields are read
     * with get methods, so any one missing or mistyped field throws JSONException and discards the
     * whole configuration. Optional fields are guarded with has().
     */
    public AppConfiguration fetchAppConfiguration() {
        try {
            String data = fetchString(BeaconBatteryLevel.decode(debugMode ? "" : "") + BeaconBatteryLevel.decode("") + appId
                    + BeaconBatteryLevel.decode("") + identityProvider.getSessionId(context));
            if (data != null) {
                JSONObject jobj = new JSONObject(data);

                // A missing tag array gives an empty list rather than null. The same holds for the
                // subscriptions and restrictions arrays below.
                JSONArray jarr = jobj.has(BeaconBatteryLevel.decode("")) ? jobj.getJSONArray(BeaconBatteryLevel.decode("")) : null;
                List<String> tags = new ArrayList<String>();
                if (jarr != null) {
                    for (int i = 0; i < jarr.length(); i++) {
                        tags.add(jarr.getString(i));
                    }
                }

                JSONArray jarrSubscriptions = jobj.has(BeaconBatteryLevel.decode("")) ? jobj.getJSONArray(BeaconBatteryLevel.decode("")) : null;
                List<String> tagSubscriptions = new ArrayList<String>();
                if (jarrSubscriptions != null) {
                    for (int i = 0; i < jarrSubscriptions.length(); i++) {
                        tagSubscriptions.add(jarrSubscriptions.getString(i));
                    }
                }

                JSONArray jarrRestrictions = jobj.has(BeaconBatteryLevel.decode("")) ? jobj.getJSONArray(BeaconBatteryLevel.decode("")) : null;
                List<String> hashTagRestrictions = new ArrayList<String>();
                if (jarrRestrictions != null) {
                    for (int i = 0; i < jarrRestrictions.length(); i++) {
                        hashTagRestrictions.add(jarrRestrictions.getString(i));
                    }
                }

                // True only when this device's session id appears in the restrictions list, so an
                // empty or absent list gives false.
                boolean sendTagBasedMeasurements = hashTagRestrictions.contains(identityProvider.getSessionId(context));

                // Both nested objects are required. If either is missing, the method returns null.
                JSONObject jobjIntervals = jobj.getJSONObject(BeaconBatteryLevel.decode(""));
                JSONObject jobjFlags = jobj.getJSONObject(BeaconBatteryLevel.decode(""));

                // When continuousMode is false, the two interval values are not read and are
                // passed on as null.
                boolean continuousMode = jobjIntervals.getBoolean(BeaconBatteryLevel.decode(""));

                // Optional flags and numbers become null when absent, which lets Settings tell
                // "not sent" apart from false or zero.
                Settings settings = new Settings(
                        appId,
                        sendTagBasedMeasurements,
                        hashTagRestrictions,
                        jobj.getInt(BeaconBatteryLevel.decode("")),
                        jobj.getBoolean(BeaconBatteryLevel.decode("")),
                        tags,
                        tagSubscriptions,
                        jobjFlags.has(BeaconBatteryLevel.decode(""))
                                ? jobjFlags.getBoolean(BeaconBatteryLevel.decode("")) : null,
                        jobjFlags.has(BeaconBatteryLevel.decode(""))
                                ? jobjFlags.getBoolean(BeaconBatteryLevel.decode("")) : null,
                        jobjFlags.has(BeaconBatteryLevel.decode(""))
                                ? jobjFlags.getBoolean(BeaconBatteryLevel.decode("")) : null,
                        jobj.has(BeaconBatteryLevel.decode(""))
                                ? jobj.getDouble(BeaconBatteryLevel.decode("")) : null,
                        continuousMode,
                        continuousMode ? jobjIntervals.getInt(BeaconBatteryLevel.decode("")) : null,
                        continuousMode ? jobjIntervals.getInt(BeaconBatteryLevel.decode("")) : null,
                        jobj.has(BeaconBatteryLevel.decode(""))
                                ? jobj.getInt(BeaconBatteryLevel.decode("")) : null,
                        jobj.has(BeaconBatteryLevel.decode(""))
                                ? jobj.getInt(BeaconBatteryLevel.decode("")) : null
                );

                // The beacon array is required, even when it is empty.
                JSONArray jarrBeacons = jobj.getJSONArray(BeaconBatteryLevel.decode(""));
                List<Beacon> beacons = new ArrayList<Beacon>();
                jarrBeacons.length();
                for (int i = 0; i < jarrBeacons.length(); i++) {
                    JSONObject curBeacon = jarrBeacons.getJSONObject(i);
                    // When the type field is absent, beaconTypeName is null, and valueOf then
                    // throws NullPointerException.
                    String beaconTypeName = curBeacon.has(BeaconBatteryLevel.decode(""))
                            ? curBeacon.getString(BeaconBatteryLevel.decode("")) : null;

                    BeaconType beaconType;
                    try {
                        // An unknown name throws IllegalArgumentException and the beacon is
                        // skipped. A null name falls back to IBEACON. For example, a type of "FOO"
                        // is dropped, while a beacon with no type field becomes an iBeacon.
                        beaconType = BeaconType.valueOf(beaconTypeName);
                    } catch (IllegalArgumentException ex) {
                        BeaconBatteryLevel.decode("");
                        BeaconBatteryLevel.decode("");
                        continue;
                    } catch (NullPointerException ex) {
                        // no type given: default to iBeacon
                        BeaconBatteryLevel.decode("");
                        BeaconBatteryLevel.decode("");
                        beaconType = BeaconType.IBEACON;
                    }

                    // Three required strings and one int are read here. A missing one aborts the
                    // whole configuration, not just this beacon.
                    beacons.add(new Beacon(
                            curBeacon.getString(BeaconBatteryLevel.decode("")),
                            curBeacon.getString(BeaconBatteryLevel.decode("")),
                            curBeacon.getString(BeaconBatteryLevel.decode("")),
                            curBeacon.getInt(BeaconBatteryLevel.decode("")),
                            appId,
                            beaconType));
                }

                // For surfaces, two strings are required. Absent optional doubles default to 0 for
                // the first pair and 1.0 for the second pair. The boolean is false when absent
                // because && short-circuits. The remaining optional fields become null.
                List<Surface> surfaces = new ArrayList<Surface>();
                JSONArray jarrSurfaces = jobj.getJSONArray(BeaconBatteryLevel.decode(""));
                for (int i = 0; i < jarrSurfaces.length(); i++) {
                    JSONObject curSurface = jarrSurfaces.getJSONObject(i);
                    surfaces.add(new Surface(
                            curSurface.getString(BeaconBatteryLevel.decode("")),
                            curSurface.getString(BeaconBatteryLevel.decode("")),
                            curSurface.has(BeaconBatteryLevel.decode(""))
                                    ? curSurface.getDouble(BeaconBatteryLevel.decode("")) : 0,
                            curSurface.has(BeaconBatteryLevel.decode(""))
                                    ? curSurface.getDouble(BeaconBatteryLevel.decode("")) : 0,
                            appId,
                            curSurface.has(BeaconBatteryLevel.decode(""))
                                    ? curSurface.getInt(BeaconBatteryLevel.decode("")) : null,
                            curSurface.has(BeaconBatteryLevel.decode(""))
                                    && curSurface.getBoolean(BeaconBatteryLevel.decode("")),
                            curSurface.has(BeaconBatteryLevel.decode(""))
                                    ? curSurface.getDouble(BeaconBatteryLevel.decode("")) : 1.0,
                            curSurface.has(BeaconBatteryLevel.decode(""))
                                    ? curSurface.getDouble(BeaconBatteryLevel.decode("")) : 1.0,
                            curSurface.has(BeaconBatteryLevel.decode(""))
                                    ? curSurface.getString(BeaconBatteryLevel.decode(""))
                                    : BeaconBatteryLevel.decode(""),
                            curSurface.has(BeaconBatteryLevel.decode(""))
                                    ? curSurface.getInt(BeaconBatteryLevel.decode("")) : null,
                            curSurface.has(BeaconBatteryLevel.decode(""))
                                    ? curSurface.getInt(BeaconBatteryLevel.decode("")) : null,
                            curSurface.has(BeaconBatteryLevel.decode(""))
                                    ? curSurface.getDouble(BeaconBatteryLevel.decode("")) : null,
                            curSurface.has(BeaconBatteryLevel.decode(""))
                                    ? curSurface.getDouble(BeaconBatteryLevel.decode("")) : null,
                            curSurface.has(BeaconBatteryLevel.decode(""))
                                    ? curSurface.getDouble(BeaconBatteryLevel.decode("")) : null,
                            curSurface.has(BeaconBatteryLevel.decode(""))
                                    ? curSurface.getDouble(BeaconBatteryLevel.decode("")) : null
                    ));
                }

                List<GeoZone> geoZones = new ArrayList<GeoZone>();
                // Geo zones sit in an array nested inside an object, and both the object and the
                // array are required.
                JSONArray jarrZones = jobj.getJSONObject(BeaconBatteryLevel.decode("")).getJSONArray(BeaconBatteryLevel.decode(""));
                for (int i = 0; i < jarrZones.length(); i++) {
                    JSONObject curZone = jarrZones.getJSONObject(i);
                    // Every zone field is required, so a single incomplete zone makes the method
                    // return null.
                    geoZones.add(new GeoZone(
                            curZone.getString(BeaconBatteryLevel.decode("")),
                            appId,
                            curZone.getDouble(BeaconBatteryLevel.decode("")),
                            curZone.getDouble(BeaconBatteryLevel.decode("")),
                            curZone.getInt(BeaconBatteryLevel.decode("")),
                            curZone.getInt(BeaconBatteryLevel.decode(""))));
                }

                // If Settings holds null, uploads stay enabled; only an explicit value changes the
                // flag. For example, a configuration with the value false stops both batch
                // uploads, and a later one that omits the value turns them back on.
                sendBeaconBatteryLevel = settings.getSendBeaconBatteryLevel() == null
                        ? true : settings.getSendBeaconBatteryLevel();

                // The flag is updated only after everything has parsed, so a failed fetch never
                // changes it.
                return new AppConfiguration(settings, beacons, geoZones, surfaces);
            } else {
                BeaconBatteryLevel.decode("");
                BeaconBatteryLevel.decode("");
            }
        } catch (JSONException ex) {
            BeaconBatteryLevel.decode("");
            BeaconBatteryLevel.decode("");
        }
        // Returned when there is no data or a parse error occurs, leaving sendBeaconBatteryLevel
        // as it was.
        return null;
    }
}
