package dagger.android;

@dagger.internal.e_2
public final class h implements cb.g<DaggerDialogFragment> {

    private final kb.c_2<DispatchingAndroidInjector<Object>> a;

    public h(kb.c_2<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        this.a = androidInjectorProvider;
    }

    public static cb.g<DaggerDialogFragment> a(kb.c_2<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        return new h(androidInjectorProvider);
    }

    /**
     * a.get() runs on every injection, so each call fetches its own value rather than a stored
     * one.
     */
    @Override
    public void injectMembers(DaggerDialogFragment instance) {
        b(instance, a.get());
    }

    /**
     * Static so the field can be set without an h instance; the field must stay accessible from
     * this package.
     */
    @dagger.internal.j_2("dagger.android.DaggerDialogFragment.androidInjector")
    public static void b(DaggerDialogFragment instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}
