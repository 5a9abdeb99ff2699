/*
 * Ad slots; only the default slot is defined.
 */
package com.belrerel.charge.model.ad;

/**
 * 广告位
 */
public enum AdSlot {
	DEFAULT_SLOT
}
