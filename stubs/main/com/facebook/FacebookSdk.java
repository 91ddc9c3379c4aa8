// Stand-in for the Facebook SDK (sign-in and share service, not rebuilt here). No Facebook screen opens:
// LoginManager, ShareDialog and GameRequestDialog start an Intent for a result (actions below), and the
// result comes back, as with the real service, through the Activity's onActivityResult to
// CallbackManager.onActivityResult. A result of RESULT_CANCELED is the cancel path; RESULT_OK is the
// success path, unless the data carries EXTRA_ERROR (the error path). A sign-in result carries the
// account in EXTRA_USER_ID (needed), EXTRA_TOKEN (else "fbtoken-" + the user id), EXTRA_NAME and
// EXTRA_EMAIL; a game request's result carries EXTRA_REQUEST_ID and EXTRA_RECIPIENTS (a string array).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static final String ACTION_LOGIN = "com.facebook.standin.LOGIN";
    public static final String ACTION_SHARE = "com.facebook.standin.SHARE";
    public static final String ACTION_GAME_REQUEST = "com.facebook.standin.GAME_REQUEST";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_POST_ID = "post_id";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_RECIPIENTS = "recipients";
    public static final String EXTRA_ERROR = "error";

    private static volatile Context sContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return sContext != null;
    }

    public static Context getApplicationContext() {
        if (sContext == null) {
            throw new FacebookException("The Facebook SDK has not been initialized");
        }
        return sContext;
    }
}
