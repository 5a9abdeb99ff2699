/*
 * Pairs an integer event code with an optional payload of any type; the one-argument constructor
 * leaves the payload null.
 */
package com.mivinex.android.base.eventbus;

public class EventCenter<T> {

	private int eventCode = -1;

	private T data;

	public EventCenter(int eventCode, T data) {
		this.eventCode = eventCode;
		this.data = data;
	}

	public EventCenter(int eventCode) {
		this(eventCode, null);
	}

	public int getEventCode() {
		return eventCode;
	}

	public T getData() {
		return data;
	}
}
