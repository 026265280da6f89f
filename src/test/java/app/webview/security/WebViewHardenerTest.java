/*
 * Checks that WebViewHardener.hardenWebView turns off file, content and geolocation access and
 * forbids mixed content. It must also remove three named JavaScript interfaces while leaving other
 * interfaces in place.
 */
package app.webview.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboWebSettings;

@RunWith(RobolectricTestRunner.class)
public class WebViewHardenerTest {
    @Test
    public void hardenWebView() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        // The hardener must remove the first three names and leave "game" attached.
        for (String name : new String[] {"searchBoxJavaBridge_", "accessibility", "accessibilityTraversal", "game"}) {
            webView.addJavascriptInterface(new Object(), name);
        }
        WebViewHardener.hardenWebView(webView);

        WebSettings settings = webView.getSettings();
        assertFalse(settings.getAllowFileAccess());
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
        assertFalse(settings.getAllowContentAccess());
        // WebSettings has no geolocation getter, so the test reads it through the Robolectric
        // settings class.
        assertFalse(((RoboWebSettings) settings).getGeolocationEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        assertNull(shadowOf(webView).getJavascriptInterface("searchBoxJavaBridge_"));
        assertNull(shadowOf(webView).getJavascriptInterface("accessibility"));
        assertNull(shadowOf(webView).getJavascriptInterface("accessibilityTraversal"));
        assertNotNull(shadowOf(webView).getJavascriptInterface("game"));
    }
}
