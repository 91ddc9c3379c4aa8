// Stand-in for Google Sign-In (play-services-auth; a sign-in service, not rebuilt here): see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        intent.setPackage(context.getPackageName());
        intent.putExtra("request_id", options.requestId);
        intent.putExtra("request_email", options.requestEmail);
        return intent;
    }

    /** No session is kept here: signing out always succeeds. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
