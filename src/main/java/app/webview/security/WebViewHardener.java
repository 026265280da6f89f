/*
 * Turns off a set of WebView capabilities. hardenWebView reads the view's WebSettings once and
 * passes them through each disable or restrict helper, and it also removes named JavaScript
 * interfaces from the view itself. Some helpers check the running API level and skip calls the
 * platform does not offer below that level.
 */
package app.webview.security;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewHardener {
  public static void disableContentAccess(WebSettings settings) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      settings.setAllowContentAccess(false);
    }
  }

  public static void disableFileAccess(WebSettings settings) {
    settings.setAllowFileAccess(false);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      settings.setAllowFileAccessFromFileURLs(false);
      settings.setAllowUniversalAccessFromFileURLs(false);
    }
  }

  public static void disableGeolocation(WebSettings settings) {
    settings.setGeolocationEnabled(false);
  }

  public static void restrictMixedContent(WebSettings settings) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // restrict mixed content for >= 21 (L)
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
  }

  public static void disableSavePassword(WebSettings settings) {
    // Applied only up to API 18; on newer versions the call is skipped entirely.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      settings.setSavePassword(false);
    }
  }

  /**
   * Each helper changes a different setting, so the order of these calls has no effect on the
   * result.
   */
  public static void hardenWebView(WebView webView) {
    final WebSettings settings = webView.getSettings();

    WebViewHardener.disableFileAccess(settings);
    WebViewHardener.removeJsBridges(webView);
    WebViewHardener.disableSavePassword(settings);
    WebViewHardener.disableGeolocation(settings);
    WebViewHardener.restrictMixedContent(settings);
    WebViewHardener.disableContentAccess(settings);
  }

  /**
   * removeJavascriptInterface exists only from API 11, which is why the whole block is gated.
   */
  public static void removeJsBridges(WebView webView) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      webView.removeJavascriptInterface("searchBoxJavaBridge_");
      webView.removeJavascriptInterface("accessibility");
      webView.removeJavascriptInterface("accessibilityTraversal");
    }
  }
}
