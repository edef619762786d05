// Stand-in for the Facebook SDK's activity-result router (not served here): the share stand-in
// opens a web page and returns no activity result, so nothing is ever routed.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Always false; the real one dispatches results to registered callbacks.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
