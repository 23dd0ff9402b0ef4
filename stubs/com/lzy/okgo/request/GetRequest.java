// Stand-in for OkGo 3's com.lzy.okgo.request.GetRequest: a GET of one URL; the app only hands it to OkDownload.
package com.lzy.okgo.request;

public class GetRequest<T> {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
