/*
 * Empty class with no fields, methods or behaviour.
 */
package com.belrerel.charge.location;

public class LocationHelper {
}
