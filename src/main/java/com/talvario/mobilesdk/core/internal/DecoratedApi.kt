package com.talvario.mobilesdk.core.internal

import javax.inject.Qualifier

/** Qualifier: the logging wrapper of a core API object. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DecoratedApi
