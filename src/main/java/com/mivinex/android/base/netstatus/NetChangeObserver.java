/*
 * No-op base class for network connect (with type) and disconnect notifications; subclasses
 * override the method they need.
 */
package com.mivinex.android.base.netstatus;

public class NetChangeObserver {
	public void onNetConnected(NetUtils.NetType type) {
	}

	public void onNetDisConnect() {
	}
}
