/*
 * Download callbacks keyed by URL: start, progress, error, and end with a local directory.
 */
package com.belrerel.charge.download.feedback;

public interface DownloadListener {

    void error(String message);

    void start(String url);

    void end(String url, String localDir);

    void progress(long cur, long total, String realUrl);
}
