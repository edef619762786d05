/*
 * Receives a location result: a city name and coordinates on success, or a failure message.
 */
package com.lanmenix.rule.store.location;

public interface CommonLocationListener {
    void onSuccess(String cityName, double latitude, double longitude);
    void onFail(String fail);
}
