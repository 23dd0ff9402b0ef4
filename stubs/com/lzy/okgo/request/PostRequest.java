// Stand-in for OkGo 3's com.lzy.okgo.request.PostRequest: a form POST, multipart when a File is among the params.
package com.lzy.okgo.request;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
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
}
