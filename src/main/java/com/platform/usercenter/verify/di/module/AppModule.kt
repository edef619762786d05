/*
 * Dagger module that gives the verify graph the context and debug flag passed at construction, and
 * the screen size read from that context's display metrics.
 */
package com.platform.usercenter.verify.di.module

import android.content.Context
import android.util.DisplayMetrics
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

/**
 * The application context, the debug flag and the screen size for the verify graph.
 */
@Module
class AppModule(private val context: Context, private val debug: Boolean) {

    @Provides
    fun provideContext(): Context = context

    @Provides
    @Named("debug")
    fun provideDebug(): Boolean = debug

    /**
     * Singleton scope means the metrics, and the width and height taken from them, are read once
     * per component, so a later rotation does not change them there.
     */
    @Provides
    @Singleton
    fun provideDisplayMetrics(): DisplayMetrics = context.resources.displayMetrics

    @Provides
    @Singleton
    @Named("width")
    fun provideWidth(metrics: DisplayMetrics): Int = metrics.widthPixels

    @Provides
    @Singleton
    @Named("height")
    fun provideHeight(metrics: DisplayMetrics): Int = metrics.heightPixels
}
