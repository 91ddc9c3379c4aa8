// Stand-in for the Facebook SDK (sign-in and share service, not rebuilt here): see FacebookSdk.
// The Graph API is the service's server: a me-request is answered from the account the stand-in signed
// in (the fields asked for that it holds), or with an error and no JSON when no valid token is given.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        JSONObject me = null;
        String error = null;
        if (accessToken == null || accessToken.isExpired()) {
            error = "An active access token must be used to query information about the current user.";
        } else {
            me = new JSONObject();
            JSONObject profile = accessToken.getProfile();
            String fields = parameters.getString("fields", "id,name");
            try {
                me.put("id", accessToken.getUserId());
                for (String field : fields.split(",")) {
                    if (profile != null && profile.has(field.trim())) {
                        me.put(field.trim(), profile.get(field.trim()));
                    }
                }
            } catch (JSONException e) {
                me = null;
                error = e.getMessage();
            }
        }
        JSONObject json = me;
        GraphResponse response = new GraphResponse(json, error);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(json, response));
        }
    }
}
