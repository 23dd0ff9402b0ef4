/*
 * Generic response envelope; subclasses fix T to the payload type, as the bean classes here do.
 */
package com.lannorio.bean;

/**
 * 接口返回的外层：code（0 成功，999 未登录）、message 和 data。
 */
public class BaseResult<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
