/*
 * A WebView wrapper that keeps its own references to the client and the "garvoFen" JavaScript
 * bridge it was given, so callers can read them back and release them later, and whose context can
 * be swapped through the MutableContextWrapper it was built with.
 */
package com.lannelio.fplan.views;

import garvofen.FpWebViewClient;
import garvofen.JsBridge;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.webkit.WebView;

public class FplanWebView extends WebView {
    private FpWebViewClient webViewClient;
    private JsBridge javascriptInterface;
    private MutableContextWrapper contextWrapper;

    public FplanWebView(MutableContextWrapper context) {
        super(context);
        contextWrapper = context;
    }

    /**
     * Drops the stored bridge and unregisters the "garvoFen" name, the same name that
     * setJavascriptInterface registers under.
     */
    public void clearJavascriptInterface() {
        javascriptInterface = null;
        super.removeJavascriptInterface("garvoFen");
    }

    public JsBridge getJavascriptInterface() {
        return javascriptInterface;
    }

    /**
     * Changes the base context of the wrapper passed to the constructor; GarvoFen passes null here
     * during teardown.
     */
    public void setContext(Context context) {
        contextWrapper.setBaseContext(context);
    }

    public void setJavascriptInterface(JsBridge javascriptInterface) {
        this.javascriptInterface = javascriptInterface;
        super.addJavascriptInterface(javascriptInterface, "garvoFen");
    }

    public void setWebViewClient(FpWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
        super.setWebViewClient(webViewClient);
    }

    @Override
    public FpWebViewClient getWebViewClient() {
        return webViewClient;
    }
}
