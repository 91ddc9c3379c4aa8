// Stand-in for the Facebook SDK (sign-in and share service, not rebuilt here): see FacebookSdk.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    /** The request code the share Intent is started with. */
    public static final int REQUEST_CODE = 0xFB02;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Link content is the only kind this stand-in shares. */
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> CallbackManager.dispatch(resultCode, data,
                callback, new Sharer.Result(data == null ? null : data.getStringExtra(FacebookSdk.EXTRA_POST_ID))));
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent(FacebookSdk.ACTION_SHARE);
        intent.putExtra("url", String.valueOf(content.getContentUrl()));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
