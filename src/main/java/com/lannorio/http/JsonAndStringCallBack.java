package com.lannorio.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The callback of every request, used as an anonymous subclass: new JsonAndStringCallBack<LoginResultData>(this) {...}.
 * The body is read with Gson into the subclass's type argument.
 * Subclasses call super.onSuccess / super.onError, which only log.
 */
public class JsonAndStringCallBack<T> extends AbsCallback<T> {
    private static final String TAG = "JsonAndStringCallBack";

    public JsonAndStringCallBack(Context context) {
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(response.body().charStream(), type);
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
