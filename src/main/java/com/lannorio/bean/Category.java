/*
 * A value object holding one category title, declared non-null.
 */
package com.lannorio.bean;

import android.support.annotation.NonNull;

public class Category {
    @NonNull
    public String title;

    public Category(@NonNull String title) {
        this.title = title;
    }
}
