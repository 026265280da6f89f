package com.huawei.hms.support.account.service;

import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

/** Stand-in for the outside SDK's AccountAuthService, not the real one: silent sign-in gives the signed-in account or fails. */
public class AccountAuthService {
    public Task<AuthAccount> silentSignIn() {
        AuthAccount account = AccountAuthManager.signedIn;
        if (account == null) {
            return new Task<>(null, new ApiException(new Status(AccountAuthManager.SIGN_IN_FAILED, null)));
        }
        return new Task<>(account, null);
    }

    /**
     * Carries only the action; the real intent opens the HMS sign-in activity.
     */
    public Intent getSignInIntent() {
        return new Intent(AccountAuthManager.SIGN_IN_ACTION);
    }
}
