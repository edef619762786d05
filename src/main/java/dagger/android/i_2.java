package dagger.android;

@dagger.internal.e_2
public final class i_2 implements cb.g<DaggerFragment> {

    private final kb.c_2<DispatchingAndroidInjector<Object>> a;

    public i_2(kb.c_2<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        this.a = androidInjectorProvider;
    }

    public static cb.g<DaggerFragment> a(kb.c_2<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        return new i_2(androidInjectorProvider);
    }

    /**
     * a.get() runs on every injection, so each call fetches its own value rather than a stored
     * one.
     */
    @Override
    public void injectMembers(DaggerFragment instance) {
        b(instance, a.get());
    }

    /**
     * Static so the field can be set without an i_2; the field must stay accessible from this
     * package.
     */
    @dagger.internal.j_2("dagger.android.DaggerFragment.androidInjector")
    public static void b(DaggerFragment instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}
