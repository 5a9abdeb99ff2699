/*
 * Holds a single private int, weatherRes, with no accessors or other members.
 */
package com.belrerel.charge.weather;

public class WeatherContainer {
    private int weatherRes;
}
