/*
 * Stateless static helpers for the plan: creating its web view, checking and splitting URLs,
 * probing network, location and permission state, and reading files.
 */
package fplanutil;

import models.FplanOptions;

import android.Manifest;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.URLUtil;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.lannelio.fplan.views.FplanWebView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class GarvoFenUtils {
    /**
     * A plan web view on a MutableContextWrapper, with script, storage, geolocation and, for
     * offline plans, file access on.
     */
    public static FplanWebView createWebView(Context context) {
        // The MutableContextWrapper lets the view's base context be replaced later through
        // setBaseContext.
        FplanWebView webView = new FplanWebView(new MutableContextWrapper(context));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // File access is what lets the view open file URLs, which isValidUrl accepts.
        settings.setAllowFileAccess(true);
        return webView;
    }

    public static boolean isValidUrl(String url) {
        // Only network (http or https) and file URLs pass; a relative path, content URL or empty
        // string fails.
        return URLUtil.isNetworkUrl(url) || URLUtil.isFileUrl(url);
    }

    /**
     * The options add nothing to the address: a plan's parameters are the query of its URL.
     */
    public static String buildUrl(String url, FplanOptions options) {
        return url;
    }

    /**
     * The page that a plan URL shows: the URL without its query.
     */
    public static String getHash(String url) {
        int query = url.indexOf('?');
        // Cuts at the first '?': "plan?a=1" gives "plan"; with no '?' the URL itself is returned.
        return query < 0 ? url : url.substring(0, query);
    }

    /**
     * The query of a plan URL with its '?', or "" when it has none.
     */
    public static String getParameters(String url) {
        int query = url.indexOf('?');
        // Keeps the '?' and everything after it, so "p?a?b" gives "?a?b".
        return query < 0 ? "" : url.substring(query);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network gives false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isLocationServiceEnabled(Context context) {
        return LocationManagerCompat.isLocationEnabled((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    public static boolean isPermissionGranted(Context context) {
        // Checks fine location only; an app holding just coarse location gets false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Location may be fed to the plan only from a native source that the app gave the options.
     */
    public static boolean hasLocationPermission(FplanOptions options) {
        // Only the options are consulted, not Android's runtime permission; isPermissionGranted
        // checks that.
        return options.getLocationProvider() != null || options.getGlobalLocationProvider() != null;
    }

    public static String readText(File file) throws IOException {
        // Reads the whole file into memory at once; an empty file gives "", and readFully throws
        // EOFException if the file shrinks while being read.
        byte[] bytes = new byte[(int) file.length()];
        // try-with-resources closes the stream even when reading fails.
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
