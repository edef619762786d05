/*
 * An intent action string, an extra key and an int filter value, each marked @Keep so code
 * shrinking leaves them in place.
 */
package gms.plus.constants;

import androidx.annotation.NonNull;

import androidx.annotation.Keep;

@Keep
public interface PlusActionConstants {
    @Keep
    int filterType = 2;

    @NonNull
    @Keep
    String manageAppsAction = "com.google.android.gms.plus.action.MANAGE_APPS";

    @NonNull
    @Keep
    String preselectedFilterExtra = "com.google.android.gms.extras.PRESELECTED_FILTER";
}
