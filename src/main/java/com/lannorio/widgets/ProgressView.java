package com.lannorio.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Declared by the downloading row's holder, which never assigns or draws it.
 */
public class ProgressView extends View {

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
