package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

/** Stand-in for the outside SDK's AppParams, not the real one: the game SDK's init parameters. */
public class AppParams {
    public AppParams(AccountAuthParams params, AntiAddictionCallback callback) {}
}
