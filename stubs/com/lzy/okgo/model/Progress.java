// Stand-in for OkGo 3's com.lzy.okgo.model.Progress: the state of one download (its record).
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String filePath;
    public Serializable extra1;
    public int status = NONE;
    /** Bytes on disk, the whole size (-1 while unknown), bytes per second. */
    public long currentSize;
    public long totalSize = -1;
    public long speed;
    /** currentSize / totalSize, 0..1. */
    public float fraction;
    public Throwable exception;
}
