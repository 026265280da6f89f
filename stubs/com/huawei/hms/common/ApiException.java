package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

/** Stand-in for the outside SDK's ApiException, not the real one: a failure with its status. */
public class ApiException extends Exception {
    protected final Status status;

    public ApiException(Status status) {
        super("status " + status.getStatusCode());
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
