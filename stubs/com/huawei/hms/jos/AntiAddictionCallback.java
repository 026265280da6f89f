package com.huawei.hms.jos;

/** Stand-in for the outside SDK's AntiAddictionCallback, not the real one: hears the anti-addiction exit. */
public interface AntiAddictionCallback {
    void onExit();
}
