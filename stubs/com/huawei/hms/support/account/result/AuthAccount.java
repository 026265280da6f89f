package com.huawei.hms.support.account.result;

import android.content.Intent;

/** Stand-in for the outside SDK's AuthAccount, not the real one: the account that the sign-in screen's result carries in its extras. */
public class AuthAccount {
    private String unionId;
    private String openId;
    private String idToken;
    private String avatarUri;
    private String displayName;

    /**
     * Reads the extras unionId, openId, idToken, avatarUri and displayName; false when the intent
     * carries no openId.
     */
    public boolean readFrom(Intent data) {
        if (data == null || data.getStringExtra("openId") == null) {
            return false;
        }
        unionId = data.getStringExtra("unionId");
        openId = data.getStringExtra("openId");
        idToken = data.getStringExtra("idToken");
        avatarUri = data.getStringExtra("avatarUri");
        displayName = data.getStringExtra("displayName");
        return true;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getAvatarUriString() {
        return avatarUri;
    }

    public String getDisplayName() {
        return displayName;
    }
}
