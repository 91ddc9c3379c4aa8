package com.lanlevio.platfrom.net.http.callback;

/**
 * Gets the raw answer body on the main thread; onFailure on a network error or an HTTP error
 * status.
 */
public abstract class StringCallback {

    public abstract void onSuccess(String result);

    public abstract void onFailure(Exception e);
}
