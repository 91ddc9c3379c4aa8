// Stand-in for the Facebook SDK (sign-in and share service, not rebuilt here): see FacebookSdk.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    private final JSONObject jsonObject;
    private final String error;

    GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return error != null ? "GraphResponse{error=" + error + "}" : "GraphResponse{" + jsonObject + "}";
    }
}
