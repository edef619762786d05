/*
 * Filters a list of permissions down to the ones not yet granted and, when some remain, adds a
 * fragment with no UI to the activity to ask for them. A support fragment is used for a
 * FragmentActivity and a framework fragment otherwise. Each fragment asks once on its first start,
 * reports either success or the first denied permission to the action, and removes itself. The
 * permissions and the action are set as plain fields rather than fragment arguments.
 */
package com.platform.usercenter.ac.support.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions that are not granted yet and answers through a
 * PermissionsResultAction; the answer comes back through a headless fragment of the activity.
 */
public final class PermissionsManager {
    private static final String TAG_REQUEST = "ac_permissions_request";
    /**
     * A single stateless instance; every request keeps its own state in the fragment it creates.
     */
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    private PermissionsManager() {
    }

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        // Example: asking for two permissions when one is already granted adds only the other to
        // missing.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing, including an empty permissions array, onGranted runs synchronously
        // before this method returns, and no fragment is added.
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        String[] asked = missing.toArray(new String[0]);
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state.
        if (activity instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.mPermissions = asked;
            fragment.mAction = action;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, TAG_REQUEST).commitAllowingStateLoss();
        } else {
            PlainRequestFragment fragment = new PlainRequestFragment();
            fragment.mPermissions = asked;
            fragment.mAction = action;
            activity.getFragmentManager().beginTransaction().add(fragment, TAG_REQUEST).commitAllowingStateLoss();
        }
    }

    /** Asks once when started, hands the answer to the action, then removes itself. */
    public static class RequestFragment extends Fragment {
        /**
         * Set directly by the manager rather than through arguments, so a fragment recreated by
         * the system finds both null and removes itself in onStart.
         */
        String[] mPermissions;
        PermissionsResultAction mAction;
        private ActivityResultLauncher<String[]> mLauncher;
        private boolean mAsked;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The launcher is registered in onCreate because registration must happen before the
            // fragment is started.
            mLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    this::onResult);
        }

        @Override
        public void onStart() {
            super.onStart();
            if (mPermissions == null || mAction == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (!mAsked) {
                mAsked = true;
                mLauncher.launch(mPermissions);
            }
        }

        private void onResult(@NonNull Map<String, Boolean> result) {
            String denied = null;
            for (String permission : mPermissions) {
                // A permission absent from the result map counts as denied, and only the first
                // denied one, in request order, is reported.
                if (!Boolean.TRUE.equals(result.get(permission))) {
                    denied = permission;
                    break;
                }
            }
            PermissionsResultAction action = mAction;
            // The action is cleared and the fragment removed before the callback runs, so the
            // action is used only once.
            mAction = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (denied == null) {
                action.onGranted();
            } else {
                action.onDenied(denied);
            }
        }
    }

    /** The same for an activity without support fragments, through a framework fragment. */
    @SuppressWarnings("deprecation")
    public static class PlainRequestFragment extends android.app.Fragment {
        String[] mPermissions;
        PermissionsResultAction mAction;
        private boolean mAsked;

        @Override
        public void onStart() {
            super.onStart();
            if (mPermissions == null || mAction == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (!mAsked) {
                mAsked = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The request code is not checked when the answer arrives, because this
                    // fragment makes only one request.
                    requestPermissions(mPermissions, 0);
                } else {
                    // Before runtime permissions nothing is asked: what is missing stays denied.
                    onRequestPermissionsResult(0, mPermissions, new int[0]);
                }
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Guards against a second delivery after the action has already been used.
            if (mAction == null) {
                return;
            }
            String denied = null;
            for (String permission : mPermissions) {
                // The grant state is checked again rather than read from grantResults, which is
                // why the empty array passed in the pre-runtime-permission path still works.
                if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    denied = permission;
                    break;
                }
            }
            PermissionsResultAction action = mAction;
            mAction = null;
            if (isAdded()) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (denied == null) {
                action.onGranted();
            } else {
                action.onDenied(denied);
            }
        }
    }
}
