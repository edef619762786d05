package dagger.android;

/**
 * A type that provides {@link dagger.android.d_2} instances.
 */
public interface k_2 {

    /**
     * The result is typed for Object, so its inject accepts any instance.
     */
    d_2<Object> a();
}
