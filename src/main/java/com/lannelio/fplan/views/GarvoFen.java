/*
 * Hosts the floor-plan web view. createWebView builds a FplanWebView with its client, a chrome
 * client that answers geolocation prompts, and the JS bridge, then adds it as a child. The
 * settings, the pending-first-location flag and the zip path are shared state, which clearSettings
 * resets and unhooks from the trackers both at creation and in destroyView. destroyView marks the
 * state Destroyed at once but tears the web view down later on the main thread. Tracker updates
 * move the current position, and visibility changes start or stop the location tracker once the
 * plan is Ready.
 */
package com.lannelio.fplan.views;

import contract.FplanViewContract;
import location.CurrentPosition;
import models.FplanOptions;
import fplanutil.GarvoFenUtils;
import garvofen.FpWebViewClient;
import garvofen.JsBridge;
import garvofen.ViewState;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class GarvoFen extends PlanControlView implements FplanViewContract {
    protected FplanOptions settings;
    protected boolean pendingInitialLocation;
    protected String zipDirectoryPath;

    public GarvoFen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always allows loading here; being protected, it can be overridden to refuse a plan for given
     * settings.
     */
    protected Boolean mayLoadPlan(FplanOptions settings) {
        return true;
    }

    protected void attachJavascriptInterface(FplanWebView webView) {
        webView.setJavascriptInterface(new JsBridge(webView, this));
    }

    protected FplanWebView createWebView(FplanOptions settings) {

        // Clears the previous settings first, so this view is removed as a listener from old
        // trackers before new settings replace them.
        clearSettings();
        if (settings == null) {
            settings = new FplanOptions();
        }
        this.settings = settings;

        // While true, the next location update is selected regardless of shouldSelectOnUpdate; see
        // onLocationUpdated.
        pendingInitialLocation = settings.shouldStartWithLocation();

        FplanWebView webView = newWebView(getContext());

        webView.setWebViewClient(new FpWebViewClient(webView, this, getContext()));
        // Copied into a local because the parameter is reassigned above and so cannot be captured
        // by the anonymous chrome client.
        FplanOptions locationOptions = settings;
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                try {
                    // A native tracker supplies positions, so the page's own geolocation is denied
                    if (locationOptions.getLocationTracker() != null || locationOptions.getIpsTracker() != null) {
                        callback.invoke(origin, false, false);
                        return;
                    }
                    if (GarvoFenUtils.isLocationServiceEnabled(getContext())) {
                        callback.invoke(origin, true, false);
                        return;
                    }
                    if (getContext() instanceof Activity) {
                        callback.invoke(origin, true, false);
                        ((Activity) getContext()).requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 52);
                        return;
                    }
                    if (GarvoFenUtils.isPermissionGranted(getContext())) {
                        callback.invoke(origin, true, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        attachJavascriptInterface(webView);
        addView(webView);
        this.setWebView(webView);

        return webView;
    }

    protected FplanWebView newWebView(Context context) {
        return GarvoFenUtils.createWebView(context);
    }

    /**
     * The Destroyed state and the settings reset happen right away on the calling thread, while
     * the web view is torn down in a task posted to the main looper.
     */
    public void destroyView() {
        setState(ViewState.Destroyed);
        clearSettings();
        new Handler(Looper.getMainLooper()).post(() -> {
            FplanWebView webView = getWebView();
            if (webView != null) {
                // Teardown order: release the client, remove children and detach the view, release
                // the bridge, clear both clients and the context, then destroy and forget the
                // view.
                FpWebViewClient webViewClient = webView.getWebViewClient();
                if (webViewClient != null) {
                    webViewClient.release();
                }
                webView.removeAllViews();
                removeView(webView);
                releaseJavascriptInterface(webView);
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                webView.setContext(null);
                destroyWebView(webView);
                setWebView(null);
            }
        });
    }

    public void destroyWebView(WebView webView) {
        webView.destroy();
    }

    /**
     * Both checks guard against null settings, so a second call is harmless; only the location
     * tracker is stopped, while the IPS tracker merely loses this listener.
     */
    protected void clearSettings() {
        if (settings != null && settings.getLocationTracker() != null) {
            settings.getLocationTracker().removeListener(this);
            settings.getLocationTracker().stop();
        }
        if (settings != null && settings.getIpsTracker() != null) {
            settings.getIpsTracker().removeListener(this);
        }
        settings = null;
        zipDirectoryPath = null;
        pendingInitialLocation = false;
        super.clearCache();
    }

    /**
     * Acts only when a bridge is stored, so repeated calls after clearing do nothing.
     */
    protected void releaseJavascriptInterface(FplanWebView webView) {
        JsBridge javascriptInterface = webView.getJavascriptInterface();
        if (javascriptInterface != null) {
            javascriptInterface.release();
            webView.clearJavascriptInterface();
        }
    }

    protected void reportTimeout() {
        reportError(-8, "ERROR_TIMEOUT");
    }

    protected void reportError(int code, String description) {
        notifyError(code, description, settings);
    }

    /**
     * Sets the Error state first, then calls the listener on a new thread, so the callback never
     * runs on the caller's thread and its exceptions are only printed.
     */
    protected void notifyError(int code, String description, FplanOptions settings) {
        setState(ViewState.Error);

        if (settings != null && settings.getListener() != null) {
            new Thread(() -> {
                try {
                    settings.getListener().onFpConfigureError(code, description);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    @Override
    public void injectCallbackScript() {
        FplanWebView webView = this.getWebView();
        if (webView == null) {
            return;
        }
        // Posted to the web view, so evaluateJavascript runs on its UI thread even when this is
        // called from a worker.
        webView.post(() -> {
            // The handlers are installed only after ___fp.ready resolves; the final call passes
            // '1' to callOnFpConfigured only when window.__data has both autoTrackingGps and
            // enableIPS true, with missing values counted as false, and '0' otherwise.
            try {
                // Routes the plan's JS events to the "garvoFen" bridge
                webView.evaluateJavascript("___fp.ready.then(() => {\n" +
                    "    window.___fp.onBoothClick = (e) => window.garvoFen?.callOnBoothClick(JSON.stringify({id: e?.target?.id, name: e?.target?.name, externalId: e?.target?.externalId, layer: {name: e?.target?.layer?.name, description: e?.target?.layer?.description}}));\n" +
                    "    window.___fp.onDirection = (e) => window.garvoFen?.callOnDirection(e != null ? JSON.stringify(e) : null);\n" +
                    "    window.___fp.onDetails = (e) => window.garvoFen?.callOnDetails(e != null ? JSON.stringify(e) : null);\n" +
                    "    window.___fp.onBookmarkClick = (e) => window.garvoFen?.callOnBookmarkClick(e != null ? JSON.stringify(e) : null);\n" +
                    "    window.___fp.onCurrentPositionChanged = (e) => window.garvoFen?.callOnCurrentPositionChanged(e != null ? JSON.stringify(e) : null);\n" +
                    "    window.___fp.onCategoryClick = (e) => window.garvoFen?.callOnCategoryClick(e != null ? JSON.stringify(e) : null);\n" +
                    "    window.___fp.onExhibitorCustomButtonClick = (e) => {e?.preventDefault(); window.garvoFen?.callOnExhibitorCustomButtonClick(e != null ? JSON.stringify(e) : null);};\n" +
                    "    window.___fp.onDirectionsClick = (e) => {e?.preventDefault(); window.garvoFen?.callOnFestDirectionsClick(e != null ? JSON.stringify({id:e.id,url:e.url}) : null);};\n" +
                    "    window.___fp.onMoreDetailsClick  = (e) => window.garvoFen?.callOnFestMoreDetailsClick(e != null ? JSON.stringify({id:e.id}) : null);\n" +
                    "    window.garvoFen?.callOnFpConfigured((window['__data'].autoTrackingGps ?? false) && (window['__data'].enableIPS ?? false) ? '1' : '0');\n" +
                    "});", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public FplanOptions getSettings() {
        return settings;
    }

    @Override
    public void onReady() {
        // once the plan is ready, its exhibitors, categories and booths are loaded into the caches
        // (this runs on a worker thread, after which the view may already be torn down)
        if (getWebView() != null) loadAll();
    }

    @Override
    public String getZipDirectoryPath() {
        return zipDirectoryPath;
    }

    @Override
    public void onStartSuccess() {
    }

    @Override
    public void onStopSuccess() {
    }

    @Override
    public void onStartFailure(String reason) {
    }

    /**
     * The first update with the flag set clears it and passes true to selectCurrentPosition; later
     * updates pass shouldSelectOnUpdate and are dropped once settings are null, for example after
     * clearSettings.
     */
    @Override
    public void onLocationUpdated(CurrentPosition position) {
        if (pendingInitialLocation) {
            pendingInitialLocation = false;
            selectCurrentPosition(position, true);
        } else {
            if (settings != null) {
                selectCurrentPosition(position, settings.shouldSelectOnUpdate());
            }
        }
    }

    /**
     * In Ready state the location tracker is started when the view becomes visible and stopped
     * when it becomes hidden; in any other state nothing changes.
     */
    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (getState() == ViewState.Ready && isVisible && settings.getLocationTracker() != null) {
            settings.getLocationTracker().start();
        } else if (getState() == ViewState.Ready && settings.getLocationTracker() != null) {
            settings.getLocationTracker().stop();
        }
    }
}
