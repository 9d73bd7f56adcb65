/*
 * Keeps one process-wide FplanWebView that every SharedGarvoFen reuses instead of creating and
 * destroying its own. The static loadPlan can start a plan in that view while no SharedGarvoFen
 * holds it. newWebView later hands the same instance to the view being built, with the newest
 * context. While the shared view has a parent, mayLoadPlan refuses a second plan, and the release
 * and destroy overrides do nothing, so the view and its JsBridge outlive each holder.
 */
package com.lannelio.fplan;

import garvofen.FloorPlanWebView;
import garvofen.JsBridge;
import garvofen.ViewState;

import fplanutil.GarvoFenUtils;

import models.FplanOptions;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.lannelio.fplan.views.FplanWebView;

public class SharedGarvoFen extends FloorPlanWebView {
    public SharedGarvoFen(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * One web view serves the whole process and every SharedGarvoFen. It is never destroyed here
     * and keeps the context last given to it.
     */
    private static FplanWebView sharedWebView = null;

    public static void loadPlan(String plan, FplanOptions parameters, Context context) {
        // Runs only when the view does not exist yet or has no parent; while a SharedGarvoFen
        // shows it, nothing is reloaded.
        if(sharedWebView == null || sharedWebView.getParent() == null) {
            if (sharedWebView == null) {
                sharedWebView = GarvoFenUtils.createWebView(context);
                // The bridge starts with no holder; attachJavascriptInterface later points it at
                // the SharedGarvoFen that takes the view.
                sharedWebView.setJavascriptInterface(new JsBridge(sharedWebView, null));
            } else {
                sharedWebView.setContext(context);
            }

            String url = GarvoFenUtils.buildUrl(plan, parameters == null ? new FplanOptions() : parameters);
            sharedWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            sharedWebView.loadUrl(url);
        }
    }

    @Override
    protected Boolean mayLoadPlan(@NonNull FplanOptions settings) {
        if (sharedWebView != null && sharedWebView.getParent() != null) {
            this.settings = settings;
            // The refused settings are still stored, then error code -1 is reported and false
            // returned.
            this.reportError(-1, "ERROR_CANNOT_LOAD_MULTIPLE_PLANS_AT_ONCE");
            return false;
        }
        return super.mayLoadPlan(settings);
    }

    @Override
    protected void releaseJavascriptInterface(FplanWebView webView) {
        // The shared web view keeps its JavaScript interface
    }

    @Override
    protected void attachJavascriptInterface(FplanWebView webView) {
        JsBridge bridge = webView.getJavascriptInterface();
        if(bridge != null) {
            // Reuses the existing bridge and only rebinds its holder, so callbacks from the shared
            // page reach this view.
            bridge.setHolder(this);
        } else {
            super.attachJavascriptInterface(webView);
        }
    }

    @Override
    public void destroyWebView(WebView webView) {
        // Do not destroy webview here
    }

    @Override
    protected FplanWebView newWebView(Context context) {
        if(sharedWebView == null) {
            sharedWebView = super.newWebView(context);
        } else {
            sharedWebView.setContext(context);
        }
        return sharedWebView;
    }

    @Override
    protected void loadUrlWithCache(WebView webView, String url) {
        if(webView.getUrl() != null && !webView.getUrl().isEmpty()) {
            String oldHash = GarvoFenUtils.getHash(webView.getUrl());
            String newHash = GarvoFenUtils.getHash(url);
            // When both URLs have the same non-empty hash, compared ignoring case, the page is not
            // reloaded. The state drops back to Initializing, only the query parameters are pushed
            // into the running page, and the callback script is injected again.
            if(oldHash != null && newHash != null && !oldHash.isEmpty() && !newHash.isEmpty() && oldHash.equalsIgnoreCase(newHash)) {
                String params = GarvoFenUtils.getParameters(url);
                this.setState(ViewState.Initializing);
                this.applyParameters(params);
                this.injectCallbackScript();
            } else {
                super.loadUrlWithCache(webView, url);
            }
        } else {
            super.loadUrlWithCache(webView, url);
        }
    }
}
