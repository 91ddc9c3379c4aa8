// Stand-in for Google Sign-In (play-services-auth; a sign-in service, not rebuilt here): see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public interface GoogleSignInApi {
    GoogleSignInResult getSignInResultFromIntent(Intent data);

    /** The stand-in's reading of a sign-in result (see GoogleSignIn). */
    GoogleSignInApi STAND_IN = data -> {
        String id = data.getStringExtra(GoogleSignIn.EXTRA_ID);
        if (id != null) {
            return new GoogleSignInResult(new GoogleSignInAccount(id, data.getStringExtra(GoogleSignIn.EXTRA_EMAIL)),
                    new Status(0));
        }
        int code = data.getIntExtra(GoogleSignIn.EXTRA_STATUS_CODE, GoogleSignIn.SIGN_IN_CANCELLED);
        return new GoogleSignInResult(null, new Status(code, code == GoogleSignIn.SIGN_IN_CANCELLED
                ? "Sign in cancelled" : "Sign in failed"));
    };
}
