// Stand-in for OkGo 3's com.lzy.okgo.model.HttpParams: request parameters, a later put replaces the key.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {
    /** Values are Strings or Files; a null value is not sent. */
    public final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public void put(String key, String value, boolean... isReplace) {
        values.put(key, value);
    }

    public void put(String key, int value, boolean... isReplace) {
        values.put(key, String.valueOf(value));
    }
}
