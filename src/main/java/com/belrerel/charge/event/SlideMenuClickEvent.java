/*
 * Empty class with no fields or methods; its instances carry only their type.
 */
package com.belrerel.charge.event;

public class SlideMenuClickEvent {
}
