package com.talvario.mobilesdk.core.internal

import javax.inject.Qualifier

/** Qualifier: the CoroutineScope of the core SDK, alive as long as the application. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope
