/*
 * Dagger-generated members injector for DaggerFragment: injectMembers pulls a
 * DispatchingAndroidInjector from the stored provider and sets the fragment's androidInjector
 * field through static b. Static a returns a new i_2 holding the provider.
 */
package dagger.android;

@dagger.internal.DaggerGenerated
public final class i_2 implements dagger.MembersInjector<DaggerFragment> {

    private final javax.inject.Provider<DispatchingAndroidInjector<Object>> a;

    public i_2(javax.inject.Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        this.a = androidInjectorProvider;
    }

    public static dagger.MembersInjector<DaggerFragment> a(javax.inject.Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        return new i_2(androidInjectorProvider);
    }

    @Override
    public void injectMembers(DaggerFragment instance) {
        b(instance, a.get());
    }

    @dagger.internal.InjectedFieldSignature("dagger.android.DaggerFragment.androidInjector")
    public static void b(DaggerFragment instance, DispatchingAndroidInjector<Object> androidInjector) {
        // Can be called on its own when an injector is already at hand, bypassing the provider.
        instance.androidInjector = androidInjector;
    }
}
