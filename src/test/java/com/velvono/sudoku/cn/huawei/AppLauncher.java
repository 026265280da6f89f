/*
 * A runnable walk-through rather than an assertion test. It resolves the package's launcher intent
 * and builds SplashActivity from it. It then idles the main looper so the splash starts its next
 * activity, and builds MainActivity from that intent. With every page load succeeding, it prints
 * the region, the activity class, the last URL and whether the _airGameNative bridge is present.
 */
package com.velvono.sudoku.cn.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * Starts the app under Robolectric as Android's launcher would, follows the splash screen into
 * the main screen and prints what that screen holds. -Dregion=CN starts it in China.
 * Run with: mvn -q test -Dtest=AppLauncher [-Dregion=CN]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() {
        String region = System.getProperty("region", "US");
        // Any other region gets an English locale, so -Dregion=GB becomes en-rGB; with no property
        // set the run uses en-rUS.
        RuntimeEnvironment.setQualifiers(region.equals("CN") ? "zh-rCN" : "en-r" + region);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        // The WebView engine's part: every page this WebView opens finishes loading.
        ShadowWebView webView = shadowOf(main.<WebView>findViewById(R.id.webview));
        webView.performSuccessfulPageLoadClientCallbacks();
        // One second of idling runs whatever was posted after the page loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("region:   " + region);
        System.out.println("activity: " + main.getClass().getName());
        System.out.println("page:     " + webView.getLastLoadedUrl());
        System.out.println("bridge:   " + (webView.getJavascriptInterface("_airGameNative") != null ? "_airGameNative" : "none"));
    }
}
