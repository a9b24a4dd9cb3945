/*
 * Exposes android.os.Build device properties, reading the platform field on each access without
 * caching.
 */
package com.meltatec.client.android.sdk.wrappers

class BuildInfo {
    val fingerprint: String get() = android.os.Build.FINGERPRINT
    val hardware: String get() = android.os.Build.HARDWARE
    val manufacturer: String get() = android.os.Build.MANUFACTURER
    val model: String get() = android.os.Build.MODEL
    val product: String get() = android.os.Build.PRODUCT
    /**
     * Release name string from VERSION.RELEASE, not the numeric SDK level.
     */
    val version: String get() = android.os.Build.VERSION.RELEASE
}
