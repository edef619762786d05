/*
 * On class load, passes this class and the name android.util.Singleton to j_2.f, before any static
 * field is read.
 */
package reflect.singleton;

import com.oplus.utils.reflect.j_2;
import com.oplus.utils.reflect.q_2;

public class SingletonReflector {
    static {
        j_2.f(SingletonReflector.class, "android.util.Singleton");
    }
    public static q_2 singletonReflector;
}
