/*
 * Issues a request naming the DevicePolicyManager class, the removeActiveAdmin method and the
 * admin component under the key component, then executes it through i_2.
 */
package devicepolicy.compat;

import android.content.ComponentName;

import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.epona.Request;
import com.oplus.epona.i_2;

import compat.CompatApi;

import version.VersionChecker;

public class DevicePolicyCompat {

    private static final String DEVICE_POLICY_MANAGER_CLASS = "android.app.admin.DevicePolicyManager";

    @RequiresApi(api = 30)
    @CompatApi
    public static void removeActiveAdmin(ComponentName adminReceiver) throws UnSupportedApiVersionException {
        try {
            // Below Android R the method returns without doing anything and without throwing.
            if (VersionChecker.isAtLeastR()) {
                Request request = new Request.b_2()
                        .c(DEVICE_POLICY_MANAGER_CLASS)
                        .b("removeActiveAdmin")
                        .x("component", adminReceiver)
                        .a();
                i_2.s(request).execute();
            }
        } catch (Throwable e) {
            // Any Throwable raised while building or executing the request, errors and runtime
            // exceptions included, is rethrown wrapped in the declared checked exception.
            throw new UnSupportedApiVersionException(e);
        }
    }

}
