package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

/** Stand-in for the outside SDK's AccountAuthManager, not the real one: no account is signed in until one came back from the sign-in screen in this process. */
public class AccountAuthManager {
    /** The action of the sign-in screen's intent. */
    public static final String SIGN_IN_ACTION = "com.huawei.hms.account.SIGN_IN";
    public static final int SIGN_IN_FAILED = 2002;

    /** The account that came back from the sign-in screen, or null. */
    public static AuthAccount signedIn = null;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return parse(new AuthAccount(), data);
    }

    /** Fills the account from the screen's result, and keeps it as signed in. */
    public static <A extends AuthAccount> Task<A> parse(A account, Intent data) {
        if (!account.readFrom(data)) {
            return new Task<>(null, new ApiException(new Status(SIGN_IN_FAILED, null)));
        }
        signedIn = account;
        return new Task<>(account, null);
    }
}
