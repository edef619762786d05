package dagger.android;

@dagger.internal.e_2
public final class g implements cb.g<DaggerApplication> {

    private final kb.c_2<DispatchingAndroidInjector<Object>> a;

    public g(kb.c_2<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        this.a = androidInjectorProvider;
    }

    public static cb.g<DaggerApplication> a(kb.c_2<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        return new g(androidInjectorProvider);
    }

    /**
     * a.get() runs on every injection, so each call fetches its own value rather than a stored
     * one.
     */
    @Override
    public void injectMembers(DaggerApplication instance) {
        b(instance, a.get());
    }

    /**
     * Static so the field can be set without a g instance; the field must stay accessible from
     * this package.
     */
    @dagger.internal.j_2("dagger.android.DaggerApplication.androidInjector")
    public static void b(DaggerApplication instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}
