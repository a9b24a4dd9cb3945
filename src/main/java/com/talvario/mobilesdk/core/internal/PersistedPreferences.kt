package com.talvario.mobilesdk.core.internal

import javax.inject.Qualifier

/** Qualifier: the SharedPreferences file that the DriveWell session migration reads (cmt_sdk_persisted). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PersistedPreferences
