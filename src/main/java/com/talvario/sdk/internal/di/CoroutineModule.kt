package com.talvario.sdk.internal.di

import com.talvario.sdk.util.Dispatchers
import com.talvario.sdk.util.DispatchersImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Module that handles coroutines.
 *
 * This will ensure that all modules use proper coroutine scope.
 */
@Module
@InstallIn(SingletonComponent::class)
object CoroutineModule {

    /**
     * Scope for coroutines, acts like [GlobalScope]
     *
     * @param dispatchers Required dispatchers to perform actions
     *
     * @return Coroutine scope for executing most suspending tasks.
     */
    @Provides
    @Singleton
    fun provideCoroutineScope(
        dispatchers: Dispatchers,
    ): CoroutineScope {
        // SupervisorJob keeps one failed child from cancelling the whole scope and its siblings.
        // Being a singleton, this one scope is shared by every injector and is never cancelled
        // here.
        return CoroutineScope(SupervisorJob() + dispatchers.default)
    }

    /**
     * @return a [Dispatchers] instance.
     */
    @Provides
    @Singleton
    fun provideDispatchers(): Dispatchers = DispatchersImpl()

    /**
     * @return the global coroutine scope.
     */
    @Provides
    @GlobalScope
    fun provideGlobalScope(): CoroutineScope = kotlinx.coroutines.GlobalScope
}
