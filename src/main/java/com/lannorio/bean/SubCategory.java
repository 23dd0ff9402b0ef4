/*
 * A value object holding one sub-category title, declared non-null.
 */
package com.lannorio.bean;

import android.support.annotation.NonNull;

public class SubCategory {
    @NonNull
    public String title;

    public SubCategory(@NonNull String title) {
        this.title = title;
    }
}
