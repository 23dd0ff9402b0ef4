package com.lannorio.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * The callback of every request, used as an anonymous subclass: new JsonAndStringCallBack<LoginResultData>(this) {...}.
 * The body is read with Gson into the subclass's type argument (a String type gets the raw text).
 * Subclasses call super.onSuccess / super.onError, which only log.
 */
public class JsonAndStringCallBack<T> extends AbsCallback<T> {
    private static final String TAG = "JsonAndStringCallBack";

    public JsonAndStringCallBack(Context context) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == String.class) return (T) body.string();
        return new Gson().fromJson(body.charStream(), type);
    }

    @Override
    public void onSuccess(Response<T> response) {
        Log.d(TAG, "onSuccess: " + response.body());
    }

    @Override
    public void onError(Response<T> response) {
        Log.e(TAG, "onError", response.getException());
    }
}
