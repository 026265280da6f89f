/*
 * Hosts the game in a WebView and, on devices whose locale country is CN, wraps start-up in the
 * Huawei game services. In CN, onCreate initialises the game SDK and runs startupFlow only on
 * success; startupFlow schedules the floating buoy, checks for an app update, and then either
 * opens the game directly or first runs WebViewLoader, whose completion callback also leads to
 * loadGameWebView. In other regions startupFlow runs at once and opens the game directly.
 * mainBridge stays null until loadGameWebView creates it, so every lifecycle forward checks it
 * first.
 */
package com.velvono.sudoku.cn.huawei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.huawei.AdEnabledChecker;
import app.huawei.HuaweiSdk;
import app.webview.loader.WebViewLoader;
import app.webview.loader.WebViewLoader.WebViewLoadCallback;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements AdEnabledChecker, WebViewLoadCallback {
    /**
     * Set only by loadGameWebView; onResume, onPause and onActivityResult forward to it only once
     * it exists.
     */
    public HuaweiSdk mainBridge = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (isChineseRegion()) {
            initGameSdk();
        } else {
            startupFlow();
        }
    }

    /**
     * With an empty body the back key never closes this activity.
     */
    @Override
    public void onBackPressed() {
        // Block the default back button action
    }

    public final void initGameSdk() {
        final AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(this);

        // The anti-addiction exit callback closes the activity and then ends the whole process.
        Task<Void> task = appsClient.init(new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                MainActivity.this.finish();
                System.exit(0);
            }
        }));

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                startupFlow();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    int errCode = ((ApiException) e).getStatusCode();
                    // Only 7401 exits and only 907135003 retries. 7002 is only logged, and any
                    // other code or a non-ApiException failure leaves the activity open without
                    // ever running startupFlow.
                    if (errCode == 7401) {
                        MainActivity.this.finish();
                        System.exit(0);
                    } else if (errCode == 7002) {
                        Log.i("Update", "Network error");
                    } else if (errCode == 907135003) {
                        // Retries by calling initGameSdk again, which registers a fresh pair of
                        // listeners.
                        initGameSdk();
                    }
                }
            }
        });
    }

    public final void startupFlow() {
        if (isChineseRegion()) {
            // Show buoy
            BuoyClient buoyClient = Games.getBuoyClient(this);

            Handler mHandler = new Handler();
            // The buoy is shown one second later using a freshly fetched client; onResume and
            // onPause show and hide it again on later lifecycle changes.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BuoyClient buoyClient = Games.getBuoyClient(MainActivity.this);
                    buoyClient.showFloatWindow();
                }
            }, 1000);
        }

        // The update check runs in both regions, and content loading continues without waiting for
        // its callback.
        checkForUpdate();

        if (isChineseRegion()) {
            loadWebContent();
        } else {
            loadGameWebView();
        }
    }

    public final void checkForUpdate() {
        AppUpdateClient appUpdateClient = JosApps.getAppUpdateClient(this);

        CheckUpdateCallBack appUpdateCallback = new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent data) {
                if (data != null) {
                    int status = data.getIntExtra("status", 0);
                    int rtnCode = data.getIntExtra("failcause", 0);
                    String rtnMessage = data.getStringExtra("failreason");
                    Serializable info = data.getSerializableExtra("updatesdk_update_info");

                    // A dialog is shown only when the returned intent carries an ApkUpgradeInfo;
                    // every other outcome is logged or ignored.
                    if (info instanceof ApkUpgradeInfo) {
                        showUpdateDialog((ApkUpgradeInfo) info);
                    }
                }
            }

            @Override
            public void onMarketInstallInfo(Intent data) {
                Log.i("Update", "ChkUpdate onMarketInstallInfo");
            }

            @Override
            public void onMarketStoreError(int responseCode) {
                Log.i("Update", "ChkUpdate onMarketStoreError");
            }

            @Override
            public void onUpdateStoreError(int responseCode) {
                Log.i("Update", "ChkUpdate onUpdateStoreError");
            }
        };

        appUpdateClient.checkAppUpdate(this, appUpdateCallback);
    }

    public final void showUpdateDialog(ApkUpgradeInfo info) {
        AppUpdateClient appUpdateClient = JosApps.getAppUpdateClient(this);

        appUpdateClient.showUpdateDialog(this, info, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isChineseRegion()) {
            // Show buoy
            BuoyClient buoyClient = Games.getBuoyClient(MainActivity.this);
            buoyClient.showFloatWindow();
        }

        if (mainBridge != null) {
            mainBridge.onHostResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (isChineseRegion()) {
            // Hide buoy
            BuoyClient buoyClient = Games.getBuoyClient(MainActivity.this);
            buoyClient.hideFloatWindow();
        }

        if (mainBridge != null) {
            mainBridge.onHostPause();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the intent that
        // first started the activity.
        setIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mainBridge != null)
            mainBridge.handleActivityResult(requestCode, resultCode, data);
    }

    public final void loadWebContent() {
        // If shouldLoadLocal is true, the loader is skipped and the game opens at once. Otherwise
        // the loader runs 100 ms later on this thread's looper, with this activity passed as its
        // WebViewLoadCallback.
        if (WebViewLoader.shouldLoadLocal(this)) {
            onLoadComplete(false);
        } else {
            Handler mHandler = new Handler();

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WebView webView = findViewById(R.id.webview);
                    WebViewLoader loader = new WebViewLoader(MainActivity.this, true, MainActivity.this);
                    loader.load(webView);
                }
            }, 100);
        }
    }

    /**
     * Reads only the country of the configuration's locale and ignores its language, so en-CN
     * counts as CN and zh-TW does not.
     */
    public final boolean isChineseRegion() {
        Locale currentLocale = getResources().getConfiguration().locale;
        String country = currentLocale.getCountry();
        return country.equals("CN");
    }

    public final void loadGameWebView() {
        WebView webView = findViewById(R.id.webview);
        FrameLayout adspace = findViewById(R.id.ads_banner);

        // The bridge receives the WebView, the banner container and a store URL. It is exposed to
        // page scripts as _airGameNative before launch is called.
        mainBridge = new HuaweiSdk(this, webView, adspace, "https://appstore.huawei.com/app/C");
        webView.addJavascriptInterface(mainBridge, "_airGameNative");
        mainBridge.launch("sudoku");
    }

    @Override
    public void onLoadComplete(boolean success) {
        // The success flag is ignored, so a failed or skipped remote load still opens the game.
        loadGameWebView();
    }

    @Override
    public boolean isAdEnabled(String adType) {
        // In CN, the banner follows the same local check as the splash ad. All other ad types and
        // regions allow ads.
        if (isChineseRegion() && adType.equals("banner")) {
            // Because the same check chooses the immediate path in loadWebContent, the CN banner
            // is enabled exactly when that method skips the loader, as long as shouldLoadLocal
            // returns the same value both times.
            return WebViewLoader.shouldLoadLocal(this);
        } else {
            return true;
        }
    }
}
