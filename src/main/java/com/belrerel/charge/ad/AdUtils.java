/*
 * Handles a tap on an ad from the appadvplatclient ad model, not the AdInfo that AdService builds.
 * A type of 1 goes to DownloadHelper; any other type opens the ad's URL through WebHelper, and a
 * show is reported only after that page finishes loading. The click is reported and logged with
 * its position right after dispatch, without waiting for the page or the download.
 */
package com.belrerel.charge.ad;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.belrerel.appadvplatclient.ReportAgent;
import com.belrerel.charge.analysis.AnalysisHelper;
import com.belrerel.charge.config.ChannelConfig;
import com.belrerel.charge.download.DownloadHelper;
import com.belrerel.charge.utils.WebHelper;

public class AdUtils {


    /**
     * 广告点击处理：下载类型直接下载，其他类型打开网页，并上报点击
     *
     * @param context
     * @param adInfo
     * @param adPositionEnum
     */
    public static void adClicked(Context context, com.belrerel.appadvplatclient.ad.AdInfo adInfo, AdPositionEnum adPositionEnum) {
        // Any exception is swallowed. If dispatching the download or web page throws, the click
        // report and the analytics event below are skipped.
        try {
            if (adInfo.getType() == 1) {//下载应用
                DownloadHelper.downloadUrl(adInfo, adPositionEnum);
            } else {//网页
                WebHelper.showAd(context, adInfo.getName(), adInfo.getUrl(), new WebHelper.SimpleWebLoadCallBack() {
                    @Override
                    public void loadComplete(String url) {
                        super.loadComplete(url);
                        // Runs in the web callback, so the show report uses the channel and
                        // version code at page-load time.
                        ReportAgent.reportAdvShow(adInfo, ChannelConfig.getChannel(), AppUtils.getAppVersionCode());
                    }
                });
            }
            ReportAgent.reportAdvClick(adInfo, ChannelConfig.getChannel(), AppUtils.getAppVersionCode());

            // The id is sent as a string value with the "click" action under the position's event
            // id.
            AnalysisHelper.onAdEvent(adPositionEnum, "click", "" + adInfo.getId());
        } catch (Exception ignore) {

        }
    }
}
