package com.belrerel.charge.event;

/**
 * 充电器连接变化: connected or not, the connection type (BatteryManager.BATTERY_PLUGGED_*, 0 when
 * unplugged) and the battery percent at that moment.
 */
public class BatteryConnectEvent {
    private boolean connected;
    private int conncectType;
    private int percent;

    public BatteryConnectEvent(boolean connected, int conncectType, int percent) {
        this.connected = connected;
        this.conncectType = conncectType;
        this.percent = percent;
    }

    public boolean isConnected() {
        return connected;
    }

    public int getConncectType() {
        return conncectType;
    }

    public int getPercent() {
        return percent;
    }
}
