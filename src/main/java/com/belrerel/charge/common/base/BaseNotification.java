/*
 * An empty subclass of the platform Notification that adds no fields or behaviour.
 */
package com.belrerel.charge.common.base;

import android.app.Notification;

public class BaseNotification extends Notification{

}
