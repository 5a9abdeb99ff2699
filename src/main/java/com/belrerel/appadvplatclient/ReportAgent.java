/*
 * Queues one report per ad event and sends it as a GET through AdvClient.get with the ad id, an
 * action name, the channel and the version. The five public methods differ only in the action
 * string they pass to report.
 */
package com.belrerel.appadvplatclient;

import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.appadvplatclient.api.Api;

import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广告上报: tells the ad platform what became of an ad (show, external show, click, download,
 * install). Each report is sent on a background thread; a failed one is dropped.
 */
public class ReportAgent {

    /**
     * A single worker thread, so reports go out one at a time in the order they were queued.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void reportAdvShow(AdInfo adInfo, String channel, int ver) {
        report("show", adInfo, channel, ver);
    }

    public static void reportAdvExtShow(AdInfo adInfo, String channel, int ver) {
        report("ext_show", adInfo, channel, ver);
    }

    public static void reportAdvClick(AdInfo adInfo, String channel, int ver) {
        report("click", adInfo, channel, ver);
    }

    public static void reportAdvDownload(AdInfo adInfo, String channel, int ver) {
        report("download", adInfo, channel, ver);
    }

    public static void reportAdvInstall(AdInfo adInfo, String channel, int ver) {
        report("install", adInfo, channel, ver);
    }

    private static void report(final String action, final AdInfo adInfo, final String channel, final int ver) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The answer text is discarded, and any exception, including one from a null
                    // adInfo or channel, is swallowed, so one failed report never stops the worker
                    // from sending later ones.
                    AdvClient.getInstance().get(Api.PATH_REPORT_ADV, "advId=" + adInfo.getId()
                            + "&action=" + action + "&channel=" + URLEncoder.encode(channel, "UTF-8")
                            + "&ver=" + ver);
                } catch (Exception ignore) {
                }
            }
        });
    }
}
