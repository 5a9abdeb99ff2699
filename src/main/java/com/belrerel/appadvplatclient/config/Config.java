/*
 * Plain holder for a channel string, an int version and a Properties set. Setters store what they
 * get without checks or copies, and getters return the same references.
 */
package com.belrerel.appadvplatclient.config;

import java.util.Properties;

public class Config {
    private String channel;
    private int ver;
    private Properties properties;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }
}
