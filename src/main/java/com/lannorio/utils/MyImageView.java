package com.lannorio.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * An ImageView for layouts that loads its picture from a URL with Glide.
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows placeholderRes while loading, and keeps it when the load fails (callers pass "" for a
     * missing URL).
     */
    public void loadImage(String url, int placeholderRes) {
        Glide.with(getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(this);
    }
}
