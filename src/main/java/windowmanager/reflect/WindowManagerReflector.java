/*
 * On class load, passes this class and the name android.view.WindowManagerGlobal to j_2.f, and
 * declares two static q_2 fields typed on IInterface.
 */
package windowmanager.reflect;

import android.os.IInterface;

import com.oplus.utils.reflect.j_2;
import com.oplus.utils.reflect.q_2;

public class WindowManagerReflector {
    static {
        j_2.f(WindowManagerReflector.class, "android.view.WindowManagerGlobal");
    }
    public static q_2<IInterface> windowManagerService;
    public static q_2<IInterface> windowManagerGlobal;
}
