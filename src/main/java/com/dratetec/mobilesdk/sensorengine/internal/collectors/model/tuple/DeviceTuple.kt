/*
 * Describes the device and its OS build for Gson, mostly as strings, with an optional radio, a
 * Google Play services version and a Huawei mobile services version. All twelve fields take part
 * in equals, hashCode and toString. Each of the three nullable fields hashes as 0 when it is null.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import com.google.gson.annotations.SerializedName

/**
 * versionSdkInt is a String here, so "33" and "033" are different values both for equality and in
 * the JSON.
 */
class DeviceTuple(
    @field:SerializedName("manufacturer") private val manufacturer: String,
    @field:SerializedName("model") private val model: String,
    @field:SerializedName("product") private val product: String,
    @field:SerializedName("id") private val id: String,
    @field:SerializedName("radio") private val radio: String?,
    @field:SerializedName("brand") private val brand: String,
    @field:SerializedName("version_release") private val versionRelease: String,
    @field:SerializedName("version_sdk_int") private val versionSdkInt: String,
    @field:SerializedName("version_codename") private val versionCodename: String,
    @field:SerializedName("version_incremental") private val versionIncremental: String,
    @field:SerializedName("version_google_play_services") private val versionGooglePlayServices: Int?)
{
    /**
     * Declared in the body rather than the constructor, so no constructor argument sets it and it
     * starts as null. Gson omits null fields unless serializeNulls is enabled.
     */
    @SerializedName("version_huawei_mobile_services")
    private val versionHuaweiMobileServices: Int? = null
    /**
     * Starts from 31 times the manufacturer hash, then folds in each following field with
     * multiplier 31. A null radio or service version contributes 0, which matches equals, where
     * null equals only null.
     */
    override fun hashCode(): Int {
        val manufacturer1: Int = 31 * manufacturer.hashCode()
        val model1: Int = 31 * manufacturer1 + model.hashCode()
        val product1: Int = 31 * model1 + product.hashCode()
        val id1: Int = 31 * product1 + id.hashCode()
        val radio1: Int = 31 * id1 + (radio?.hashCode() ?: 0)
        val brand1: Int = 31 * radio1 + brand.hashCode()
        val versionRelease1: Int = 31 * brand1 + versionRelease.hashCode()
        val versionSdkInt1: Int = 31 * versionRelease1 + versionSdkInt.hashCode()
        val versionCodename1: Int = 31 * versionSdkInt1 + versionCodename.hashCode()
        val versionIncremental1: Int = 31 * versionCodename1 + versionIncremental.hashCode()
        val versionGooglePlayServices1: Int = 31 * versionIncremental1 + (this.versionGooglePlayServices?.hashCode() ?: 0)
        return 31 * versionGooglePlayServices1 + (this.versionHuaweiMobileServices?.hashCode() ?: 0)
    }

    /**
     * Compares the fields in declaration order and stops at the first mismatch. The nullable
     * fields use Kotlin's null-aware ==, so two null radios count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DeviceTuple) {
            return false
        }
        when {
            this.manufacturer != other.manufacturer -> return false
            this.model != other.model -> return false
            this.product != other.product -> return false
            this.id != other.id -> return false
            this.radio != other.radio -> return false
            this.brand != other.brand -> return false
            this.versionRelease != other.versionRelease -> return false
            this.versionSdkInt != other.versionSdkInt -> return false
            this.versionCodename != other.versionCodename -> return false
            this.versionIncremental != other.versionIncremental -> return false
            this.versionGooglePlayServices != other.versionGooglePlayServices -> return false
            else -> return versionHuaweiMobileServices == other.versionHuaweiMobileServices
        }
    }

    override fun toString(): String =
        "DeviceTuple(manufacturer=${this.manufacturer}, model=${this.model}, product=${this.product}, id=${this.id}, radio=${this.radio}, brand=${this.brand}, versionRelease=${this.versionRelease}, versionSdkInt=${this.versionSdkInt}, versionCodename=${this.versionCodename}, versionIncremental=${this.versionIncremental}, versionGooglePlayServices=${this.versionGooglePlayServices}, versionHuaweiMobileServices=${this.versionHuaweiMobileServices})"
}
