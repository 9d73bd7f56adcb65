/*
 * Drives the floor plan view's state from web view page events and forwards load errors to the
 * plan listener. At page start it replaces the page's fetch so file pages read their data through
 * the JS bridge. When the page finishes, it moves Loading to Initializing and injects the callback
 * script. An error on the main page URL while Loading or Initializing moves the view to Error and
 * notifies the listener on a new thread. Every link the page tries to open is handed to another
 * app.
 */
package garvofen;

import models.FplanOptions;

import contract.FplanViewContract;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannelio.fplan.views.FplanWebView;

public class FpWebViewClient extends WebViewClient {
    private FplanWebView view;
    private FplanViewContract holder;
    private Context context;

    public FpWebViewClient(FplanWebView view, FplanViewContract holder, Context context) {
        this.view = view;
        this.holder = holder;
        this.context = context;
    }

    /**
     * Drops the references so the client no longer reaches the view, holder or context.
     */
    public void release() {
        this.view = null;
        this.holder = null;
        this.context = null;
    }

    @Override
    public void onPageStarted(WebView wb, String url, Bitmap favicon) {
        // The replacement fetch, on a file: page, reads the URL through window.garvoFen.readFile
        // and returns an object whose json() parses that text. On any other page it falls through
        // to the saved original fetch.
        view.post(() -> {
            try {
                view.evaluateJavascript("window.origFetch = window.fetch;\n" +
                        "      window.fetch = async function (url, options) {\n" +
                        "        if (location.protocol == 'file:') {\n" +
                        "          const result = window.garvoFen?.readFile(url);\n" +
                        "          return {\n" +
                        "            json: async function () {\n" +
                        "              return JSON.parse(result);\n" +
                        "            }\n" +
                        "          };\n" +
                        "        }\n" +
                        "        return await window.origFetch(url, options);\n" +
                        "      };", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        super.onPageStarted(wb, url, favicon);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        // Only a finish while Loading triggers the script injection; a finish in any other state
        // does nothing.
        if (holder.getState() == ViewState.Loading) {
            holder.setState(ViewState.Initializing);
            holder.injectCallbackScript();
        }

        super.onPageFinished(webView, s);
    }

    @Override
    public void onReceivedError(WebView wb, WebResourceRequest wrr, WebResourceError err) {
        super.onReceivedError(wb, wrr, err);

        // Errors for subresources are ignored: only an error whose request URL equals the web
        // view's current URL, ignoring case, fails the load.
        if (wb.getUrl() == null || !wb.getUrl().equalsIgnoreCase(wrr.getUrl().toString())) {
            return;
        }

        if (holder.getState() == ViewState.Loading || holder.getState() == ViewState.Initializing) {
            holder.setState(ViewState.Error);

            final FplanOptions settings = holder.getSettings();
            if (settings == null || settings.getListener() == null) return;

            // The listener is called on its own thread so this web view callback returns without
            // waiting for it.
            new Thread(() -> {
                try {
                    settings.getListener().onFpConfigureError(err.getErrorCode(), err.getDescription().toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }).start();
        }
    }

    @Override
    public void onReceivedHttpError(WebView wb, WebResourceRequest request, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(wb, request, webResourceResponse);

        // Same rule as onReceivedError, with the HTTP status code and reason phrase passed to the
        // listener.
        if (wb.getUrl() == null || !wb.getUrl().equalsIgnoreCase(request.getUrl().toString())) {
            return;
        }

        if (holder.getState() == ViewState.Loading || holder.getState() == ViewState.Initializing) {
            holder.setState(ViewState.Error);

            final FplanOptions settings = holder.getSettings();
            if (settings == null || settings.getListener() == null) return;

            new Thread(() -> {
                try {
                    settings.getListener().onFpConfigureError(webResourceResponse.getStatusCode(), webResourceResponse.getReasonPhrase());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }).start();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            // Each navigation the page starts becomes an ACTION_VIEW intent; returning true keeps
            // the web view from loading it itself, even when no app can open it.
            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return true;
    }
}
