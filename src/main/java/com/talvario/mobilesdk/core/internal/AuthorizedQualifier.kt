package com.talvario.mobilesdk.core.internal

import javax.inject.Qualifier

/** Qualifier: the OkHttpClient and Retrofit whose requests carry the session's auth headers. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AuthorizedQualifier
