/*
 * Delegates to AccountAuthManager.parse, filling a new AuthHuaweiId.
 */
package com.huawei.hms.support.hwid;

import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/** Stand-in for the outside SDK's HuaweiIdAuthManager, not the real one: reads the older account result like AccountAuthManager. */
public class HuaweiIdAuthManager {
    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        return AccountAuthManager.parse(new AuthHuaweiId(), data);
    }
}
