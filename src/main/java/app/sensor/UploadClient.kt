/*
 * Sends a serialized report body through ReportApi, which Dagger's Lazy creates on the first
 * upload. The body is labelled as gzip msgpack and tagged with the network type, the client id, a
 * version string built from app and device details, and the default locale.
 */
package app.sensor

import android.os.Build
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteRequestBody
import dagger.Lazy
import java.util.Locale

/**
 * Reports API Wrapper
 */
class UploadClient(
    private val uploaderApi: Lazy<ReportApi>,
    private val versionInfo: KeyValueSource,
    private val wifiInfo: EnabledCheck2
) {

    suspend fun upload(serialized: ByteArray, clientId: String) {
        // Wrap data into body
        val rawData = ByteRequestBody(serialized)

        // Reports "wifi" only when the check says it is available and "cell" in every other case.
        val networkType = if (wifiInfo.isAvailable()) "wifi" else "cell"

        // The locale is sent as language-country, for example "en-US". A locale with no country
        // gives "en-".
        val locale = Locale.getDefault()

        uploaderApi.get().uploadReports(
            rawData,
            "application/x-msgpack",
            "gzip",
            networkType,
            clientId,
            String.format(
                VERSION_FORMAT,
                "4.1.1",
                versionInfo.key,
                "ANDROID",
                Build.MODEL.replace(" ", ""),
                Build.VERSION.RELEASE
            ),
            "${locale.language}-${locale.country}",
            2
        )
    }

    companion object {
        /**
         * The five %s are filled in order: kit version, app version from versionInfo.key, device
         * type, device model with spaces removed (e.g. "Pixel 7" becomes "Pixel7"), and OS
         * release.
         */
        private const val VERSION_FORMAT =
            "kit_version=%s app_version=%s device_type=%s device_model=%s os_version=%s"
    }
}
