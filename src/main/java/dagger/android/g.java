/*
 * Dagger-generated members injector for DaggerApplication: injectMembers obtains a
 * DispatchingAndroidInjector from the stored provider and assigns it to the application's
 * androidInjector field via static b. Static a builds a new g around a provider.
 */
package dagger.android;

@dagger.internal.DaggerGenerated
public final class g implements dagger.MembersInjector<DaggerApplication> {

    private final javax.inject.Provider<DispatchingAndroidInjector<Object>> a;

    public g(javax.inject.Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        this.a = androidInjectorProvider;
    }

    public static dagger.MembersInjector<DaggerApplication> a(javax.inject.Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        return new g(androidInjectorProvider);
    }

    @Override
    public void injectMembers(DaggerApplication instance) {
        // The provider is queried on each call, so it alone decides whether instances are reused.
        b(instance, a.get());
    }

    @dagger.internal.InjectedFieldSignature("dagger.android.DaggerApplication.androidInjector")
    public static void b(DaggerApplication instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}
