package com.talvario.mobilesdk.core.internal

import javax.inject.Qualifier

/** Qualifier: the SharedPreferences file that the DriveWell session migration reads (CMT_prefs). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DriveWellPreferences
