// Stand-in for OkGo 3's com.lzy.okgo.callback.AbsCallback: converts the raw response, then gets the result on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {
    /** Runs on the network thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public abstract void onError(Response<T> response);
}
