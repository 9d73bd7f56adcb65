// Stand-in for firebase-perf's OkHttp wrapper (the library is not served): it runs the call and
// records nothing.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Passes the call straight through, whereas real Firebase Performance also logs each request's
 * response time, status code and payload sizes.
 */
public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() { }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
