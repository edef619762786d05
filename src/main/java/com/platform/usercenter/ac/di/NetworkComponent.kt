/*
 * Network-scoped Dagger component that exposes a Retrofit built from CoreNetworkModule.
 */
package com.platform.usercenter.ac.di

import dagger.Component

import retrofit2.Retrofit

/**
 * 网络组件定义
 */
@NetworkScope
@Component(modules = [CoreNetworkModule::class])
interface NetworkComponent {

    val retrofit: Retrofit
}
