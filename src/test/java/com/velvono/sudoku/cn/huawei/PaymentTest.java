/*
 * Drives the activity's purchase bridge as the page would: each test calls purchase or configure
 * on the registered JavaScript interface, answers the sign-in or payment screen it starts with a
 * result intent, and checks the callbacks recorded by PageCalls. Purchase data is signed with a
 * test RSA key whose public half reaches the bridge through configure.
 */
package com.velvono.sudoku.cn.huawei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.plugin.core.GameLifecycleListener;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.support.account.AccountAuthManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageCalls.class)
public class PaymentTest {
    /**
     * Static, so the 2048-bit pair is generated once and shared by every test in the run.
     */
    static KeyPair keys;
    MainActivity activity;
    GameLifecycleListener page;

    @Before
    public void start() throws Exception {
        if (keys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        }
        // The stub SDK and the recorder keep static state that outlives a test, so each test
        // starts with no account, no owned purchases and no scripts.
        PageCalls.SCRIPTS.clear();
        AccountAuthManager.signedIn = null;
        IapClient.OWNED.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = (GameLifecycleListener) shadowOf(activity.<android.webkit.WebView>findViewById(R.id.webview))
                .getJavascriptInterface("_airGameNative");
        // Cleared again so start-up scripts are not heard; the restore test needs this to hear
        // nothing in its first nine seconds.
        PageCalls.SCRIPTS.clear();
    }

    /**
     * Base64 SHA256withRSA over the UTF-8 bytes; sign("other") yields a signature that does not
     * match the data it is paired with.
     */
    static String sign(String data) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    /**
     * item("p1", 0) gives {"productId":"p1","purchaseState":0}; productId goes in unescaped, so it
     * must hold no quotes.
     */
    static String item(String productId, int state) {
        return "{\"productId\":\"" + productId + "\",\"purchaseState\":" + state + "}";
    }

    /**
     * Appends both in one step so data and signature keep the same index within the result for
     * priceType.
     */
    static void own(int priceType, String data, String signature) {
        OwnedPurchasesResult owned = IapClient.OWNED.computeIfAbsent(priceType, type -> new OwnedPurchasesResult());
        owned.getInAppPurchaseDataList().add(data);
        owned.getInAppSignature().add(signature);
    }

    void configureTestKey() {
        page.configure("{\"key\":\"" + Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()) + "\"}");
    }

    /** Runs the env check through its sign-in screen, which answers returnCode 0. */
    void makeReady() {
        // p0's env check fails and opens sign-in; after the RESULT_OK (-1) reply, later purchases
        // reach the payment screen, and the p0 failure is cleared.
        page.purchase("p0", "consumable");
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(signIn.intent, -1, new Intent().putExtra("returnCode", 0));
        PageCalls.SCRIPTS.clear();
    }

    /** Buys productId and answers the payment screen with result; returns what the page heard. */
    String pay(String productId, Intent result) {
        // Each call must start exactly one screen, or screen is null; the result reads like
        // [onPurchaseResult["p1",true,"succ"]] and is cleared so the next call hears only its own.
        page.purchase(productId, "consumable");
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(screen.intent, -1, result);
        String heard = PageCalls.heard().toString();
        PageCalls.SCRIPTS.clear();
        return heard;
    }

    static Intent paid(String data, String signature) {
        return new Intent().putExtra("returnCode", 0).putExtra("inAppPurchaseData", data)
                .putExtra("inAppDataSignature", signature);
    }

    @Test
    public void envNotReadyOpensSignInThenPaymentScreens() {
        // Before sign-in the purchase fails at once and sign-in starts with request code 9000.
        page.purchase("p1", "consumable");
        assertEquals(Arrays.asList("onPurchaseResult[\"p1\",false,\"fail: env not ready\"]"), PageCalls.heard());
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9000, signIn.requestCode);
        assertEquals(AccountAuthManager.SIGN_IN_ACTION, signIn.intent.getAction());

        shadowOf(activity).receiveResult(signIn.intent, -1, new Intent().putExtra("returnCode", 0));
        // Later payment screens take the next codes, 9001 then 9002; a subscription asks for
        // priceType 2.
        page.purchase("p1", "consumable");
        ShadowActivity.IntentForResult first = shadowOf(activity).getNextStartedActivityForResult();
        page.purchase("p2", "subscription");
        ShadowActivity.IntentForResult second = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, first.requestCode);
        assertEquals(IapClient.PAY_ACTION, first.intent.getAction());
        assertEquals(9002, second.requestCode);
        assertEquals(2, second.intent.getIntExtra("priceType", -1));
    }

    @Test
    public void paymentResults() throws Exception {
        configureTestKey();
        makeReady();
        String data = item("p1", 0);
        assertEquals("[onPurchaseResult[\"p1\",true,\"succ\"]]", pay("p1", paid(data, sign(data))));
        assertEquals("[onPurchaseResult[\"p1\",false,\"fail: auth\"]]", pay("p1", paid(data, sign("other"))));
        // An intent with no returnCode reads as 60000 in the stub and is reported as a user
        // cancel; another non-zero code such as -1 gives fail: pay.
        assertEquals("[onPurchaseResult[\"p1\",false,\"fail: user cancel\"]]", pay("p1", new Intent()));
        assertEquals("[onPurchaseResult[\"p1\",false,\"fail: pay\"]]", pay("p1", new Intent().putExtra("returnCode", -1)));
    }

    @Test
    public void alreadyOwnedIsConfirmedThroughOwnedPurchases() throws Exception {
        configureTestKey();
        makeReady();
        // 60051 makes the bridge check owned purchases; a validly signed item for another product
        // still gives fail: auth.
        Intent owned = new Intent().putExtra("returnCode", 60051);
        String other = item("p2", 0);
        own(0, other, sign(other));
        assertEquals("[onPurchaseResult[\"p1\",false,\"fail: auth\"]]", pay("p1", owned));

        String mine = item("p1", 0);
        // p1, bought as consumable, is found under price type 2, so the owned check looks past the
        // purchase's own type.
        own(2, mine, sign(mine));
        assertEquals("[onPurchaseResult[\"p1\",true,\"succ by owned\"]]", pay("p1", owned));
    }

    @Test
    public void configureReplacesKeyOnlyWithAString() throws Exception {
        makeReady();
        String data = item("p1", 0);
        // Without configure, a signature made with the test key fails.
        assertEquals("[onPurchaseResult[\"p1\",false,\"fail: auth\"]]", pay("p1", paid(data, sign(data))));
        configureTestKey();
        // A key that is not a string leaves the test key in place, so the same payment then
        // succeeds.
        page.configure("{\"key\":5}");
        assertEquals("[onPurchaseResult[\"p1\",true,\"succ\"]]", pay("p1", paid(data, sign(data))));
    }

    @Test
    public void restoreReportsVerifiedOwnedItemsAfterTenSeconds() throws Exception {
        configureTestKey();
        String good = item("kept", 0);
        String refunded = item("refunded", 1);
        String forged = item("forged", 0);
        // Only kept has both a valid signature and purchaseState 0; refunded and forged are left
        // out of the report.
        own(0, good, sign(good));
        own(1, refunded, sign(refunded));
        own(2, forged, sign("other"));
        // Nothing is heard after nine seconds of main-looper time and the report comes at ten; the
        // items were added after start-up, so they are read when the delayed check runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(Collections.emptyList(), PageCalls.heard());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("onPlayComplete[\"playCompleteWithDelay\",\"kept\",true,\"succ\"]"), PageCalls.heard());
    }
}
