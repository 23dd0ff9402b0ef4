package com.lannorio.bean;

public class EditCateryResult {
    private int code;

    public int getCode() {
        return code;
    }
}
