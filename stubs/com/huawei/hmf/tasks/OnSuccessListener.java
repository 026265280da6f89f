package com.huawei.hmf.tasks;

/** Stand-in for the outside SDK's OnSuccessListener, not the real one: hears a task's result. */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
