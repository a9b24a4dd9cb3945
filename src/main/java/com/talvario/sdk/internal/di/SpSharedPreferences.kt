package com.talvario.sdk.internal.di

import javax.inject.Qualifier

/** Qualifier: the SDK's own SharedPreferences file. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SpSharedPreferences
