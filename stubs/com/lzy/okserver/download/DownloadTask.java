// Stand-in for OkServer 2's com.lzy.okserver.download.DownloadTask: downloads one URL into the app's
// files folder over OkHttp, resumes with a Range header, and calls its listeners on the main thread.
package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DownloadTask {
    private static final int START = 0, PROGRESS = 1, ERROR = 2, FINISH = 3, REMOVE = 4;

    public final Progress progress;
    /** Touched on the main thread only. */
    private final LinkedHashMap<Object, DownloadListener> listeners = new LinkedHashMap<>();
    /** Token of the running download, null when none runs; guarded by this. */
    private Object running;

    public DownloadTask(Progress progress) {
        this.progress = progress;
        if (progress.filePath == null) {
            String name = progress.url == null ? "" : progress.url.replaceAll("[?#].*", "");
            name = name.substring(name.lastIndexOf('/') + 1);
            if (name.isEmpty()) name = Integer.toHexString(String.valueOf(progress.tag).hashCode());
            progress.filePath = new File(OkGo.getInstance().getContext().getFilesDir(), name).getPath();
        }
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    /** Stores the record in DownloadManager. */
    public DownloadTask save() {
        // Only this method writes the record in this stub, so changes made while downloading stay
        // in memory; OkServer also writes the record to DownloadManager as the status and sizes
        // change.
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** A listener with a tag already registered replaces the old one. */
    public void register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
    }

    /** Starts or resumes; does nothing while running or once FINISH. */
    public synchronized void start() {
        if (running != null || progress.status == Progress.FINISH) return;
        final Object token = running = new Object();
        progress.status = Progress.WAITING;
        progress.exception = null;
        OkGo.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                download(token);
            }
        });
    }

    public synchronized void pause() {
        if (running == null) return;
        running = null;
        progress.status = Progress.PAUSE;
        post(PROGRESS);
    }

    /** Stops, drops the record and the task, and with deleteFile the file too. */
    public void remove(boolean deleteFile) {
        synchronized (this) {
            running = null;
        }
        DownloadManager.getInstance().delete(progress.tag);
        OkDownload.removeTask(progress.tag);
        if (deleteFile) new File(progress.filePath).delete();
        post(REMOVE);
    }

    private void download(Object token) {
        File file = new File(progress.filePath);
        try {
            long start;
            synchronized (this) {
                if (running != token) return;
                // Resume only when the file on disk is what the record counted.
                start = file.length() == progress.currentSize ? progress.currentSize : 0;
                progress.status = Progress.LOADING;
            }
            post(START);
            okhttp3.Request.Builder rb = new okhttp3.Request.Builder().url(progress.url);
            if (start > 0) rb.header("Range", "bytes=" + start + "-");
            try (okhttp3.Response raw = OkGo.getInstance().getOkHttpClient().newCall(rb.build()).execute()) {
                if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " for " + progress.url);
                if (raw.code() != 206) start = 0;
                long length = raw.body().contentLength();
                InputStream in = raw.body().byteStream();
                OutputStream opened;
                synchronized (this) {
                    if (running != token) return;
                    // Opened under the lock: a paused run must not truncate the file a resumed run appends to.
                    opened = new FileOutputStream(file, start > 0);
                    progress.currentSize = start;
                    progress.totalSize = length < 0 ? -1 : start + length;
                }
                try (OutputStream out = opened) {
                    byte[] buf = new byte[8192];
                    long mark = System.currentTimeMillis(), markSize = start;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        synchronized (this) {
                            if (running != token) return;
                            out.write(buf, 0, n);
                            progress.currentSize += n;
                            if (progress.totalSize > 0) progress.fraction = (float) progress.currentSize / progress.totalSize;
                        }
                        long now = System.currentTimeMillis();
                        if (now - mark >= 300) {
                            progress.speed = (progress.currentSize - markSize) * 1000 / (now - mark);
                            mark = now;
                            markSize = progress.currentSize;
                            post(PROGRESS);
                        }
                    }
                }
            }
            synchronized (this) {
                if (running != token) return;
                running = null;
                progress.totalSize = progress.currentSize;
                progress.fraction = 1;
                progress.status = Progress.FINISH;
            }
            post(FINISH);
        } catch (Throwable e) {
            synchronized (this) {
                if (running != token) return;
                running = null;
                progress.status = Progress.ERROR;
                progress.exception = e;
            }
            post(ERROR);
        }
    }

    /** Every event but REMOVE also calls onProgress (before onError/onFinish). */
    private void post(final int what) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : new ArrayList<>(listeners.values())) {
                    if (what == START) l.onStart(progress);
                    if (what != REMOVE) l.onProgress(progress);
                    if (what == ERROR) l.onError(progress);
                    if (what == FINISH) l.onFinish(new File(progress.filePath), progress);
                    if (what == REMOVE) l.onRemove(progress);
                }
                if (what == REMOVE) listeners.clear();
            }
        });
    }
}
