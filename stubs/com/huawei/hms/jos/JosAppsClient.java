package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

/** Stand-in for the outside SDK's JosAppsClient, not the real one: init succeeds unless a test's own call set a failure. */
public class JosAppsClient {
    /** The status code that the next init fails with, once; 0 for success. Only a test sets it. */
    public static int failNextInit = 0;

    public Task<Void> init(AppParams params) {
        int code = failNextInit;
        failNextInit = 0;
        return new Task<>(null, code == 0 ? null : new ApiException(new Status(code, null)));
    }
}
