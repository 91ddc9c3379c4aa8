// Stand-in for Google Sign-In (play-services-auth; a sign-in service, not rebuilt here). No Google screen
// opens: the client's sign-in Intent (ACTION_SIGN_IN) is started for a result, and the result's data is
// read by Auth.GoogleSignInApi.getSignInResultFromIntent. Data carrying EXTRA_ID (and EXTRA_EMAIL) is a
// signed-in account; data without it is a failure with the status code in EXTRA_STATUS_CODE, by default
// SIGN_IN_CANCELLED (the player closed the sign-in).
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.standin.SIGN_IN";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_STATUS_CODE = "status_code";
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }
}
