package dagger.android;

@dagger.internal.e_2
public final class f_2 implements cb.g<DaggerActivity> {

    private final kb.c_2<DispatchingAndroidInjector<Object>> a;

    public f_2(kb.c_2<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        this.a = androidInjectorProvider;
    }

    public static cb.g<DaggerActivity> a(kb.c_2<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        return new f_2(androidInjectorProvider);
    }

    /**
     * a.get() runs on every injection, so each call fetches its own value rather than a stored
     * one.
     */
    @Override
    public void injectMembers(DaggerActivity instance) {
        b(instance, a.get());
    }

    /**
     * Static so the field can be set without an f_2; the field must stay accessible from this
     * package.
     */
    @dagger.internal.j_2("dagger.android.DaggerActivity.androidInjector")
    public static void b(DaggerActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}
