// Stand-in for OkGo 3's com.lzy.okgo.request.PostRequest: chained params sent as a form POST (multipart when a
// File is among them), executed off the main thread over OkHttp.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> {
    private final String url;
    private final HttpParams params = new HttpParams();

    public PostRequest(String url) {
        this.url = url;
    }

    /**
     * isReplace is ignored here, so a key keeps only its last value; in OkGo, an isReplace of
     * false adds the value beside the earlier ones.
     */
    public PostRequest<T> params(String key, String value, boolean... isReplace) {
        params.put(key, value);
        return this;
    }

    public PostRequest<T> params(String key, int value, boolean... isReplace) {
        params.put(key, value);
        return this;
    }

    public PostRequest<T> params(String key, File file, boolean... isReplace) {
        params.values.put(key, file);
        return this;
    }

    public PostRequest<T> params(HttpParams httpParams) {
        params.values.putAll(httpParams.values);
        return this;
    }

    private okhttp3.Request generateRequest() {
        boolean multipart = false;
        for (Object v : params.values.values()) multipart |= v instanceof File;
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.values.entrySet()) {
                Object v = e.getValue();
                if (v instanceof File) {
                    File f = (File) v;
                    b.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(MediaType.get("application/octet-stream"), f));
                } else if (v != null) {
                    b.addFormDataPart(e.getKey(), (String) v);
                }
            }
            body = b.build();
        } else {
            FormBody.Builder b = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.values.entrySet()) {
                if (e.getValue() != null) b.add(e.getKey(), (String) e.getValue());
            }
            body = b.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body).build();
    }

    /** Calls back on the main thread: onSuccess with the converted body, or onError (failure or HTTP status not 2xx). */
    public void execute(final AbsCallback<T> callback) {
        // This stub passes the callback only onSuccess or onError; OkGo's execute also calls the
        // callback's onStart before the request and onFinish after the result.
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
