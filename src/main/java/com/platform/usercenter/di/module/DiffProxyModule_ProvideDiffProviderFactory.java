/*
 * Implements Dagger's Factory for IDiffProvider. get() and the static provideDiffProvider both
 * call the module's lookup on the stored module instance. A missing implementation surfaces as the
 * module's RuntimeException, and checkNotNullFromProvides turns a null return into a
 * NullPointerException.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.ac.diff.api.IDiffProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DiffProxyModule_ProvideDiffProviderFactory implements Factory<IDiffProvider> {
    private final DiffProxyModule module;

    public DiffProxyModule_ProvideDiffProviderFactory(DiffProxyModule module) {
        this.module = module;
    }

    @Override
    public IDiffProvider get() {
        return provideDiffProvider(module);
    }

    public static DiffProxyModule_ProvideDiffProviderFactory create(DiffProxyModule module) {
        return new DiffProxyModule_ProvideDiffProviderFactory(module);
    }

    public static IDiffProvider provideDiffProvider(DiffProxyModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideDiffProvider());
    }
}
