// Stand-in for OkGo 3's com.lzy.okgo.request base: chained params, execute() off the main thread over OkHttp.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, File file, boolean... isReplace) {
        params.values.put(key, file);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.values.putAll(httpParams.values);
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    /** Calls back on the main thread: onSuccess with the converted body, or onError (failure or HTTP status not 2xx). */
    public void execute(final AbsCallback<T> callback) {
        OkGo.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                T body = null;
                Throwable error = null;
                try (okhttp3.Response raw = OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).execute()) {
                    if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " for " + url);
                    body = callback.convertResponse(raw);
                } catch (Throwable e) {
                    error = e;
                }
                final Response<T> response = new Response<T>(body, error);
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) callback.onSuccess(response);
                        else callback.onError(response);
                    }
                });
            }
        });
    }
}
