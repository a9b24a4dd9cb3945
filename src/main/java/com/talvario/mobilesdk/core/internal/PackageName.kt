package com.talvario.mobilesdk.core.internal

import javax.inject.Qualifier

/** Qualifier: the host app's package name. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PackageName
