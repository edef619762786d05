package dagger.android;

import java.util.Map;

@dagger.internal.e_2
public final class j_2<T> implements dagger.internal.h<DispatchingAndroidInjector<T>> {

    /**
     * Holds the by-class map; b holds the by-name map, and c takes them in that order.
     */
    private final kb.c_2<Map<Class<?>, kb.c_2<d_2.b_2<?>>>> a;

    private final kb.c_2<Map<String, kb.c_2<d_2.b_2<?>>>> b;

    public j_2(kb.c_2<Map<Class<?>, kb.c_2<d_2.b_2<?>>>> injectorFactoriesByClass, kb.c_2<Map<String, kb.c_2<d_2.b_2<?>>>> injectorFactoriesByName) {
        this.a = injectorFactoriesByClass;
        this.b = injectorFactoriesByName;
    }

    public static <T> j_2<T> a(kb.c_2<Map<Class<?>, kb.c_2<d_2.b_2<?>>>> injectorFactoriesByClass, kb.c_2<Map<String, kb.c_2<d_2.b_2<?>>>> injectorFactoriesByName) {
        return new j_2<T>(injectorFactoriesByClass, injectorFactoriesByName);
    }

    /**
     * Argument order must match the DispatchingAndroidInjector constructor: by class first, then
     * by name.
     */
    public static <T> DispatchingAndroidInjector<T> c(Map<Class<?>, kb.c_2<d_2.b_2<?>>> injectorFactoriesByClass, Map<String, kb.c_2<d_2.b_2<?>>> injectorFactoriesByName) {
        return new DispatchingAndroidInjector<T>(injectorFactoriesByClass, injectorFactoriesByName);
    }

    @Override
    public DispatchingAndroidInjector<T> get() {
        // Both maps are fetched and a new injector is built on every call; nothing is cached here.
        return c(a.get(), b.get());
    }
}
