/*
 * Dagger-generated factory for DispatchingAndroidInjector, holding providers for two maps of
 * injector-factory providers, one keyed by class and one keyed by name. get resolves both maps
 * from their providers on each call and hands them to c, which constructs a new
 * DispatchingAndroidInjector. Static a is a constructor wrapper, and c can be called directly once
 * both maps are resolved.
 */
package dagger.android;

import java.util.Map;

@dagger.internal.DaggerGenerated
public final class j_2<T> implements dagger.internal.Factory<DispatchingAndroidInjector<T>> {

    private final javax.inject.Provider<Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>> a;

    private final javax.inject.Provider<Map<String, javax.inject.Provider<AndroidInjector.Factory<?>>>> b;

    public j_2(javax.inject.Provider<Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>> injectorFactoriesByClass, javax.inject.Provider<Map<String, javax.inject.Provider<AndroidInjector.Factory<?>>>> injectorFactoriesByName) {
        this.a = injectorFactoriesByClass;
        this.b = injectorFactoriesByName;
    }

    public static <T> j_2<T> a(javax.inject.Provider<Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>> injectorFactoriesByClass, javax.inject.Provider<Map<String, javax.inject.Provider<AndroidInjector.Factory<?>>>> injectorFactoriesByName) {
        return new j_2<T>(injectorFactoriesByClass, injectorFactoriesByName);
    }

    public static <T> DispatchingAndroidInjector<T> c(Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> injectorFactoriesByClass, Map<String, javax.inject.Provider<AndroidInjector.Factory<?>>> injectorFactoriesByName) {
        return new DispatchingAndroidInjector<T>(injectorFactoriesByClass, injectorFactoriesByName);
    }

    @Override
    public DispatchingAndroidInjector<T> get() {
        // Argument order matters: the class-keyed map goes first, matching c's parameters, and
        // each call yields a fresh injector.
        return c(a.get(), b.get());
    }
}
