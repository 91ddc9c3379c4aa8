/*
 * Lazily created, synchronized singleton around one OkHttpClient and a main-looper Handler.
 * executeRequest enqueues an asynchronous POST with the params as the JSON body. On OkHttp's
 * worker thread the whole body is read, a non-2xx status becomes an IOException, and the body or
 * the error goes to deliver. deliver posts to the main thread and calls each callback on the
 * request: the string one first, then the JSON one, where a parse failure is reported through
 * onFailure.
 */
package com.lanlevio.platfrom.net.http.core;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends each request off the main thread (the JSON params as the body of a POST)
 * and calls its callback back on the main thread.
 */
public class RequestManager {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static RequestManager instance;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper so that callbacks may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void executeRequest(final Request request) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url)
                .post(RequestBody.create(request.params == null ? "" : request.params, JSON));
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(request, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check. For a 404 the callbacks get
                    // IOException "HTTP 404 <url>" and the body is dropped.
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + request.url);
                    }
                    deliver(request, body, null);
                } catch (IOException e) {
                    deliver(request, null, e);
                } finally {
                    // Closing in finally releases the connection whether the read, the status
                    // check or delivery fails.
                    response.close();
                }
            }
        });
    }

    private void deliver(final Request request, final String body, final Exception error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.stringCallback != null) {
                    if (error == null) {
                        request.stringCallback.onSuccess(body);
                    } else {
                        request.stringCallback.onFailure(error);
                    }
                }
                if (request.jsonCallback != null) {
                    Object result;
                    try {
                        if (error != null) {
                            // Rethrowing the network error inside the try sends it down the same
                            // onFailure path as a parse failure.
                            throw error;
                        }
                        result = request.jsonCallback.parse(body);
                    } catch (Exception e) {
                        request.jsonCallback.onFailure(e);
                        // Returning here keeps onSuccess from running after a failure.
                        return;
                    }
                    // onSuccess sits outside the try, so an exception thrown by the callback
                    // itself is not turned into onFailure.
                    request.jsonCallback.onSuccess(result);
                }
            }
        });
    }
}
