/*
 * Immutable description of one HTTP call, made through its Builder and read straight from the
 * package-private fields by RequestManager. builder() copies the builder's current values, so a
 * builder can be changed and reused after building. Both callback kinds may be set on one request.
 */
package com.lanlevio.platfrom.net.http.core;

import android.content.Context;

import com.lanlevio.platfrom.net.http.callback.JsonCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;

/**
 * One request: the url, the JSON body and the callback (a JsonCallback or a StringCallback).
 */
public class Request {

    public enum RequestType {
        POST
    }

    /**
     * A null params is sent as an empty body by RequestManager.
     */
    final String url;
    final String params;
    final JsonCallback jsonCallback;
    final StringCallback stringCallback;

    private Request(Builder builder) {
        url = builder.url;
        params = builder.params;
        jsonCallback = builder.jsonCallback;
        stringCallback = builder.stringCallback;
    }

    public static class Builder {
        private String url;
        private String params;
        private JsonCallback jsonCallback;
        private StringCallback stringCallback;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** The body is sent alone: the context is not needed. */
        public Builder setContext(Context context) {
            // The argument is discarded and this is returned, so chained calls keep working.
            return this;
        }

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        /** Every request is a POST. */
        public Builder setRequestType(RequestType requestType) {
            return this;
        }

        public Builder setCallback(JsonCallback callback) {
            this.jsonCallback = callback;
            return this;
        }

        /**
         * Setting both callbacks is allowed: RequestManager calls the string one first, then the
         * JSON one.
         */
        public Builder setCallback(StringCallback callback) {
            this.stringCallback = callback;
            return this;
        }

        public Request builder() {
            return new Request(this);
        }
    }
}
