/*
 * Stand-in for the GDT ad SDK's com.qq.e.comm.pi.AdData: what a loaded ad holds.
 */
package com.qq.e.comm.pi;

public interface AdData {

    /** 2 is a video ad. */
    int getAdPatternType();

    <T> T getProperty(Class<T> type);

    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
