package com.huawei.hms.jos.games;

/** Stand-in for the outside SDK's BuoyClient, not the real one: the floating buoy, kept as shown or hidden. */
public class BuoyClient {
    public boolean shown = false;

    public void showFloatWindow() {
        shown = true;
    }

    public void hideFloatWindow() {
        shown = false;
    }
}
