// Stand-in for the Facebook SDK (sign-in and share service, not rebuilt here): see FacebookSdk.
package com.facebook.gamingservices;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.model.GameRequestContent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class GameRequestDialog {
    /** The request code the game-request Intent is started with. */
    public static final int REQUEST_CODE = 0xFB03;
    private final Activity activity;

    public static final class Result {
        private final String requestId;
        private final List<String> requestRecipients;

        Result(String requestId, List<String> requestRecipients) {
            this.requestId = requestId;
            this.requestRecipients = requestRecipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
            String[] recipients = data == null ? null : data.getStringArrayExtra(FacebookSdk.EXTRA_RECIPIENTS);
            Result result = new Result(data == null ? null : data.getStringExtra(FacebookSdk.EXTRA_REQUEST_ID),
                    recipients == null ? Collections.emptyList() : Arrays.asList(recipients));
            CallbackManager.dispatch(resultCode, data, callback, result);
        });
    }

    public void show(GameRequestContent content) {
        Intent intent = new Intent(FacebookSdk.ACTION_GAME_REQUEST);
        // Only the content's message is put in this Intent and started for a result; the Facebook
        // SDK instead shows its own game-request dialog, through the Facebook app or a web dialog.
        intent.putExtra("message", content.getMessage());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
