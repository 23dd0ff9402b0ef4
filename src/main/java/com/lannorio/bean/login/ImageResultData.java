/*
 * Standalone response holding an int error value and a url string.
 */
package com.lannorio.bean.login;

public class ImageResultData {
    private int error;
    private String url;

    public int getError() {
        return error;
    }

    public String getUrl() {
        return url;
    }
}
