/*
 * Frame layout base that holds the web view its subclasses drive, a ViewState starting at Created,
 * and a helper that runs JavaScript in that view.
 */
package com.lannelio.fplan.views;

import garvofen.ViewState;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseGarvoFen extends FrameLayout {
    private FplanWebView webView;
    private ViewState state = ViewState.Created;

    public ViewState getState() {
        return state;
    }

    public void setState(ViewState state) {
        // Every change, even to the same value, is printed to standard output as old -> new.
        System.out.println("GarvoFenState changed: " + this.state + " -> " + state);
        this.state = state;
    }

    protected FplanWebView getWebView() {
        return webView;
    }

    protected void setWebView(FplanWebView webView) {
        this.webView = webView;
    }

    public BaseGarvoFen(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void evaluateScript(String script) {
        // Posted to the view's message queue so the call runs on the view's thread; setWebView
        // must have been called first.
        webView.post(() -> {
            try {
                webView.evaluateJavascript(script, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
