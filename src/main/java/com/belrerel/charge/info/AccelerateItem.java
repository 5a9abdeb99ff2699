package com.belrerel.charge.info;

/**
 * 充电加速的一步: its title and its type (0 wifi, 1 bluetooth, 2 brightness, 3 GPS, 4 no-op).
 */
public class AccelerateItem {
    private String name;
    private int item;

    public AccelerateItem(String name, int item) {
        this.name = name;
        this.item = item;
    }

    public int getItem() {
        return item;
    }
}
