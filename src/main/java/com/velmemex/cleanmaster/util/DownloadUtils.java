/*
 * Runs each download on a cached thread pool owned by one lazily built instance. download hands
 * the work to a pool thread, where save opens the connection, rejects any status other than 200,
 * streams the body into the file and reports percentages. Any exception goes to onDownloadFailed;
 * otherwise onDownloadSuccess follows, and every listener call runs on that pool thread.
 */
package com.velmemex.cleanmaster.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载: downloads a url into a folder on a background thread, telling the listener the progress
 * in percent and the saved file, or the failure (a partly written file is deleted).
 */
public class DownloadUtils {

    private static final int TIMEOUT = 10000;
    private static volatile DownloadUtils instance;
    /**
     * A cached pool gives each download an idle thread or a new one, so concurrent downloads do
     * not wait for each other.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private DownloadUtils() {
    }

    public static DownloadUtils getInstance() {
        // Double-checked locking; the volatile field makes sure other threads see a fully built
        // instance.
        if (instance == null) {
            synchronized (DownloadUtils.class) {
                if (instance == null) {
                    instance = new DownloadUtils();
                }
            }
        }
        return instance;
    }

    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(saveDir, fileName);
                try {
                    save(url, file, listener);
                } catch (Exception e) {
                    file.delete();
                    listener.onDownloadFailed(e);
                    return;
                }
                listener.onDownloadSuccess(file);
            }
        });
    }

    private static void save(String url, File file, OnDownloadListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // This is -1 when the server sends no length, and progress is then not reported.
            long total = connection.getContentLength();
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                long sum = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sum += n;
                    if (total > 0) {
                        // The sum is a long and is multiplied before dividing, so large files do
                        // not overflow and no precision is lost: 2048 of 8192 bytes gives
                        // 2048*100/8192 = 25.
                        listener.onDownloading((int) (sum * 100 / total));
                    }
                }
            }
        } finally {
            // disconnect runs after the streams have closed, and on failure too.
            connection.disconnect();
        }
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度, 0-100
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
