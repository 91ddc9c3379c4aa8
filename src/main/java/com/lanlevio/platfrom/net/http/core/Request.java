package com.lanlevio.platfrom.net.http.core;

import android.content.Context;

import com.lanlevio.platfrom.net.http.callback.JsonCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;

/**
 * One request: the url, the JSON body and the callback (a JsonCallback or a StringCallback).
 */
public class Request {

    public enum RequestType {
        GET, POST
    }

    final String url;
    final Context context;
    final String params;
    final RequestType requestType;
    final JsonCallback jsonCallback;
    final StringCallback stringCallback;

    private Request(Builder builder) {
        url = builder.url;
        context = builder.context;
        params = builder.params;
        requestType = builder.requestType;
        jsonCallback = builder.jsonCallback;
        stringCallback = builder.stringCallback;
    }

    public static class Builder {
        private String url;
        private Context context;
        private String params;
        private RequestType requestType = RequestType.POST;
        private JsonCallback jsonCallback;
        private StringCallback stringCallback;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setRequestType(RequestType requestType) {
            this.requestType = requestType;
            return this;
        }

        public Builder setCallback(JsonCallback callback) {
            this.jsonCallback = callback;
            return this;
        }

        public Builder setCallback(StringCallback callback) {
            this.stringCallback = callback;
            return this;
        }

        public Request builder() {
            return new Request(this);
        }
    }
}
