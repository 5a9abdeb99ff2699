/*
 * Contract for a download unit that takes a DownloadBean, can be stopped, exposes an integer exit
 * strategy and reports through a DownloadFeedbackImpl set on it.
 */
package com.belrerel.charge.download.downloadUnit;

import com.belrerel.charge.download.DownloadBean;
import com.belrerel.charge.download.feedback.DownloadFeedbackImpl;

public interface DownloadImpl {

    void download(DownloadBean bean);

    void stop();

    int getExitStrategy();

    void setDownloadFeedback(DownloadFeedbackImpl downloadFeedback);

}
