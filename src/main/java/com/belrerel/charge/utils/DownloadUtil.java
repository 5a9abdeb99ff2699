/*
 * Downloads an apk over HTTP into the app's external download folder, on a new thread. downloadApk
 * builds an ApkDownload, attaches the feedback and starts it. Every feedback call is posted to the
 * main thread, in this order: startDownload, then progress at each new whole percent, then exactly
 * one of successd, stop or error. stop() sets a flag that the read loop checks.
 */
package com.belrerel.charge.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.belrerel.charge.download.DownloadBean;
import com.belrerel.charge.download.downloadUnit.DownloadImpl;
import com.belrerel.charge.download.feedback.DownloadFeedbackImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载工具: downloads an apk into the app's download folder, telling the feedback on the main
 * thread how it goes.
 */
public class DownloadUtil {

    public static void downloadApk(Context context, DownloadBean bean, int exitStrategy, DownloadFeedbackImpl feedback) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The file is named after the bean, so a second download of the same name writes over the
        // first file.
        DownloadImpl download = new ApkDownload(new File(dir, bean.getName() + ".apk"), exitStrategy);
        download.setDownloadFeedback(feedback);
        download.download(bean);
    }

    /**
     * One download over HTTP on its own thread; progress is told at each whole percent.
     */
    private static class ApkDownload implements DownloadImpl {
        private final File file;
        private final int exitStrategy;
        /**
         * Bound to the main looper, so every feedback call runs on the UI thread in the order it
         * was posted.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private DownloadFeedbackImpl feedback;
        /**
         * Volatile so that a stop() call from another thread is seen by the read loop.
         */
        private volatile boolean stopped;

        ApkDownload(File file, int exitStrategy) {
            this.file = file;
            this.exitStrategy = exitStrategy;
        }

        @Override
        public void download(final DownloadBean bean) {
            new Thread() {
                @Override
                public void run() {
                    // Posted before the fetch starts, so startDownload reaches the main queue
                    // ahead of any progress or result.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            feedback.startDownload(bean);
                        }
                    });
                    try {
                        fetch(bean);
                    } catch (final IOException e) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                feedback.error(bean, e.getMessage());
                            }
                        });
                    }
                }
            }.start();
        }

        private void fetch(final DownloadBean bean) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(bean.getUrl()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200 is thrown as an IOException carrying the code, so the
            // caller sees it as error.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // getContentLength is -1 when the server sends no length; then the total > 0 check
            // below skips every progress call and only the result is reported.
            final long total = conn.getContentLength();
            file.getParentFile().mkdirs();
            long done = 0;
            // Starts at -1 so that the first chunk always counts as a change and is reported.
            int percent = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // The flag is checked after each read and before the write, so a stop ends the
                    // loop without success, reports the bytes written so far, and the try closes
                    // both streams.
                    if (stopped) {
                        final long progress = done;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                feedback.stop(progress, total, bean);
                            }
                        });
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // Reports only when the whole percent changes. For example, with a total of
                    // 200000 bytes, 8192 bytes gives 4 and 16384 gives 8, so one call is made per
                    // jump.
                    if (total > 0 && done * 100 / total != percent) {
                        percent = (int) (done * 100 / total);
                        final long progress = done;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                feedback.progress(progress, total, bean);
                            }
                        });
                    }
                }
            }
            post(new Runnable() {
                @Override
                public void run() {
                    feedback.successd(bean, file.getAbsolutePath());
                }
            });
        }

        /**
         * Calls are dropped while no feedback is set, so setDownloadFeedback has to come before
         * download to receive startDownload.
         */
        private void post(Runnable runnable) {
            if (feedback != null) {
                handler.post(runnable);
            }
        }

        @Override
        public void stop() {
            stopped = true;
        }

        @Override
        public int getExitStrategy() {
            return exitStrategy;
        }

        @Override
        public void setDownloadFeedback(DownloadFeedbackImpl downloadFeedback) {
            feedback = downloadFeedback;
        }
    }
}
