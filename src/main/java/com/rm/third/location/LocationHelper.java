/*
 * Gets the device's current position through the Play services fused location client and reports
 * it to a CommonLocationListener as an administrative area plus coordinates. startLocation first
 * checks the listener, the location permissions, and that both the Play services package and
 * com.android.vending are installed; if a check fails it calls onFail. A fix is reverse-geocoded
 * on an io thread, and the first address is delivered on the main thread. Task failure or
 * cancellation also ends in onFail. The listener sits in a field that all callbacks read, so a
 * newer call sends an earlier call's pending results to the newer listener.
 */
package com.rm.third.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;
import com.lanmenix.base.util.AppUtil;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.PermissionResultDispatcher;
import com.lanmenix.rule.store.location.CommonLocationListener;
import com.lanmenix.rule.store.location.IBaseLocation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper implements IBaseLocation {

    private static final String TAG = "LocationHelper";

    /**
     * Replaced on every startLocation call, even when that call returns early, and read by every
     * asynchronous callback.
     */
    private CommonLocationListener mListener;

    /**
     * The fine and coarse permissions are passed to the permission check together.
     */
    private String[] mLocationPermission = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    private FusedLocationProviderClient fusedLocationClient;

    private CurrentLocationRequest createLocationRequest() {
        // Waits at most 15 * 1000 = 15000 ms for a fix and accepts a cached location up to 15000
        // ms old.
        return new CurrentLocationRequest.Builder()
                .setDurationMillis(15 * 1000)
                .setMaxUpdateAgeMillis(15 * 1000)
                //高精度
                .setPriority(100)
                .build();
    }

    /**
     * 获取定位
     *
     * @param commonLocationListener 定位回调
     */
    @SuppressLint("MissingPermission")
    @Override
    public void startLocation(Activity activity, CommonLocationListener commonLocationListener) {
        LogUtil2.info(TAG, "startLocation activity:" + activity);
        // The field is assigned before the null checks, so a null listener is stored as well.
        mListener = commonLocationListener;
        if (activity == null || commonLocationListener == null) {
            return;
        }

        //没有定位权限
        if (!PermissionResultDispatcher.hasPermissions(activity, mLocationPermission)) {
            LogUtil2.info(TAG, "startLocation permission fail");
            commonLocationListener.onFail("");
            return;
        }

        boolean isInstall;
        try {
            // getPackageInfo throws when the package is absent; the catch marks the services as
            // unavailable.
            activity.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            isInstall = true;
        } catch (Exception ignored) {
            isInstall = false;
        }
        // Both packages must be present. If either check is false, the listener fails and no
        // location request is made.
        isInstall = isInstall && AppUtil.isAppInstalled("com.android.vending");

        LogUtil2.info(TAG, "startLocation isInstall GMS:" + isInstall);
        //GMS 服务不可用
        if (!isInstall) {
            mListener.onFail("");
            return;
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        // This token never reports cancellation, and onCanceledRequested returns a fresh token
        // without keeping the given listener, so the request cannot be cancelled from here.
        fusedLocationClient.getCurrentLocation(createLocationRequest(), new CancellationToken() {
            @NonNull
            @Override
            public CancellationToken onCanceledRequested(@NonNull OnTokenCanceledListener cancellationToken) {
                //此操作无法取消
                return new CancellationTokenSource().getToken();
            }

            @Override
            public boolean isCancellationRequested() {
                return false;
            }
        }).addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                LogUtil2.info(TAG, "startLocation onSuccess:" + location);
                if (mListener == null) {
                    return;
                }
                // A successful task can still yield a null location when no fix was obtained; that
                // case is reported as a failure.
                if (location == null) {
                    mListener.onFail("");
                    return;
                }
                // Geocoder may block on a network lookup, so it runs on an io thread and its
                // answer comes back to the listener on the main thread. Asking for one result
                // means the first address is the best match.
                Observable.fromCallable(() -> {
                    List<Address> list = new Geocoder(activity).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    return list == null ? new ArrayList<Address>() : list;
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            if (mListener == null) {
                                return;
                            }
                            if (list.size() == 0) {
                                mListener.onFail("");
                                return;
                            }
                            // The reported coordinates come from the geocoded address, not the raw
                            // fix, together with that address's administrative area.
                            Address address = list.get(0);
                            mListener.onSuccess(
                                    address.getAdminArea(),
                                    address.getLongitude(),
                                    address.getLatitude()
                            );
                        }, e -> {
                            // Geocoder errors, such as an IOException from the lookup, reach the
                            // listener as the exception message.
                            if (mListener != null) {
                                mListener.onFail(e.getMessage());
                            }
                        });
            }
        }).addOnCompleteListener(new OnCompleteListener<Location>() {
            @Override
            public void onComplete(@NonNull Task<Location> task) {
                // Completion is only logged; success and failure are handled by their own
                // listeners.
                LogUtil2.info(TAG, "startLocation onComplete:" + task.isSuccessful());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                LogUtil2.info(TAG, "startLocation onFailure:" + e);
                if (mListener != null) {
                    mListener.onFail(e.getMessage());
                }
            }
        }).addOnCanceledListener(new OnCanceledListener() {
            @Override
            public void onCanceled() {
                LogUtil2.info(TAG, "startLocation onCanceled");
                if (mListener != null) {
                    // Cancellation is reported as a failure with an empty message.
                    mListener.onFail("");
                }
            }
        });
    }
}
