/*
 * Callback that receives the ad switch each time ConfigService registers the observer or refreshes
 * the config.
 */
package com.belrerel.charge.ad.config;

public interface ConfigObserver {
    void onChange(boolean showAd);
}
