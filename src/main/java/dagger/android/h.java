/*
 * Dagger-generated members injector for DaggerDialogFragment: injectMembers fetches a
 * DispatchingAndroidInjector from the held provider and stores it in the dialog fragment's
 * androidInjector field through static b. Static a creates a new h wrapping a provider.
 */
package dagger.android;

@dagger.internal.DaggerGenerated
public final class h implements dagger.MembersInjector<DaggerDialogFragment> {

    private final javax.inject.Provider<DispatchingAndroidInjector<Object>> a;

    public h(javax.inject.Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        this.a = androidInjectorProvider;
    }

    public static dagger.MembersInjector<DaggerDialogFragment> a(javax.inject.Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        return new h(androidInjectorProvider);
    }

    @Override
    public void injectMembers(DaggerDialogFragment instance) {
        // The provider is read at each injection, not once at construction.
        b(instance, a.get());
    }

    @dagger.internal.InjectedFieldSignature("dagger.android.DaggerDialogFragment.androidInjector")
    public static void b(DaggerDialogFragment instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}
