// Stand-in for the Facebook SDK (sign-in and share service, not rebuilt here): see FacebookSdk.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
