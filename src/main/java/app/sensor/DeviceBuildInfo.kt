/*
 * Snapshots Android Build and Build.VERSION values into public fields at construction and serves
 * them through the BuildMaster getters, while the isAtLeast checks and requiresRuntimePermissions
 * read SDK_INT on every call, comparing against API levels 23, 26, 28, 29, 31 and 33.
 */
package app.sensor

import android.os.Build

class DeviceBuildInfo : BuildMaster {
    /**
     * Falls back to an empty string when RELEASE is null, so getRelease never returns null.
     */
    @JvmField
    val release: String = Build.VERSION.RELEASE ?: ""

    @JvmField
    val manufacturer: String = Build.MANUFACTURER

    @JvmField
    val model: String = Build.MODEL

    @JvmField
    val product: String = Build.PRODUCT

    @JvmField
    val buildId: String = Build.ID

    /**
     * getRadioVersion can return null, and that null is kept and passed through as is.
     */
    @JvmField
    val radioVersion: String? = Build.getRadioVersion()

    @JvmField
    val brand: String = Build.BRAND

    @JvmField
    val sdkVersion: Int = Build.VERSION.SDK_INT

    @JvmField
    val codename: String = Build.VERSION.CODENAME

    @JvmField
    val incremental: String = Build.VERSION.INCREMENTAL

    override fun isAtLeastPie(): Boolean = Build.VERSION.SDK_INT >= 28

    override fun getSdkVersion(): Int = sdkVersion

    override fun getBuildId(): String = buildId

    override fun getIncremental(): String = incremental

    override fun getManufacturer(): String = manufacturer

    override fun getModel(): String = model

    override fun getBrand(): String = brand

    override fun getProduct(): String = product

    override fun getRadioVersion(): String? = radioVersion

    override fun isAtLeastS(): Boolean = Build.VERSION.SDK_INT >= 31

    override fun isAtLeastQ(): Boolean = Build.VERSION.SDK_INT >= 29

    override fun getCodename(): String = codename

    override fun getRelease(): String = release

    override fun isAtLeastO(): Boolean = Build.VERSION.SDK_INT >= 26

    /**
     * API 23 is where Android introduced runtime permission requests.
     */
    override fun requiresRuntimePermissions(): Boolean = Build.VERSION.SDK_INT >= 23

    override fun isAtLeastTiramisu(): Boolean = Build.VERSION.SDK_INT >= 33
}
