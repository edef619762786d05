/*
 * Reads the touch-optimized time node identifier, choosing a source by platform version and
 * failing with a single exception type otherwise.
 */
package device.touch;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.touchnode.OplusTouchNodeManager;

import java.lang.reflect.Field;

import version.VersionUtils;

/**
 * Compat access to touch node values.
 */
public class TouchNodeCompat {

    private TouchNodeCompat() {
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public static int getTouchOptimizedTimeNode() throws UnSupportedApiVersionException {
        // On S and later a fixed 22 is returned without reflection.
        if (VersionUtils.isAtLeastS()) {
            return 22;
        } else if (VersionUtils.isAtLeastR()) {
            try {
                // On R only, the public static constant is read by reflection, so getInt takes
                // null; any failure is wrapped.
                Field field = OplusTouchNodeManager.class.getField("TOUCH_OPTIMIZED_TIME_NODE");
                return field.getInt(null);
            } catch (Throwable e) {
                throw new UnSupportedApiVersionException(e);
            }
        }
        throw new UnSupportedApiVersionException("not supported before R");
    }
}
