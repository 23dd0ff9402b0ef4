// Stand-in for OkGo 3's com.lzy.okgo.request.GetRequest: a GET with the params as the query.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> e : params.values.entrySet()) {
            if (e.getValue() != null) b.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return new okhttp3.Request.Builder().url(b.build()).build();
    }
}
