package com.talvario.sdk.internal.di

import javax.inject.Qualifier

/** Qualifier: the CoroutineScope that lives as long as the process. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class GlobalScope
