package com.talvario.mobilesdk.core.internal

import javax.inject.Qualifier

/** Qualifier: the OkHttpClient that the SDK's other clients are built from. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BaseHttpClientQualifier
