/*
 * Receives calls from the floor plan page's JavaScript and turns them into listener callbacks and
 * view state changes. Most callback methods read the holder's current settings and return early if
 * there is no listener. They then parse the JSON argument into a model object and call the
 * listener on a new thread, so the page's call returns at once. readFile serves plan data files
 * from the holder's plan directory. callOnFpConfigured finishes initialization by moving
 * Initializing to Ready and starting location tracking when the page allows it.
 */
package garvofen;

import location.CurrentPosition;

import fplanutil.GarvoFenUtils;
import fplanutil.JsonParser;

import models.Bookmark;
import models.Booth;
import models.Category;
import models.CustomButtonEvent;
import models.Details;
import models.Direction;
import models.FplanOptions;

import contract.FplanViewContract;

import android.webkit.JavascriptInterface;

import com.lannelio.fplan.views.FplanWebView;

import java.io.File;

import org.json.JSONException;

public class JsBridge {
    private FplanWebView view;
    private FplanViewContract holder;

    public void release() {
        this.view = null;
        this.holder = null;
    }

    /**
     * Swaps the holder the bridge reports to, without changing the view.
     */
    public void setHolder(FplanViewContract holder) {
        this.holder = holder;
    }

    public JsBridge(FplanWebView view, FplanViewContract holder) {
        this.view = view;
        this.holder = holder;
    }

    /**
     * Returns the text of a file in the plan directory, or null when no directory is set, the file
     * does not exist, lies outside the directory, or reading fails. The URL is appended with one
     * slash between it and the directory, so "/data.json" and "data.json" both give dir/data.json.
     */
    @JavascriptInterface
    public String readFile(String url) throws Exception {
        String dir = holder.getZipDirectoryPath();

        if (dir != null) {
            File root = new File(dir);

            if (url.startsWith("/")) {
                dir = dir + url;
            } else {
                dir = dir + "/" + url;
            }

            try {
                // Canonical paths resolve "..": with root /p, "../x" becomes /x and is refused,
                // and a sibling /p2/x fails too because the prefix checked is "/p/".
                File file = new File(dir);
                // only files inside the plan directory may be read
                if (file.exists() && file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                    return GarvoFenUtils.readText(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @JavascriptInterface
    public void callOnBookmarkClick(String webParam) throws JSONException {
        FplanOptions settings = holder.getSettings();

        if (settings == null || settings.getListener() == null) return;

        // Parsing happens inside the thread, so a malformed bookmark is only logged; a null or
        // empty argument calls the listener with null.
        new Thread(() -> {
            try {
                Bookmark param = null;
                if (webParam != null && !webParam.isEmpty()) param = Bookmark.fromJson(webParam);
                settings.getListener().onBookmarkClick(param);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).start();
    }

    @JavascriptInterface
    public void callOnBoothClick(String webParam) {
        FplanOptions settings = holder.getSettings();

        if (settings == null) {
            return;
        }

        Booth param = null;

        try {
            // Unlike the other callbacks, the booth is parsed on the calling thread, and a parse
            // failure or null result means the listener is not called.
            param = Booth.fromJson(webParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (settings.getListener() == null || param == null) return;

        Booth finalParam = param;
        new Thread(() -> {
            try {
                settings.getListener().onBoothClick(finalParam);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).start();
    }

    @JavascriptInterface
    public void callOnCategoryClick(String webParam) throws JSONException {
        FplanOptions settings = holder.getSettings();

        if (settings == null || settings.getListener() == null) return;

        new Thread(() -> {
            try {
                Category param = null;
                if (webParam != null && !webParam.isEmpty()) param = JsonParser.parseCategory(webParam);
                settings.getListener().onCategoryClick(param);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).start();
    }

    @JavascriptInterface
    public void callOnCurrentPositionChanged(String webParam) throws JSONException {
        FplanOptions settings = holder.getSettings();

        if (settings == null || settings.getListener() == null) return;

        new Thread(() -> {
            try {
                CurrentPosition param = null;

                // A missing or unparseable position is dropped rather than passed on as null.
                if (webParam != null && !webParam.isEmpty()) {
                    try {
                        param = JsonParser.parsePosition(webParam);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (param != null) {
                    settings.getListener().onCurrentPositionChanged(param);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).start();
    }

    @JavascriptInterface
    public void callOnDetails(String webParam) throws JSONException {
        FplanOptions settings = holder.getSettings();

        if (settings == null || settings.getListener() == null) return;

        new Thread(() -> {
            try {
                Details param = null;
                if (webParam != null && !webParam.isEmpty()) param = Details.fromJson(webParam);
                settings.getListener().onDetails(param);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).start();
    }

    @JavascriptInterface
    public void callOnDirection(String webParam) throws JSONException {
        FplanOptions settings = holder.getSettings();

        if (settings == null || settings.getListener() == null) return;

        new Thread(() -> {
            try {
                Direction param = null;
                if (webParam != null && !webParam.isEmpty()) param = Direction.fromJson(webParam);
                settings.getListener().onDirection(param);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).start();
    }

    @JavascriptInterface
    public void callOnExhibitorCustomButtonClick(String webParam) throws JSONException {
        FplanOptions settings = holder.getSettings();

        if (settings == null || settings.getListener() == null) return;

        new Thread(() -> {
            try {
                CustomButtonEvent param = null;

                if (webParam != null && !webParam.isEmpty()) param = CustomButtonEvent.fromJson(webParam);
                // The button event is unpacked into its external id, number and URL; without a
                // parsed event nothing is sent.
                if (param != null)
                    settings.getListener().onExhibitorCustomButtonClick(param.getExternalId(), param.getButtonNumber(), param.getButtonUrl());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).start();
    }

    @JavascriptInterface
    public void callOnFestDirectionsClick(String festCoords) throws JSONException {
        FplanOptions settings = holder.getSettings();
        if (settings == null) return;
        settings.getFestListener();
    }

    @JavascriptInterface
    public void callOnFestMoreDetailsClick(String json) throws JSONException {
        FplanOptions settings = holder.getSettings();
        if (settings == null) return;
        settings.getFestListener();
    }

    @JavascriptInterface
    public void callOnFpConfigured(String permittedToTracking) {
        // Acting only from Initializing makes repeated configured calls do nothing once the view
        // is Ready.
        if (holder.getState() == ViewState.Initializing) {
            holder.setState(ViewState.Ready);

            FplanOptions settings = holder.getSettings();
            // onReady runs on its own thread, so it may run at the same time as the tracking and
            // listener steps below.
            new Thread(holder::onReady).start();

            // Tracking starts only when settings exist and the page passes "1", compared ignoring
            // case.
            if (settings != null && permittedToTracking != null && permittedToTracking.equalsIgnoreCase("1")) {
                // Location setup is posted to the view's thread. A per-plan provider is attached
                // and started. The global provider, used only when there is no per-plan one, is
                // attached but not started here.
                view.post(() -> {
                    if (GarvoFenUtils.hasLocationPermission(settings)) {
                        if (settings.getLocationProvider() != null) {
                            settings.getLocationProvider().attach(holder);
                            settings.getLocationProvider().start();
                        } else if (settings.getGlobalLocationProvider() != null) {
                            settings.getGlobalLocationProvider().attach(holder);
                        }
                    }
                });
            }

            if (settings != null && settings.getListener() != null) {
                new Thread(() -> {
                    try {
                        settings.getListener().onFpConfigured();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }).start();
            }
        }
    }

    @JavascriptInterface
    public void sendMessage(String json) throws Exception {
        FplanOptions settings = holder.getSettings();
        if (settings == null || settings.getListener() == null) return;

        new Thread(() -> {
            try {
                // The raw JSON string is passed on unparsed.
                settings.getListener().onMessageReceived(json);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).start();
    }
}
