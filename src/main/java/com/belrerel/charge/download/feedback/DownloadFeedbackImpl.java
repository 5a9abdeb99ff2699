/*
 * Callbacks for one DownloadBean's download: start, progress and stop with current and total
 * counts, an error message, or success with a path.
 */
package com.belrerel.charge.download.feedback;

import com.belrerel.charge.download.DownloadBean;

public interface DownloadFeedbackImpl {

    public void startDownload(DownloadBean bean);

    public void progress(long progress, long total, DownloadBean bean);

    public void error(DownloadBean bean, String message);

    public void successd(DownloadBean bean, String path);

    public void stop(long progress, long total, DownloadBean bean);
}
