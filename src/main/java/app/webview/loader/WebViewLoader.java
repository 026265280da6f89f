/*
 * Runs a one-shot loader page in a WebView and records its success in private SharedPreferences.
 * load optionally hardens the WebView and installs a client that watches for errors. When the page
 * finishes, that client is swapped out, the flag is saved and the callback is called.
 * shouldLoadLocal lets a caller read the saved flag before deciding whether to run the loader
 * again.
 */
package app.webview.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webview.security.WebViewHardener;

/**
 * Opens the app's loading page and reports once, when it finishes: true unless it had a load
 * error. A successful load is remembered, and shouldLoadLocal returns it from then on.
 */
public class WebViewLoader {
    public static final String PAGE = "file:///android_asset/loader/index.html";
    public static final String PREFS = "webview_loader";
    public static final String KEY_LOADED = "loaded";

    public interface WebViewLoadCallback {
        void onLoadComplete(boolean success);
    }

    public Context context = null;
    public boolean harden = false;
    public WebViewLoadCallback callback = null;
    /**
     * Any error reported during the load sets this, and nothing here clears it, so one failed
     * resource makes the whole load count as failed.
     */
    public boolean failed = false;

    public WebViewLoader(Context context, boolean harden, WebViewLoadCallback callback) {
        this.context = context;
        this.harden = harden;
        this.callback = callback;
    }

    public static boolean shouldLoadLocal(Context context) {
        return prefs(context).getBoolean(KEY_LOADED, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void load(WebView webView) {
        // Hardening happens before the client is set and the page loads, so the loader page
        // already runs under the restricted settings.
        if (harden) {
            WebViewHardener.hardenWebView(webView);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                failed = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Reports once: the game page that follows in this WebView is not the loader's.
                view.setWebViewClient(new WebViewClient());
                if (!failed) {
                    // apply writes to disk asynchronously, but shouldLoadLocal sees the new value
                    // at once; nothing here ever clears it.
                    prefs(context).edit().putBoolean(KEY_LOADED, true).apply();
                }
                callback.onLoadComplete(!failed);
            }
        });
        webView.loadUrl(PAGE);
    }
}
