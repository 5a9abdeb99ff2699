/*
 * Runs downloads for DownloadTask objects keyed by task id. addDownloadTask registers a task and
 * its listener; resume marks the task as downloading and hands it to a pool of three threads.
 * download streams the HTTP body into a temporary file, resuming from that file's length with a
 * Range request when the file already has bytes. Both maps are concurrent because pool threads and
 * callers touch them at the same time, and every callback goes through notifyListener. A task must
 * be added before resume can find it.
 */
package com.mivinex.android.base.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理: fetches each task's url over HTTP on a background thread into
 * saveDirPath + fileName (through a ".tmp" file, renamed once complete, so a file under the final
 * name is always whole) and tells the task's listener of each stage on the main thread.
 */
public class DownloadManager implements IDownloadManager {

    /**
     * onError code for a failed read or write; HTTP failures give the response code.
     */
    public static final int ERROR_IO = -1;

    /**
     * Stage codes passed from download to notifyListener; only the switch there reads them, and
     * ERROR is handled by its default branch.
     */
    private static final int PREPARE = 0;
    private static final int START = 1;
    private static final int DOWNLOADING = 2;
    private static final int COMPLETED = 3;
    private static final int ERROR = 4;

    private static DownloadManager sDownloadManager;

    /**
     * Tasks by id. A task stays here after it completes or fails, so adding the same id again
     * usually returns the stored object.
     */
    private final Map<String, DownloadTask> mTasks = new ConcurrentHashMap<>();
    /**
     * One listener per task id; a later addDownloadTask with a new listener replaces the old one.
     */
    private final Map<String, IDownloadTaskListener> mListeners = new ConcurrentHashMap<>();
    /**
     * At most three downloads run at once; further resumed tasks wait in the pool's queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);

    private DownloadManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single manager.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (sDownloadManager == null) {
            sDownloadManager = new DownloadManager();
        }
        return sDownloadManager;
    }

    @Override
    public DownloadTask addDownloadTask(DownloadTask downloadTask, IDownloadTaskListener listener) {
        if (downloadTask == null || downloadTask.getId() == null) {
            return null;
        }
        DownloadTask task = mTasks.get(downloadTask.getId());
        // The passed task replaces the stored one only when none exists, or when the stored one
        // completed but its file is gone. Otherwise the stored task, with its status and sizes, is
        // returned and the argument is dropped.
        if (task == null || (task.getDownloadStatus() == DownloadTask.STATUS_COMPLETED
                && !new File(downloadTask.getSaveDirPath(), downloadTask.getFileName()).exists())) {
            task = downloadTask;
            mTasks.put(task.getId(), task);
        }
        if (listener != null) {
            mListeners.put(task.getId(), listener);
        }
        // PREPARE is posted even when an existing task is returned, so a newly attached listener
        // is told about that task's current state.
        notifyListener(task, PREPARE, 0);
        return task;
    }

    @Override
    public void resume(String taskId) {
        final DownloadTask task = taskId == null ? null : mTasks.get(taskId);
        if (task == null) {
            return;
        }
        // Checking and setting the status under the task's lock means two resume calls on the same
        // task start only one download; a task in error or any other state may start again.
        synchronized (task) {
            if (task.getDownloadStatus() == DownloadTask.STATUS_DOWNLOADING
                    || task.getDownloadStatus() == DownloadTask.STATUS_COMPLETED) {
                return;
            }
            task.setDownloadStatus(DownloadTask.STATUS_DOWNLOADING);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        });
    }

    private void download(DownloadTask task) {
        File dir = new File(task.getSaveDirPath());
        File file = new File(dir, task.getFileName());
        File temp = new File(dir, task.getFileName() + ".tmp");
        HttpURLConnection connection = null;
        try {
            dir.mkdirs();
            // Bytes left in the temp file by an earlier attempt set the resume offset; the offset
            // is 0 when the file does not exist.
            long completed = temp.length();
            connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (completed > 0) {
                // 断点续传: ask for the rest only
                connection.setRequestProperty("Range", "bytes=" + completed + "-");
            }
            int code = connection.getResponseCode();
            // A 200 means the server ignored the Range and is sending the whole body, so counting
            // restarts at 0 and the temp file is overwritten below. Any code other than 200 or 206
            // ends the task, with that code reported to onError.
            if (code == HttpURLConnection.HTTP_OK) {
                completed = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                task.setDownloadStatus(DownloadTask.STATUS_ERROR);
                notifyListener(task, ERROR, code);
                return;
            }
            long length = parseLength(connection.getHeaderField("Content-Length"));
            task.setCompletedSize(completed);
            // The total is the offset plus the remaining length: 400 bytes on disk and a 206 with
            // Content-Length 600 give 1000. Without a usable length the total stays -1.
            task.setTotalSize(length < 0 ? -1 : completed + length);
            notifyListener(task, START, 0);

            InputStream in = connection.getInputStream();
            // Appends only when resuming from a partial response; after a 200, completed is 0, so
            // the old temp content is truncated.
            OutputStream out = new FileOutputStream(temp, completed > 0);
            try {
                byte[] buffer = new byte[8192];
                long lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    completed += read;
                    task.setCompletedSize(completed);
                    // progress is told once per percent (each chunk while the size is unknown)
                    long percent = task.getTotalSize() > 0 ? completed * 100 / task.getTotalSize() : -1;
                    // With a total of 1000, bytes 450 to 459 all give 45, so one DOWNLOADING post
                    // goes out per percent step. An unknown total gives -1, and every chunk is
                    // reported.
                    if (percent < 0 || percent != lastPercent) {
                        lastPercent = percent;
                        notifyListener(task, DOWNLOADING, 0);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (task.getTotalSize() < 0) {
                // When the length was unknown, the final byte count becomes the total once the
                // stream ends.
                task.setTotalSize(completed);
            }
            // The final file name appears only once the whole body is on disk; a failed rename is
            // reported like any other I/O error.
            if (!temp.renameTo(file)) {
                throw new IOException("rename failed: " + file);
            }
            task.setDownloadStatus(DownloadTask.STATUS_COMPLETED);
            notifyListener(task, COMPLETED, 0);
        } catch (IOException e) {
            // Any connect, read or write failure, including a malformed url, ends as ERROR_IO. The
            // temp file is not deleted, so a later resume continues from its length.
            task.setDownloadStatus(DownloadTask.STATUS_ERROR);
            notifyListener(task, ERROR, ERROR_IO);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns -1 for an absent or non-numeric header, which the caller treats as an unknown size.
     */
    private static long parseLength(String value) {
        try {
            return value == null ? -1 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Tells the task's listener of a stage, on the main thread.
     */
    private void notifyListener(final DownloadTask task, final int stage, final int errorCode) {
        // The post runs on the main thread. The listener is fetched and the task's fields are read
        // only when the runnable runs, so a DOWNLOADING callback may already see a larger
        // completed size than when it was posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IDownloadTaskListener listener = mListeners.get(task.getId());
                if (listener == null) {
                    return;
                }
                switch (stage) {
                    case PREPARE:
                        listener.onPrepare(task);
                        break;
                    case START:
                        listener.onStart(task);
                        break;
                    case DOWNLOADING:
                        listener.onDownloading(task);
                        break;
                    case COMPLETED:
                        listener.onCompleted(task);
                        break;
                    default:
                        listener.onError(task, errorCode);
                        break;
                }
            }
        });
    }
}
