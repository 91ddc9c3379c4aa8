// Stand-in for Google Sign-In (play-services-auth; a sign-in service, not rebuilt here): see GoogleSignIn.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi =
            com.google.android.gms.auth.api.signin.GoogleSignInApi.STAND_IN;

    private Auth() {
    }
}
