package gms.plus.constants;

import androidx.annotation.NonNull;

import x0.a_2;

@a_2
public interface PlusActionConstants {
    @a_2
    int filterType = 2;

    @NonNull
    @a_2
    String manageAppsAction = "com.google.android.gms.plus.action.MANAGE_APPS";

    @NonNull
    @a_2
    String preselectedFilterExtra = "com.google.android.gms.extras.PRESELECTED_FILTER";
}
