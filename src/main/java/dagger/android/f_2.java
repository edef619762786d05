/*
 * Dagger-generated members injector for DaggerActivity: injectMembers takes a
 * DispatchingAndroidInjector from the stored provider and writes it into the activity's
 * androidInjector field through static b. Static a wraps a provider in a new f_2.
 */
package dagger.android;

@dagger.internal.DaggerGenerated
public final class f_2 implements dagger.MembersInjector<DaggerActivity> {

    private final javax.inject.Provider<DispatchingAndroidInjector<Object>> a;

    public f_2(javax.inject.Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        this.a = androidInjectorProvider;
    }

    public static dagger.MembersInjector<DaggerActivity> a(javax.inject.Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        return new f_2(androidInjectorProvider);
    }

    @Override
    public void injectMembers(DaggerActivity instance) {
        // a.get() runs on every injection, so the provider decides whether the injector is shared.
        b(instance, a.get());
    }

    @dagger.internal.InjectedFieldSignature("dagger.android.DaggerActivity.androidInjector")
    public static void b(DaggerActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}
