/*
 * Drives the page bridge's ad calls against MainActivity under Robolectric. The PageCalls shadow
 * records each script the bridge evaluates, so heard() can compare callbacks as strings like
 * onAdsLoaded["huawei:b1"]. Each test builds the activity, fetches the bridge registered as
 * _airGameNative and clears earlier scripts. It then calls the ad methods as the page would and
 * lets the main looper run before checking callbacks, the docker's children or the ads map.
 */
package com.velvono.sudoku.cn.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.plugin.core.GameLifecycleListener;

import com.huawei.hms.ads.banner.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageCalls.class)
public class AdsTest {
    MainActivity activity;
    WebView webView;
    GameLifecycleListener page;

    @Before
    public void clear() {
        // SCRIPTS is static, so it is cleared before every test.
        PageCalls.SCRIPTS.clear();
    }

    void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.webview);
        openPage();
    }

    void openPage() {
        page = (GameLifecycleListener) shadowOf(webView).getJavascriptInterface("_airGameNative");
        // This drops what activity start-up sent, such as the sign-in onResult, so the assertions
        // see only ad callbacks.
        PageCalls.SCRIPTS.clear();
    }

    /** Runs what is posted, and what the banner posts back after 100 ms. */
    static void settle() {
        AppTest.idle(100);
    }

    @Test
    public void banner() throws Exception {
        start();
        FrameLayout docker = activity.findViewById(R.id.ads_banner);
        page.createAds("banner", "huawei", "b1", 360, 57, 0, 0);
        settle();
        // Creating the banner loads it: the page hears a 0,0 resize and then onAdsLoaded.
        assertEquals(Arrays.asList("onAdsResize[\"huawei:b1\",0,0]", "onAdsLoaded[\"huawei:b1\"]"), PageCalls.heard());

        page.showAds("b1");
        settle();
        assertEquals(1, docker.getChildCount());
        BannerView banner = (BannerView) docker.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        page.hideAds("b1");
        settle();
        assertEquals(0, docker.getChildCount());
        assertEquals(View.INVISIBLE, banner.getVisibility());

        // show and destroy are queued for the same settle, so the banner is attached and then
        // removed; afterwards the id is gone from the map and show does nothing.
        page.showAds("b1");
        page.destroyAds("b1");
        settle();
        assertEquals(0, docker.getChildCount());
        page.showAds("b1");
        settle();
        assertEquals(0, docker.getChildCount());
    }

    @Test
    public void interstitial() throws Exception {
        start();
        page.createAds("interstitial", "huawei", "i1", 0, 0, 0, 0);
        settle();
        assertEquals(Arrays.asList("onAdsLoaded[\"huawei:i1\"]"), PageCalls.heard());
        PageCalls.SCRIPTS.clear();
        page.showAds("i1");
        settle();
        // Showing a loaded interstitial reports an open and then a close, and the close carries
        // true.
        assertEquals(Arrays.asList("onAdsOpened[\"huawei:i1\"]", "onAdsClosed[\"huawei:i1\",true]"), PageCalls.heard());
    }

    @Test
    public void rewarded() throws Exception {
        start();
        page.createAds("reward", "huawei", "r1", 0, 0, 0, 0);
        // Without loadAds the rewarded ad is not loaded when shown, so the page hears error code
        // -1.
        page.showAds("r1");
        settle();
        assertEquals(Arrays.asList("onAdsError[\"huawei:r1\",-1,\"show fail - ads is not loaded\"]"), PageCalls.heard());
        PageCalls.SCRIPTS.clear();
        // loadAds and showAds queued together run in that order, so the show finds the ad loaded.
        page.loadAds("r1");
        page.showAds("r1");
        settle();
        assertEquals(Arrays.asList("onAdsLoaded[\"huawei:r1\"]", "onAdsOpened[\"huawei:r1\"]",
                "onAdsClosed[\"huawei:r1\",true]"), PageCalls.heard());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void cnBannerWaitsForTheLoader() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.webview);
        AppTest.idle(100);
        // Simulates a loader page that reports an error and then finishes, so the loader reports
        // failure and stores no flag.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, null, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "");
        openPage();
        page.createAds("banner", "huawei", "b1", 360, 57, 0, 0);
        page.createAds("interstitial", "huawei", "i1", 0, 0, 0, 0);
        settle();
        assertEquals(Arrays.asList("onAdsLoaded[\"huawei:i1\"]"), PageCalls.heard());
        // After the failed loader, the banner is not kept while the interstitial still loads.
        assertFalse(page.ads.containsKey("b1"));

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.webview);
        // A fresh activity whose loader loads without error; now the banner is created and reports
        // the same as it does outside CN.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        AppTest.idle(100);
        openPage();
        page.createAds("banner", "huawei", "b1", 360, 57, 0, 0);
        settle();
        assertTrue(page.ads.containsKey("b1"));
        assertEquals(Arrays.asList("onAdsResize[\"huawei:b1\",0,0]", "onAdsLoaded[\"huawei:b1\"]"), PageCalls.heard());
    }
}
