package com.belrerel.charge.info;

/**
 * 电池状态: the last known battery values and the charge state (0 off the charger, 1 charging or
 * full, 2 accelerating, 3 accelerated).
 */
public class BatteryStatus {
    private int powerPercent;
    private int voltage;
    private int health;
    private int temp;
    private int status;
    private int connectType;

    public int getPowerPercent() {
        return powerPercent;
    }

    public void setPowerPercent(int powerPercent) {
        this.powerPercent = powerPercent;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }
}
