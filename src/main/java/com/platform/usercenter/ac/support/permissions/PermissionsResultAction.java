package com.platform.usercenter.ac.support.permissions;

/** The answer to a runtime permission request made through PermissionsManager. */
public abstract class PermissionsResultAction {

    /** Every permission asked for is granted. */
    public abstract void onGranted();

    /** The first permission the user refused. */
    public abstract void onDenied(String permission);
}
