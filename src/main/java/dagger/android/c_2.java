package dagger.android;

import java.util.Map;

@dagger.Module
public abstract class c_2 {

    /**
     * With a private constructor, no subclass can exist outside this class body.
     */
    private c_2() {
    }

    /**
     * Collects {@code d_2} factories keyed by name.
     */
    @dagger.multibindings.Multibinds
    abstract Map<String, d_2.b_2<?>> b();

    /**
     * Collects {@code d_2} factories keyed by class.
     */
    @dagger.multibindings.Multibinds
    abstract Map<Class<?>, d_2.b_2<?>> a();
}
