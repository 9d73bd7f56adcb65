/*
 * Drives the floor plan page from Java by building JavaScript calls on window.___fp and running
 * them in the web view. Command methods send a script and ignore its result. The list loaders ask
 * the page for categories, exhibitors and booths, parse the JSON answer, and cache it until
 * clearCache, handing results to a ValueCallback. loadAll chains the three loaders so each request
 * starts after the previous one delivers.
 */
package com.lannelio.fplan.views;

import models.Bookmark;
import models.Booth;
import models.Category;
import fplanmodels.Exhibitor;
import fplanmodels.FplanVisibility;

import location.CurrentPosition;

import fplanutil.JsonParser;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PlanControlView extends BaseGarvoFen {

    public PlanControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void selectBooth(final String boothId) {
        try {
            // JSONObject.quote makes the id a quoted, escaped JavaScript string, and the
            // window.___fp guard turns the call into a no-op while the page object is missing.
            this.evaluateScript(String.format("window.___fp && window.___fp.selectBooth(%s);", JSONObject.quote(boothId)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void selectRoute(final String entityIdFrom, final String entityIdTo) {
        selectRouteWithAnimation(entityIdFrom, entityIdTo, false);
    }

    public void selectRouteWithAnimation(final String entityIdFrom, final String entityIdTo, boolean useAnimation) {
        try {
            this.evaluateScript(String.format("window.___fp && window.___fp.selectRoute(%s, %s, %b);",
                    JSONObject.quote(entityIdFrom), JSONObject.quote(entityIdTo), useAnimation));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void deselectBooth() {
        // Deselects by selecting the empty id, which reaches the script as "".
        selectBooth("");
    }

    public void reset() {
        deselectBooth();
    }

    public void selectCurrentPosition(CurrentPosition cp, boolean isUnpin) {
        try {
            // Builds a JavaScript object literal in which missing fields become null. Z is also
            // null when empty, written bare when isZNumeric holds and quoted otherwise. For
            // example, a numeric Z of 3 gives z: 3, and a Z of ground gives z: "ground".
            String cParams = String.format("{ x: %s, y: %s, z: %s, angle: %s, lat: %s, lng: %s }",
                    cp.getX() != null ? cp.getX().toString() : "null",
                    cp.getY() != null ? cp.getY().toString() : "null",
                    cp.getZ() != null && !cp.getZ().isEmpty() ? (
                            cp.isZNumeric() ? cp.getZ() : JSONObject.quote(cp.getZ())
                    ) : "null",
                    cp.getAngle() != null ? cp.getAngle().toString() : "null",
                    cp.getLat() != null ? cp.getLat().toString() : "null",
                    cp.getLng() != null ? cp.getLng().toString() : "null"
            );
            String script = String.format("window.___fp && window.___fp.selectCurrentPosition(%s, %b);",
                    cParams, isUnpin);
            this.evaluateScript(script);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void applyParameters(String options) {
        try {
            // Every question mark is removed, not only a leading one, so "?a=1" becomes "a=1". The
            // call is chained on the ___fp.ready promise, so it runs after that promise resolves.
            options = options.replace("?", "");
            this.evaluateScript(String.format("window.___fp && window.___fp.ready.then(() => window.___fp.applyParameters(%s));", JSONObject.quote(options)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setVisibility(FplanVisibility visibility) {
        try {
            // Visibility settings are not applied; the call always fails
            throw new NullPointerException();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cached list results, where null means not loaded; a failed parse also leaves null, so the
     * next call asks the page again.
     */
    private Booth[] booths;
    private Category[] categories;
    private Exhibitor[] exhibitors;

    public void clearCache() {
        categories = null;
        exhibitors = null;
        booths = null;
    }

    public void loadAll() {
        this.clearCache();
        // Each loader's callback starts the next, so categories, exhibitors and booths are
        // requested in that order; the last callback does nothing and only the caches get filled.
        loadCategories((c) -> loadExhibitors((e) -> loadBooths((b) -> {
        })));
    }

    public void loadExhibitors(final ValueCallback<Exhibitor[]> callback) {
        // A cached array is delivered at once on the calling thread, while a fresh result arrives
        // on a new thread, so callers must not rely on either thread.
        if (exhibitors != null) {
            callback.onReceiveValue(exhibitors);
            return;
        }

        FplanWebView wv = this.getWebView();
        wv.post(() -> {
            try {
                wv.evaluateJavascript("___fp.exhibitorsList();", (result) -> {
                    Exhibitor[] parsed = null;
                    try {
                        parsed = JsonParser.parseExhibitors(result);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        // Runs even when parsing throws, so the cache gets the parsed array or
                        // null, and the callback always fires, with null on failure.
                        exhibitors = parsed;
                        final Exhibitor[] loaded = parsed;
                        // The callback runs on its own thread, off the web view's thread.
                        new Thread(() -> {
                            try {
                                callback.onReceiveValue(loaded);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }).start();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Same pattern as loadExhibitors, using ___fp.categoriesList().
     */
    public void loadCategories(final ValueCallback<Category[]> callback) {
        if (categories != null) {
            callback.onReceiveValue(categories);
            return;
        }

        FplanWebView wv = this.getWebView();
        wv.post(() -> {
            try {
                wv.evaluateJavascript("___fp.categoriesList();", (result) -> {
                    Category[] parsed = null;
                    try {
                        parsed = JsonParser.parseCategories(result);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        categories = parsed;
                        final Category[] loaded = parsed;
                        new Thread(() -> {
                            try {
                                callback.onReceiveValue(loaded);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }).start();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Same pattern as loadExhibitors, using ___fp.boothsList().
     */
    public void loadBooths(final ValueCallback<Booth[]> callback) {
        if (booths != null) {
            callback.onReceiveValue(booths);
            return;
        }

        FplanWebView wv = this.getWebView();
        wv.post(() -> {
            try {
                wv.evaluateJavascript("___fp.boothsList();", (result) -> {
                    Booth[] parsed = null;
                    try {
                        parsed = JsonParser.parseBooths(result);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        booths = parsed;
                        final Booth[] loaded = parsed;
                        new Thread(() -> {
                            try {
                                callback.onReceiveValue(loaded);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }).start();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    public void setBookmarks(Bookmark[] bookmarks) {
        FplanWebView wv = this.getWebView();
        wv.post(() -> {
            try {
                // Each bookmark's JSON is written inline into the script; a null array or element
                // throws inside the posted task and is only printed.
                JSONObject[] objects = new JSONObject[bookmarks.length];
                for (int i = 0; i < bookmarks.length; i++) {
                    objects[i] = bookmarks[i].toJson();
                }

                wv.evaluateJavascript("window.___fp && window.___fp.setBookmarks(" + new JSONArray(objects).toString() + ");",
                        null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }
}
