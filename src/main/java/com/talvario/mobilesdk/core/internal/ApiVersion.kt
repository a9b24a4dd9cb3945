package com.talvario.mobilesdk.core.internal

import javax.inject.Qualifier

/** Qualifier: the version name of the core API. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApiVersion
