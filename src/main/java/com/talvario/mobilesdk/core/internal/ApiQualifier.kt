package com.talvario.mobilesdk.core.internal

import javax.inject.Qualifier

/** Qualifier: the OkHttpClient and Retrofit for the SDK's server API. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApiQualifier
