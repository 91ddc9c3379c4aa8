package com.lanlevio.platfrom.net.http.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Gets the answer parsed by Gson into T, the type argument of the subclass
 * (new JsonCallback&lt;InitModel&gt;() {...}), on the main thread; onFailure on a network error, an
 * HTTP error status or a body that does not parse.
 */
public abstract class JsonCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailure(Exception e);

    public T parse(String body) {
        Type type = Object.class;
        Type sup = getClass().getGenericSuperclass();
        if (sup instanceof ParameterizedType) {
            type = ((ParameterizedType) sup).getActualTypeArguments()[0];
        }
        T result = new Gson().fromJson(body, type);
        if (result == null) {
            throw new IllegalStateException("empty answer");
        }
        return result;
    }
}
