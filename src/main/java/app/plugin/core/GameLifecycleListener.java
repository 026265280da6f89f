/*
 * Owns the plugin lists and the ad map for one WebView and routes work both ways. The host
 * activity registers plugins with addPlugin, calls launch to initialise ad providers and open the
 * game page, and relays its resume, pause and activity results. Page calls move to the UI thread
 * and go to plugins, or to ads kept in the ads map by adId. Plugin and ad callbacks come back
 * through the listener methods, which all end in callPage. Providers must be added before launch,
 * since launch initialises only those already in the list.
 */
package app.plugin.core;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.huawei.core.AdProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge between the game page and the plugins. The page calls the @JavascriptInterface
 * methods, which run on the UI thread, and hears every listener callback as
 * _airGameCallback("method", [arguments]).
 */
public class GameLifecycleListener extends AdsListener implements ActivityListener, PaymentListener {
    public AppCompatActivity activity = null;
    public WebView view = null;
    /**
     * Banners are attached to this container on show and removed from it on hide.
     */
    public FrameLayout docker = null;
    public String adsAppId = "";
    /**
     * Passed to every provider's initPlatform at launch.
     */
    public String platform = "";

    /**
     * Registration order is dispatch order in every loop below.
     */
    public List<ActivityPlugin> activityPlugins = new ArrayList<>();
    public List<PaymentPlugin> paymentPlugins = new ArrayList<>();
    public List<AdProvider> adProviders = new ArrayList<>();
    /** Ads made by createAds, under the page's adId. */
    public Map<String, BannerAd> ads = new HashMap<>();

    public GameLifecycleListener(AppCompatActivity activity, WebView view, FrameLayout docker, String adsAppId, String platform) {
        this.activity = activity;
        this.view = view;
        this.docker = docker;
        this.adsAppId = adsAppId;
        this.platform = platform;
    }

    public void addPlugin(ActivityPlugin plugin) {
        activityPlugins.add(plugin);
    }

    public void addPlugin(PaymentPlugin plugin) {
        paymentPlugins.add(plugin);
    }

    public void addPlugin(AdProvider provider) {
        adProviders.add(provider);
    }

    public void launch(String game) {
        view.getSettings().setJavaScriptEnabled(true);
        for (AdProvider provider : adProviders) {
            // Providers are initialised before the page loads, so they are ready before the page
            // can call createAds.
            provider.initPlatform(platform);
        }
        view.loadUrl("file:///android_asset/" + game + "/index.html");
    }

    public void onHostResume() {
        for (ActivityPlugin plugin : activityPlugins) {
            plugin.onResume();
        }
    }

    public void onHostPause() {
        for (ActivityPlugin plugin : activityPlugins) {
            plugin.onPause();
        }
    }

    /**
     * Every plugin sees every result, so each must ignore request codes it did not start itself.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityPlugin plugin : activityPlugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
        for (PaymentPlugin plugin : paymentPlugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Calls from the page

    @JavascriptInterface
    public void purchase(final String productId, final String productType) {
        // JavaScript interface calls arrive on a WebView background thread, so each one posts to
        // the UI thread before touching plugins, views or the ads map.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every payment plugin receives the purchase; none is picked by product.
                for (PaymentPlugin plugin : paymentPlugins) {
                    plugin.purchase(productId, productType);
                }
            }
        });
    }

    @JavascriptInterface
    public void configure(final String json) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Malformed JSON is dropped with no report, and then no plugin is configured; when
                // parsing succeeds, all plugins share the one parsed object.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    for (PaymentPlugin plugin : paymentPlugins) {
                        plugin.configure(jsonObject);
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * adType is "banner", "interstitial" or "reward". The first provider that makes the ad wins;
     * when none does, nothing is kept.
     */
    @JavascriptInterface
    public void createAds(final String adType, final String adProvider, final String adId, final int width, final int height, final int x, final int y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: with two providers where the first returns null for "huawei", the
                // second provider's ad is kept. An unknown adType leaves ad null for every
                // provider.
                for (AdProvider provider : adProviders) {
                    BannerAd ad = null;
                    if (adType.equals("banner")) {
                        ad = provider.createBannerAd(activity, view, GameLifecycleListener.this, adProvider, adId, width, height, x, y);
                    } else if (adType.equals("interstitial")) {
                        ad = provider.createInterstitialAd(activity, view, GameLifecycleListener.this, adProvider, adId);
                    } else if (adType.equals("reward")) {
                        ad = provider.createRewardedAd(activity, view, GameLifecycleListener.this, adProvider, adId);
                    }
                    if (ad != null) {
                        // A later createAds with the same adId replaces this map entry.
                        ads.put(adId, ad);
                        return;
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void loadAds(final String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An adId that was never created, or that no provider accepted, makes this call
                // and the three below do nothing.
                BannerAd ad = ads.get(adId);
                if (ad != null) {
                    // For an interstitial, onPause is the hook that requests a new ad.
                    ad.onPause();
                }
            }
        });
    }

    @JavascriptInterface
    public void showAds(final String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerAd ad = ads.get(adId);
                if (ad != null) {
                    // The ad is attached to the docker first, then onResume lets an interstitial
                    // display if it is loaded; after this the banner test finds one child in the
                    // docker.
                    ad.show(docker);
                    ad.onResume();
                }
            }
        });
    }

    @JavascriptInterface
    public void hideAds(final String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerAd ad = ads.get(adId);
                if (ad != null) {
                    // After this the banner test finds the docker empty and the banner INVISIBLE.
                    ad.hide(docker);
                    ad.onDestroy();
                }
            }
        });
    }

    @JavascriptInterface
    public void destroyAds(final String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Because the entry is removed, later show, hide or load calls for this adId do
                // nothing, as the banner test checks.
                BannerAd ad = ads.remove(adId);
                if (ad != null) {
                    ad.load();
                }
            }
        });
    }

    // Calls to the page

    public void callPage(final String method, Object... args) {
        // The arguments are serialised now, on the caller's thread, so the page sees them as they
        // were at the call.
        final JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.put(arg);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // quote turns the method into a JavaScript string literal, and the array prints as
                // a JSON array literal. For example, callPage("onAdsError", "huawei:r1", -1, "x")
                // evaluates _airGameCallback("onAdsError", ["huawei:r1",-1,"x"]). Nothing is
                // returned to native code.
                view.evaluateJavascript("_airGameCallback(" + JSONObject.quote(method) + ", " + array + ")", null);
            }
        });
    }

    @Override
    public void onResult(boolean result) {
        callPage("onResult", result);
    }

    @Override
    public void onResult(boolean result, JSONObject json) {
        callPage("onResult", result, json);
    }

    @Override
    public void onPlayComplete(String adUnit, String productId, boolean success, String msg) {
        callPage("onPlayComplete", adUnit, productId, success, msg);
    }

    @Override
    public void onPurchaseResult(String productId, boolean isSuccess, String msg) {
        callPage("onPurchaseResult", productId, isSuccess, msg);
    }

    /**
     * When a banner is created in the tests, this reports 0,0 before onAdsLoaded.
     */
    @Override
    public void onAdsResize(String adUnit, int width, int height) {
        callPage("onAdsResize", adUnit, width, height);
    }

    @Override
    public void onAdsLeave(String adUnit) {
        callPage("onAdsLeave", adUnit);
    }

    @Override
    public void onAdsLoaded(String adUnit) {
        callPage("onAdsLoaded", adUnit);
    }

    @Override
    public void onAdsOpened(String adUnit) {
        callPage("onAdsOpened", adUnit);
    }

    @Override
    public void onAdsError(String adUnit, int errorCode, String errorMessage) {
        callPage("onAdsError", adUnit, errorCode, errorMessage);
    }

    @Override
    public void onAdsClicked(String adUnit) {
        callPage("onAdsClicked", adUnit);
    }

    /**
     * isReward comes from the ad itself; the interstitial always sends true.
     */
    @Override
    public void onAdsClosed(String adUnit, boolean isReward) {
        callPage("onAdsClosed", adUnit, isReward);
    }
}
