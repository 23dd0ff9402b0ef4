// Stand-in for OkGo 3's com.lzy.okgo.db.DownloadManager: the saved download records, kept in memory
// for the life of the process. A record is the task's own Progress, so it always shows the newest state.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final LinkedHashMap<String, Progress> records = new LinkedHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void replace(Progress progress) {
        records.put(progress.tag, progress);
    }

    public synchronized void delete(String tag) {
        records.remove(tag);
    }

    /** Records not FINISH, in the order saved. */
    public List<Progress> getDownloading() {
        return list(false);
    }

    /** Records in FINISH, in the order saved. */
    public List<Progress> getFinished() {
        return list(true);
    }

    private synchronized List<Progress> list(boolean finished) {
        List<Progress> out = new ArrayList<>();
        for (Progress p : records.values()) {
            if ((p.status == Progress.FINISH) == finished) out.add(p);
        }
        return out;
    }
}
