package com.mivinex.component.bean;

/**
 * A change for a block's rows, handed on by BaseAd.updateView to its adapter view (the base
 * adapter view ignores it).
 */
public class UpdateViewInfo {
}
