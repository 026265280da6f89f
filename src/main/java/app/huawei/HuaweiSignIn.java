/*
 * Signs the player in through Huawei account services and reports the outcome to the
 * ActivityListener. A full sign-in first tries silently and, only on failure, starts the account
 * sign-in screen with request code 8001; onActivityResult routes that result to
 * handleAccountIntent. Both success paths send a JSON object with the account's ids, token, avatar
 * and name, then request the current game player. The signingIn flag keeps onPause from starting a
 * second flow while one is pending, and onResume separately runs a silent check that reports only
 * true or false.
 */
package app.huawei;

import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.plugin.core.ActivityPlugin;
import app.plugin.core.ActivityListener;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiSignIn extends ActivityPlugin {
    /**
     * These codes must stay distinct from any other request code the activity uses, since
     * onActivityResult dispatches on them alone.
     */
    public static int SIGN_IN_REQUEST_CODE = 8000;
    public static int SIGN_IN_INTENT_REQUEST_CODE = 8001;

    public static  String LOG_TAG = "AccountHuawei";

    public  HuaweiSignIn(AppCompatActivity activity, ActivityListener listener) {
        super("huawei", activity, listener);
    }

    /** True from the start of a full sign-in until its silent success or the screen's result. */
    private boolean signingIn = false;

    /**
     * Here onPause runs the full sign-in, which can open the sign-in screen, unless the last one
     * is still waiting for its result.
     */
    @Override
    public void onPause() {
        if (!signingIn)
            signIn();
    }

    /**
     * Reports only a boolean through listener.onResult, with no account JSON, and leaves signingIn
     * untouched.
     */
    public void signInSilently() {

        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .setIdToken()
                .createParams();
        AccountAuthService authService = AccountAuthManager.getService(activity, authParams);
        Task<AuthAccount> task = authService.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                listener.onResult(true);
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                listener.onResult(false);
            }
        });

    }

    public void signIn(){
        // Set before the task starts so an onPause arriving while it runs does not start a second
        // sign-in.
        signingIn = true;
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .setIdToken()
                .createParams();
        final AccountAuthService authService = AccountAuthManager.getService(activity, authParams);
        Task<AuthAccount> task = authService.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                signingIn = false;
                sendAccountResult(true, authAccount);

                // Requests the game player after the result is sent; the returned task gets no
                // listeners here.
                PlayersClient client = Games.getPlayersClient(activity);
                client.getGamePlayer();

            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(LOG_TAG, "login: open dialog");

                // signingIn stays true on this path until handleAccountIntent clears it once the
                // screen returns.
                Intent intent = authService.getSignInIntent();
                activity.startActivityForResult(intent, SIGN_IN_INTENT_REQUEST_CODE);
            }
        });

    }

    @Override
    public void onResume() {
        signInSilently();
    }

    public final void handleHuaweiIdIntent(Intent data){
        Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
        // Unlike handleAccountIntent, this path leaves signingIn as it is.
        if (authHuaweiIdTask.isSuccessful()) {
            sendHuaweiIdResult(true, authHuaweiIdTask.getResult());

            PlayersClient client = Games.getPlayersClient(activity);
            client.getGamePlayer();
        }
        else
            sendHuaweiIdResult(false, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than the two above are ignored.
        if(requestCode == SIGN_IN_REQUEST_CODE)
            handleHuaweiIdIntent(data);
        else if(requestCode == SIGN_IN_INTENT_REQUEST_CODE)
            handleAccountIntent(data);
    }

    public final void sendHuaweiIdResult(boolean result, AuthHuaweiId authHuaweiId){
        JSONObject json = new JSONObject();
        // When result is false the id argument is never read, so callers pass null.
        if(result){
            Log.d(LOG_TAG, "login: succ!");

            String unionId = authHuaweiId.getUnionId();
            String openId = authHuaweiId.getOpenId();
            String idToken = authHuaweiId.getIdToken();
            String avatarUrl = authHuaweiId.getAvatarUriString();
            String nick = authHuaweiId.getDisplayName();

            try {
                json.put("msg", "succ");
                json.put("unionid", unionId);
                // The open id is prefixed with "huawei:", so an open id of abc is sent as
                // huawei:abc.
                json.put("openid", "huawei:"+openId);
                json.put("idtoken", idToken);
                // With org.json, putting a null value removes the key, so a missing avatar or name
                // leaves head or nick out of the object.
                json.put("head", avatarUrl);
                json.put("nick", nick);
            } catch (JSONException e) {
                // A put failure is only printed; the listener still receives the object as built
                // so far.
                e.printStackTrace();
            }
            listener.onResult(true, json);
        }
        else{
            Log.d(LOG_TAG, "login: fail!");
            try {
                json.put("msg", "fail");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.onResult(false, json);
        }
    }

    /**
     * Builds the same JSON as sendHuaweiIdResult, but from an AuthAccount, and for failure sends
     * only msg "fail".
     */
    public final void sendAccountResult(boolean result, AuthAccount authAccount){
        JSONObject json = new JSONObject();
        if(result){
            Log.d(LOG_TAG, "login: succ!");

            String unionId = authAccount.getUnionId();
            String openId = authAccount.getOpenId();
            String idToken = authAccount.getIdToken();
            String avatarUrl = authAccount.getAvatarUriString();
            String nick = authAccount.getDisplayName();

            try {
                json.put("msg", "succ");
                json.put("unionid", unionId);
                json.put("openid", "huawei:"+openId);
                json.put("idtoken", idToken);
                json.put("head", avatarUrl);
                json.put("nick", nick);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.onResult(true, json);
        }
        else{
            Log.d(LOG_TAG, "login: fail!");
            try {
                json.put("msg", "fail");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.onResult(false, json);
        }
    }

    public final void handleAccountIntent(Intent data){
        // Cleared before parsing so that, whatever the screen returned, the next onPause can start
        // a new sign-in.
        signingIn = false;
        Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
        if (authAccountTask.isSuccessful()) {
            sendAccountResult(true, authAccountTask.getResult());
            PlayersClient client = Games.getPlayersClient(activity);
            client.getGamePlayer();
        }
        else
            sendAccountResult(false, null);
    }

}
