/*
 * Turns the system's battery broadcasts into BatteryChangeEvent and BatteryConnectEvent objects
 * for the UI. The constructor registers one receiver on the application for battery-changed,
 * power-connected and power-disconnected, and onCleared unregisters it, so the two stay paired.
 * Each event goes both to its MutableLiveData and to the default EventBus. lastBatteryIntent is
 * shared between the receiver and postConnect, which falls back to it when no sticky battery
 * broadcast comes back.
 */
package com.belrerel.charge.home.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.belrerel.charge.event.BatteryChangeEvent;
import com.belrerel.charge.event.BatteryConnectEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 电池状态: listens to the system's battery broadcasts on the application context while the view
 * model lives, and hands each as an event to its LiveData and to EventBus.
 */
public class BatteryViewModel extends AndroidViewModel {

    /**
     * Written with setValue, which needs the main thread; the receiver runs there because it is
     * registered without a handler.
     */
    private MutableLiveData<BatteryChangeEvent> batteryChangeEventMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<BatteryConnectEvent> batteryConnectEventMutableLiveData = new MutableLiveData<>();
    /**
     * The last battery broadcast; a connect broadcast carries no values, so its type and percent
     * come from the current battery values.
     */
    private Intent lastBatteryIntent;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // True only for the first battery broadcast, the sticky one delivered right after
                // registration.
                boolean first = lastBatteryIntent == null;
                lastBatteryIntent = intent;
                // The sticky broadcast delivered on registration also tells whether a charger is
                // already plugged in.
                if (first) {
                    postConnect(getPlugged(intent) != 0);
                }
                // Missing extras fall back to unknown status and health and to zero voltage and
                // temperature.
                BatteryChangeEvent event = new BatteryChangeEvent(getPercent(intent),
                        intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN),
                        intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0),
                        intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN),
                        intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0),
                        getPlugged(intent));
                batteryChangeEventMutableLiveData.setValue(event);
                EventBus.getDefault().post(event);
            } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                postConnect(true);
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                postConnect(false);
            }
        }
    };

    public BatteryViewModel(Application application) {
        super(application);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Registering here makes the system deliver the sticky battery intent at once, which the
        // receiver treats as its first broadcast.
        application.registerReceiver(batteryReceiver, filter);
    }

    private void postConnect(boolean connected) {
        // The sticky battery broadcast holds the current values.
        Intent battery = getApplication().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A null receiver only returns the sticky intent; if none comes back the last one seen is
        // used, and with neither the percent is 0.
        if (battery == null) {
            battery = lastBatteryIntent;
        }
        // On a disconnect the plug type stays 0 even if the intent still names a charger.
        int type = 0;
        if (connected && battery != null) {
            type = getPlugged(battery);
        }
        BatteryConnectEvent event = new BatteryConnectEvent(connected, type, battery == null ? 0 : getPercent(battery));
        batteryConnectEventMutableLiveData.setValue(event);
        EventBus.getDefault().post(event);
    }

    private static int getPercent(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer division, e.g. level 57 of scale 200 gives 5700 / 200 = 28; a zero or negative
        // scale returns the raw level.
        return scale > 0 ? level * 100 / scale : level;
    }

    private static int getPlugged(Intent intent) {
        return intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    public MutableLiveData<BatteryChangeEvent> getBatteryChangeEventMutableLiveData() {
        return batteryChangeEventMutableLiveData;
    }

    public MutableLiveData<BatteryConnectEvent> getBatteryConnectEventMutableLiveData() {
        return batteryConnectEventMutableLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregisters the constructor's receiver so the application context no longer holds this
        // view model.
        getApplication().unregisterReceiver(batteryReceiver);
    }
}
