package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/** Stand-in for the outside SDK's ApkUpgradeInfo, not the real one: the store's upgrade details. */
public class ApkUpgradeInfo implements Serializable {
}
