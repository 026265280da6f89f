/*
 * Exercises MainActivity and SplashActivity end to end under Robolectric. It covers launch
 * routing, start-up outside and inside China, game SDK start-up failures, the update dialog,
 * sign-in across pause and resume, and back and new-intent handling. Page callbacks are read
 * through the PageCalls shadow. Tests steer each case through static fields on AccountAuthManager,
 * AppUpdateClient, JosAppsClient and Games, which are reset before every test.
 */
package com.velvono.sudoku.cn.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import app.huawei.HuaweiAdProvider;
import app.huawei.HuaweiPayment;
import app.huawei.HuaweiSignIn;
import app.webview.loader.WebViewLoader;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageCalls.class)
public class AppTest {
    static final String GAME_PAGE = "file:///android_asset/sudoku/index.html";

    /**
     * These values are all static, so what one test sets would otherwise leak into the next;
     * hiding the buoy makes Games.BUOY.shown start false.
     */
    @Before
    public void reset() {
        PageCalls.SCRIPTS.clear();
        AccountAuthManager.signedIn = null;
        AppUpdateClient.upgrade = null;
        JosAppsClient.failNextInit = 0;
        Games.BUOY.hideFloatWindow();
    }

    /**
     * Moves the main looper's clock forward by millis and runs every message due in that time,
     * which is how delayed posts in the activities are reached.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    @Test
    public void launchOpensMainOnce() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Six seconds of idling lets the splash's delayed work run; the second
        // getNextStartedActivity returning null shows MainActivity was started only once.
        idle(6000);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startOutsideCnAddsBridgeAndOpensGame() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = webView(activity);
        // Outside China the bridge is attached and the game page opens at once, with Huawei
        // sign-in, payment and ad plugins first in their lists.
        assertSame(activity.mainBridge, shadowOf(webView).getJavascriptInterface("_airGameNative"));
        assertEquals(GAME_PAGE, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.mainBridge.activityPlugins.get(0) instanceof HuaweiSignIn);
        assertTrue(activity.mainBridge.paymentPlugins.get(0) instanceof HuaweiPayment);
        assertTrue(((HuaweiAdProvider) activity.mainBridge.adProviders.get(0)).sdkInitialized);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(Games.BUOY.shown);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void startInCnShowsBuoyAndRunsLoaderFirst() {
        // Only create has run, yet the buoy appears within a second, before the activity is even
        // started.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        assertFalse(Games.BUOY.shown);
        idle(1000);
        assertTrue(Games.BUOY.shown);

        MainActivity activity = controller.start().resume().visible().get();
        WebView webView = webView(activity);
        assertEquals(WebViewLoader.PAGE, shadowOf(webView).getLastLoadedUrl());
        // While the loader page is showing, no bridge exists yet.
        assertNull(activity.mainBridge);
        assertFalse(webView.getSettings().getAllowFileAccess());

        // The loader finishing without an error opens the game page and stores the loaded flag.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, WebViewLoader.PAGE);
        assertEquals(GAME_PAGE, shadowOf(webView).getLastLoadedUrl());
        assertTrue(WebViewLoader.shouldLoadLocal(activity));

        // Pausing hides the buoy.
        controller.pause();
        assertFalse(Games.BUOY.shown);

        // With the flag already stored, a new activity ends up with the game page as its last
        // loaded URL.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(GAME_PAGE, shadowOf(webView(again)).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void gameSdkInitFailures() {
        // The failure code is set before create; with this code the buoy still shows within a
        // second.
        JosAppsClient.failNextInit = 907135003;
        MainActivity retried = Robolectric.buildActivity(MainActivity.class).create().get();
        idle(1000);
        assertTrue(Games.BUOY.shown);

        Games.BUOY.hideFloatWindow();
        // With this code the buoy stays hidden and the WebView never loads a page.
        JosAppsClient.failNextInit = 7002;
        MainActivity stopped = Robolectric.buildActivity(MainActivity.class).create().get();
        idle(1000);
        assertFalse(Games.BUOY.shown);
        assertNull(shadowOf(webView(stopped)).getLastLoadedUrl());
    }

    @Test
    public void updateDialogShowsWhenTheStoreHasAnUpgrade() {
        // Any non-null upgrade info makes start-up show an alert dialog.
        AppUpdateClient.upgrade = new ApkUpgradeInfo();
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void signIn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Start-up reports once that the user is not signed in.
        assertEquals(Arrays.asList("onResult[false]"), PageCalls.heard());

        controller.pause();
        // Pausing starts the sign-in screen with request code 8001.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(8001, screen.requestCode);
        assertEquals(AccountAuthManager.SIGN_IN_ACTION, screen.intent.getAction());
        // A second resume and pause while that request is pending starts no new screen.
        controller.resume().pause();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        PageCalls.SCRIPTS.clear();
        // Result code 0 is Activity.RESULT_CANCELED and produces onResult false with msg "fail".
        shadowOf(activity).receiveResult(screen.intent, 0, new Intent());
        assertEquals(Arrays.asList("onResult[false,{\"msg\":\"fail\"}]"), PageCalls.heard());

        PageCalls.SCRIPTS.clear();
        Intent account = new Intent().putExtra("openId", "abc").putExtra("unionId", "u1")
                .putExtra("idToken", "t").putExtra("avatarUri", "h").putExtra("displayName", "Nick");
        // -1 is RESULT_OK. The extras become JSON fields under new keys, for example displayName
        // becomes nick and avatarUri becomes head, and openId is prefixed with "huawei:".
        shadowOf(activity).receiveResult(screen.intent, -1, account);
        assertEquals(Arrays.asList("onResult[true,{\"msg\":\"succ\",\"unionid\":\"u1\",\"openid\":\"huawei:abc\","
                + "\"idtoken\":\"t\",\"head\":\"h\",\"nick\":\"Nick\"}]"), PageCalls.heard());

        PageCalls.SCRIPTS.clear();
        // Once signed in, resume reports onResult[true].
        controller.resume();
        assertEquals(Arrays.asList("onResult[true]"), PageCalls.heard());
    }

    @Test
    public void backIsSwallowedAndNewIntentReplacesIntent() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Back does not finish the activity.
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
        Intent next = new Intent("next");
        // After newIntent, getIntent returns the very object that was passed.
        controller.newIntent(next);
        assertSame(next, controller.get().getIntent());
    }
}
