package com.belrerel.charge.event;

/**
 * 电池状态变化: the values of one ACTION_BATTERY_CHANGED broadcast. Status is a
 * BatteryManager.BATTERY_STATUS_* value, voltage in mV, temperature in tenths of a degree.
 */
public class BatteryChangeEvent {
    private int percent;
    private int status;
    private int batteryVoltage;
    private int batteryHealth;
    private int batteryTem;
    private int plugged;

    public BatteryChangeEvent(int percent, int status, int batteryVoltage, int batteryHealth, int batteryTem, int plugged) {
        this.percent = percent;
        this.status = status;
        this.batteryVoltage = batteryVoltage;
        this.batteryHealth = batteryHealth;
        this.batteryTem = batteryTem;
        this.plugged = plugged;
    }

    public int getPercent() {
        return percent;
    }

    public int getStatus() {
        return status;
    }

    public int getBatteryVoltage() {
        return batteryVoltage;
    }

    public int getBatteryHealth() {
        return batteryHealth;
    }

    public int getBatteryTem() {
        return batteryTem;
    }

    public int getPlugged() {
        return plugged;
    }
}
