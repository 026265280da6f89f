package com.huawei.hms.ads;

/** Stand-in for the outside SDK's AdParam, not the real one: an ad request. */
public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
