/*
 * Contract for starting a location lookup from an activity, with the result reported through a
 * CommonLocationListener.
 */
package com.lanmenix.rule.store.location;

import android.app.Activity;

public interface IBaseLocation {
    void startLocation(Activity activity, CommonLocationListener commonLocationListener);
}
