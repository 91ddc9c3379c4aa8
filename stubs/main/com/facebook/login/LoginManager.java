// Stand-in for the Facebook SDK (sign-in and share service, not rebuilt here): see FacebookSdk.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public final class LoginManager {
    /** The request code the sign-in Intent is started with. */
    public static final int REQUEST_CODE = 0xFB01;
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;
    private static final LoginManager sInstance = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(FacebookSdk.ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
            LoginResult result = null;
            String userId = data == null ? null : data.getStringExtra(FacebookSdk.EXTRA_USER_ID);
            if (userId != null) {
                String token = data.getStringExtra(FacebookSdk.EXTRA_TOKEN);
                // The expiry is set locally to sixty days from now (60 × 24 × 60 × 60 × 1000 ms),
                // whereas the real SDK takes it from the server's login answer.
                AccessToken accessToken = new AccessToken(token != null ? token : "fbtoken-" + userId, userId,
                        new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS), profile(data));
                if (resultCode == Activity.RESULT_OK && data.getStringExtra(FacebookSdk.EXTRA_ERROR) == null) {
                    AccessToken.setCurrentAccessToken(accessToken);
                }
                result = new LoginResult(accessToken);
            }
            CallbackManager.dispatch(resultCode, data, callback, result);
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private static JSONObject profile(Intent data) {
        JSONObject profile = new JSONObject();
        try {
            for (String field : new String[] {FacebookSdk.EXTRA_NAME, FacebookSdk.EXTRA_EMAIL}) {
                if (data.getStringExtra(field) != null) {
                    profile.put(field, data.getStringExtra(field));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return profile;
    }
}
