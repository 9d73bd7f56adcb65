/*
 * Obtains and caches the server access token. getAccessToken returns the cached token or fetches
 * one. refreshAccessToken posts the app token, the secret and the stored session id, and keeps the
 * token only from a 200 answer. Both methods are synchronized, so concurrent callers wait for one
 * request and then share its result.
 */
package net.pelvevik.android.core;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets the access token that every server call carries, by trading the app's token and secret
 * for it; {@link #refreshAccessToken()} trades again after the server refused the token.
 */
public final class ApiClient {
    private final Context context;
    private final String token;
    private final String secret;
    private final PreferencesStore store;
    private final OkHttpClient httpClient = new OkHttpClient();
    private String accessToken;

    public ApiClient(Context context, String token, String secret, PreferencesStore store) {
        this.context = context;
        this.token = token;
        this.secret = secret;
        this.store = store;
    }

    public static String decode(Object encoded) {
        return ConfigurationBuilder.decode(encoded);
    }

    /**
     * Lazy: the first call, or the first call after a failed refresh, blocks on a network request.
     */
    public synchronized String getAccessToken() {
        return accessToken != null ? accessToken : refreshAccessToken();
    }

    /** @return the new access token, or null if the server gave none */
    public synchronized String refreshAccessToken() {
        // Cleared first, so any failure (a non-200 status, an I/O error or an unparsable body)
        // leaves it null and the next getAccessToken tries again.
        accessToken = null;
        try {
            JSONObject body = new JSONObject()
                    .put(decode(""), token)
                    .put(decode(""), secret)
                    .put(decode(""), store.getSessionId(context));
            Request request = new Request.Builder()
                    .url(decode("") + decode(""))
                    .post(RequestBody.create(body.toString(), null))
                    .build();
            // try-with-resources closes the response, freeing its connection on every path.
            try (Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))) {
                if (response.code() == 200) {
                    accessToken = new JSONObject(response.body().string()).getString(decode(""));
                }
            }
        } catch (IOException | JSONException ex) {
            decode("");
        }
        return accessToken;
    }
}
