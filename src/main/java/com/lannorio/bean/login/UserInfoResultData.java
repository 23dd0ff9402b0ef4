package com.lannorio.bean.login;

public class UserInfoResultData {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
