// Stand-in for OkServer 2's com.lzy.okserver.OkDownload: one DownloadTask per tag.
package com.lzy.okserver;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OkDownload {
    private static final Map<String, DownloadTask> TASKS = new HashMap<>();

    /** The task for this tag: the existing one, or a new one that downloads the request's URL. */
    public static DownloadTask request(String tag, GetRequest<File> request) {
        Progress progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        return restore(Collections.singletonList(progress)).get(0);
    }

    /** The tasks for these records, the same task object for the same tag. */
    public static synchronized List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        for (Progress progress : progressList) {
            DownloadTask task = TASKS.get(progress.tag);
            if (task == null) {
                task = new DownloadTask(progress);
                TASKS.put(progress.tag, task);
            }
            tasks.add(task);
        }
        return tasks;
    }

    /** Called by DownloadTask.remove. */
    public static synchronized void removeTask(String tag) {
        TASKS.remove(tag);
    }
}
