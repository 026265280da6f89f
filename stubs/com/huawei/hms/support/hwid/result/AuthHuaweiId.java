package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.account.result.AuthAccount;

/** Stand-in for the outside SDK's AuthHuaweiId, not the real one: the older account result, read like AuthAccount. */
public class AuthHuaweiId extends AuthAccount {
}
