package com.huawei.hms.iap.entity;

/** Stand-in for the outside SDK's IsEnvReadyResult, not the real one: a ready billing environment. */
public class IsEnvReadyResult {
}
