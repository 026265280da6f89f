package com.huawei.hms.support.account.request;

/** Stand-in for the outside SDK's AccountAuthParamsHelper, not the real one: builds sign-in parameters. */
public class AccountAuthParamsHelper {
    private final AccountAuthParams params;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        this.params = params;
    }

    /**
     * Ignored; the real one requests an ID token.
     */
    public AccountAuthParamsHelper setIdToken() {
        return this;
    }

    public AccountAuthParams createParams() {
        return params;
    }
}
