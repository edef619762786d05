/*
 * Holds a public map from string keys to boolean flags inside a ViewModel, so the flags survive
 * configuration changes.
 */
package com.platform.usercenter.viewmodel;

import androidx.collection.ArrayMap;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

public class GugeSmartLockViewModel extends ViewModel {

    public final ArrayMap<String, Boolean> isFirstCallGugeSmart = new ArrayMap<>();

    @Inject
    GugeSmartLockViewModel() {

    }

}
