/*
 * Mutable, Serializable item holding category fields like FocusBean's entries, plus display flags
 * and an optional action drawable.
 */
package com.lannorio.bean;

import android.graphics.drawable.Drawable;
import java.io.Serializable;

/**
 * Implements Serializable so instances can be passed whole as one extra; every non-transient field
 * must stay Serializable.
 */
public class SubListBean implements Serializable {
    private int id;
    private int pid;
    private String name;
    private String image;
    private int findValue;
    private int defaultValue;
    private int type;
    /**
     * clickable and showActionDrawable default to false until set.
     */
    private boolean clickable;
    private boolean showActionDrawable;
    /**
     * transient because Drawable is not Serializable; after a round trip through Java
     * serialization this is null and must be set again.
     */
    private transient Drawable actionDrawable;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFindValue(int findValue) {
        this.findValue = findValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isShowActionDrawable() {
        return showActionDrawable;
    }

    public void setShowActionDrawable(boolean showActionDrawable) {
        this.showActionDrawable = showActionDrawable;
    }

    public Drawable getActionDrawable() {
        return actionDrawable;
    }

    /**
     * The drawable is held by reference only for the live object; it is not saved with the rest.
     */
    public void setActionDrawable(Drawable actionDrawable) {
        this.actionDrawable = actionDrawable;
    }
}
