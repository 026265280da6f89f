package com.huawei.hmf.tasks;

/** Stand-in for the outside SDK's OnFailureListener, not the real one: hears a task's failure. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
