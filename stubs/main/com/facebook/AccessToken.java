// Stand-in for the Facebook SDK (sign-in and share service, not rebuilt here): see FacebookSdk.
package com.facebook;

import org.json.JSONObject;

import java.util.Date;

public final class AccessToken {
    private static volatile AccessToken sCurrent;

    private final String token;
    private final String userId;
    private final Date expires;
    private final JSONObject profile;

    /** profile: the account's fields that the stand-in's Graph requests answer with. */
    public AccessToken(String token, String userId, Date expires, JSONObject profile) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    JSONObject getProfile() {
        return profile;
    }
}
