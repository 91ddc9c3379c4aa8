// Stand-in for the Facebook SDK (sign-in and share service, not rebuilt here): see FacebookSdk.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

/** Hands each activity result to the callback registered for its request code. */
public final class CallbackManager {

    /** How the stand-in's login, share and request dialogs read their result. */
    public interface ResultHandler {
        void onResult(int resultCode, Intent data);
    }

    public static final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final SparseArray<ResultHandler> mHandlers = new SparseArray<>();

    private CallbackManager() {
    }

    /** Stand-in internal: the dialogs register here under their request codes. */
    public void register(int requestCode, ResultHandler handler) {
        mHandlers.put(requestCode, handler);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = mHandlers.get(requestCode);
        if (handler == null) {
            return false;
        }
        handler.onResult(resultCode, data);
        return true;
    }

    /** Stand-in internal: the success, cancel or error path that a result stands for. */
    public static <R> void dispatch(int resultCode, Intent data, FacebookCallback<R> callback, R success) {
        if (callback == null) {
            return;
        }
        String error = data == null ? null : data.getStringExtra(FacebookSdk.EXTRA_ERROR);
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_OK && success != null) {
            callback.onSuccess(success);
        } else if (resultCode == Activity.RESULT_OK) {
            callback.onError(new FacebookException("The result carries no account"));
        } else {
            callback.onCancel();
        }
    }
}
