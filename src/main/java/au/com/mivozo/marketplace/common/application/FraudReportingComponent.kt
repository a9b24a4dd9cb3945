/*
 * Builds device and session details that are sent as request headers. A ChannelInformation object
 * is assembled from system services, identity, device and location sources, then serialised to
 * JSON with Gson and Base64 encoded. buildChannelInfoHeader creates that object once and caches it
 * in channelInfo. Later calls keep the fixed fields and refresh only the changing ones.
 * encryptChannelInfo and buildClientIdHeader encrypt their payload under an embedded public key
 * through fraudHeaderEncryptionConverter and Base64 the result; on any exception they log it and
 * return an empty string, so callers must accept a blank header.
 */
package au.com.mivozo.marketplace.common.application

import app.ui.util.isTalkBackEnabled
import app.analytics.Analytics2
import android.content.Context
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Base64
import android.view.WindowManager
import au.com.mivozo.marketplace.common.data.base.mapPublicRsaKey
import au.com.mivozo.marketplace.common.data.base.preparePublicKeyPem
import au.com.mivozo.marketplace.common.data.identity.FraudHeaderEncryptionConverter
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import app.meltatec.MeltaTecSession
import com.google.gson.Gson
import device.DeviceRepository
import formatting.DatePattern
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale
import com.google.gson.annotations.SerializedName
import app.datetime.DateFormatHelper.formatDateTime
import app.datetime.replaceHyphensWithUnderscores

class FraudReportingComponent internal constructor(
    private val context: Context,
    private val identityDataStore: IdentityDataStore,
    private val locationComponent: LocationFetcher,
    private val meltaTecRepository: MeltaTecSession,
    private val fraudHeaderEncryptionConverter: FraudHeaderEncryptionConverter,
    private val deviceRepository: DeviceRepository,
    private val dynatraceRepository: Analytics2,
) {
    /**
     * Looked up on first access and shared by getNetworkType, getTransportName and isVpnEnabled.
     */
    private val connectivityManager: ConnectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    private val telephonyManager: TelephonyManager by lazy {
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    private val windowManager: WindowManager by lazy {
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * Null until the first buildChannelInfoHeader call. After that the same instance is updated in
     * place on every call rather than rebuilt.
     */
    private var channelInfo: ChannelInformation? = null
    private var gson: Gson = Gson()

    // Reuses the cached channel information and refreshes its changing fields before encoding.
    fun buildChannelInfoHeader(): String =
        (
            channelInfo?.apply {
                // Only the var fields are refreshed here. instanceId, model, OS, locale, deviceId,
                // the rooted flag and version keep their first-build values, so a locale change
                // after the first call does not show in the header.
                this.phoneCarrierName = getCarrierName()
                this.timezone = getTimezoneName()
                this.timestamp = getTimestamp()
                this.networkType = getNetworkType()
                this.vpnEnabled = isVpnEnabled()
                this.geolocation = getGeoLocation()
                this.screenResolution = getScreenResolution()
                // Read again on every call so the header carries the session id current at that
                // moment.
                this.ccaSessionKey = customerSessionId
                this.screenReaderActive = isScreenReaderActive()
            } ?: buildChannelInformation().also { channelInfo = it }
        )
            .let { gson.toJson(it) }
            .toByteArray()
            .run { Base64.encodeToString(this, Base64.NO_WRAP) }

    fun encryptChannelInfo(): String {
        return runCatching {
            // The embedded key text passes through preparePublicKeyPem, is Base64 decoded, and
            // mapPublicRsaKey turns the bytes into the key given to encrypt. A malformed key
            // throws here and ends in onFailure.
            val publicKey = Base64.decode(
                "MIIEIjANBgkqhkiG9w0BAQEFAAOCBA8AMIIECgKCBAEArlRJyN8O6uSgHF5lshfRdMI89ZdO9YV9gkQVNKHKZTDNzzPWdJoQFV8gyS8Fo/vJztybxNnLE3OlXw6mg087adpUvM5U6O9j+KHzlAS5qbIq166k8VRmk/Y/iTwvrep84zQlyW3DSXL7xWAf0xYCdHIainZ7I0Z+e26BTMIWjHHGE6zTgaVGBIUUVOXJBJ/eAnJa8XWEtm0Z8hUDGZ1RY3PPaU76mgBB38MgnoV58pmHumKjb0aR7C39fJtTYwPUJPtSctYBfq+7JRAzQ3kKpf0eFDdMzMMrXCKqUDKh4DL8jpgbAec43s0v61EWbk4T3xnRjx9n1Q5ptGwR96BfSSSIFhtm3LRfuoalAOxu5vDKhGmJgJbS49mM6APxiebBFvPP0AHmbG+nvHjcmNe4XYmO/WSpTt6n+IH+F70iYkKW6qhCIdMSZHR8lzS3zA5kLlZ2bECtSDB7nUir49uVxw0+RnJKRV6DQl+jkUTnPIE6FNVqkZM+9YDToXpSW+J99I5T3g345WO2R/l8L3lJUnKg9+30W7D01dOmoP1J+rolT828P62zUSrChcPjNAiBVBHWmSlV8BYUujF7nqXqJuP3+7ASXLNXHfKwjauD3yE0lrMG9GJvqzcHyVerBc8XLE9J4HBurk7fzFdSEBncpEAeAnY/do2J0YL788lDJrlZh6uYSdnR4U6e/IRkiJUqwVq0ONDdaaBIq6n0PyhigIHosCGHTfAk4Z8DhidJ96I6xFIBhgi9lgM/bKyiIth6SeiTSzN13mg/sGm1QGnYzyfGRaSLsgJJ4LCb+acc9yshsgiL1I1iKNaez3n5XjSiitKuzMY2BfwvDYSL1pK2iwPpYYmZWEXj19hHIKay96ra61iIQmHB7pOIVVNqbBXgYIibN2KksZHuNFhuXNyqivQgvxq7NM6WIUcTpBxLd5pJVPeWEMXt2732tlMT5XhhSwTGPTwOZ/7LVYIbLg0IrLs/cXQob1FAo8xdBVetMC6IIaVi8JIT04CzTinuKJKORPE2k0ZujU5PccYV5vX7KVSdIcfrz2o88+MrTjXnPQbLpySZmjvn69SstuD/Nsvut0oBWkwxILIEpgRKmMt6gsBL0q1YwbDpleMLfFGHI/h9Lt2IRevL1uw4FvoBDkhjEPganqJPMwhSbBXa0cGvB97Faw4bgT1aSQ5hR7XV7Zl9kzJrKXvldrXDEbol/e1Br9yYhW+NyQx64PTIKkmkAaA8/0v+6gCqA4yCOL4AX1NP/Fm5BR5U65ep8crn4SEvfyHESzlISjEWcNWVhMGIPhGhRXaMmlM/EVFsTHuN42cXk/R800N7hT5QqPcgUyblibvjFrBgNGsksEGfTIW7XQIDAQAB"
                    .toByteArray().let(::preparePublicKeyPem),
                Base64.NO_WRAP,
            ).let(::mapPublicRsaKey)
            // The plaintext passed to encrypt is already the Base64 JSON from
            // buildChannelInfoHeader. The header is therefore Base64 of the ciphertext of Base64
            // text.
            Base64.encodeToString(fraudHeaderEncryptionConverter.encrypt(publicKey, buildChannelInfoHeader()), Base64.NO_WRAP)
        }.onFailure {
            // Any failure from key parsing, header building or encryption is logged with its
            // message, and the method returns an empty string instead of throwing.
            dynatraceRepository.logException(
                eventLabel = "Exception while trying to build the x-channel-info - " + it.message,
                throwable = it,
            )
        }.getOrDefault("")
    }

    fun buildClientIdHeader(): String {
        return runCatching {
            val publicKey = Base64.decode(
                "MIIEIjANBgkqhkiG9w0BAQEFAAOCBA8AMIIECgKCBAEArlRJyN8O6uSgHF5lshfRdMI89ZdO9YV9gkQVNKHKZTDNzzPWdJoQFV8gyS8Fo/vJztybxNnLE3OlXw6mg087adpUvM5U6O9j+KHzlAS5qbIq166k8VRmk/Y/iTwvrep84zQlyW3DSXL7xWAf0xYCdHIainZ7I0Z+e26BTMIWjHHGE6zTgaVGBIUUVOXJBJ/eAnJa8XWEtm0Z8hUDGZ1RY3PPaU76mgBB38MgnoV58pmHumKjb0aR7C39fJtTYwPUJPtSctYBfq+7JRAzQ3kKpf0eFDdMzMMrXCKqUDKh4DL8jpgbAec43s0v61EWbk4T3xnRjx9n1Q5ptGwR96BfSSSIFhtm3LRfuoalAOxu5vDKhGmJgJbS49mM6APxiebBFvPP0AHmbG+nvHjcmNe4XYmO/WSpTt6n+IH+F70iYkKW6qhCIdMSZHR8lzS3zA5kLlZ2bECtSDB7nUir49uVxw0+RnJKRV6DQl+jkUTnPIE6FNVqkZM+9YDToXpSW+J99I5T3g345WO2R/l8L3lJUnKg9+30W7D01dOmoP1J+rolT828P62zUSrChcPjNAiBVBHWmSlV8BYUujF7nqXqJuP3+7ASXLNXHfKwjauD3yE0lrMG9GJvqzcHyVerBc8XLE9J4HBurk7fzFdSEBncpEAeAnY/do2J0YL788lDJrlZh6uYSdnR4U6e/IRkiJUqwVq0ONDdaaBIq6n0PyhigIHosCGHTfAk4Z8DhidJ96I6xFIBhgi9lgM/bKyiIth6SeiTSzN13mg/sGm1QGnYzyfGRaSLsgJJ4LCb+acc9yshsgiL1I1iKNaez3n5XjSiitKuzMY2BfwvDYSL1pK2iwPpYYmZWEXj19hHIKay96ra61iIQmHB7pOIVVNqbBXgYIibN2KksZHuNFhuXNyqivQgvxq7NM6WIUcTpBxLd5pJVPeWEMXt2732tlMT5XhhSwTGPTwOZ/7LVYIbLg0IrLs/cXQob1FAo8xdBVetMC6IIaVi8JIT04CzTinuKJKORPE2k0ZujU5PccYV5vX7KVSdIcfrz2o88+MrTjXnPQbLpySZmjvn69SstuD/Nsvut0oBWkwxILIEpgRKmMt6gsBL0q1YwbDpleMLfFGHI/h9Lt2IRevL1uw4FvoBDkhjEPganqJPMwhSbBXa0cGvB97Faw4bgT1aSQ5hR7XV7Zl9kzJrKXvldrXDEbol/e1Br9yYhW+NyQx64PTIKkmkAaA8/0v+6gCqA4yCOL4AX1NP/Fm5BR5U65ep8crn4SEvfyHESzlISjEWcNWVhMGIPhGhRXaMmlM/EVFsTHuN42cXk/R800N7hT5QqPcgUyblibvjFrBgNGsksEGfTIW7XQIDAQAB"
                    .toByteArray().let(::preparePublicKeyPem),
                Base64.NO_WRAP,
            ).let(::mapPublicRsaKey)
            // The client id is Base64 encoded before encryption, which gives the same double
            // encoding as encryptChannelInfo.
            val clientId = Base64.encodeToString("your-client-id".toByteArray(), Base64.NO_WRAP)
            Base64.encodeToString(fraudHeaderEncryptionConverter.encrypt(publicKey, clientId), Base64.NO_WRAP)
        }.onFailure {
            dynatraceRepository.logException(
                eventLabel = "Exception while trying to build the x-client-id - " + it.message,
                throwable = it,
            )
        }.getOrDefault("")
    }

    /**
     * Called only while channelInfo is null. osVersion holds the SDK integer as text, for example
     * "33", not the release name.
     */
    private fun buildChannelInformation() = ChannelInformation(
        instanceId = identityDataStore.getMivozoAnonymousId(),
        modelName = getDeviceModel(),
        osType = "Android",
        osVersion = Build.VERSION.SDK_INT.toString(),
        phoneCarrierName = getCarrierName(),
        locale = getLocaleTag(),
        timestamp = getTimestamp(),
        timezone = getTimezoneName(),
        deviceId = deviceRepository.getDeviceId(),
        jailbroken = deviceRepository.isDeviceRooted(),
        geolocation = getGeoLocation(),
        networkType = getNetworkType(),
        vpnEnabled = isVpnEnabled(),
        screenReaderActive = isScreenReaderActive(),
        version = "4.1.0",
        screenResolution = getScreenResolution(),
        ccaSessionKey = customerSessionId,
    )

    private fun getLocaleTag(): String {
        val configuration = context.resources.configuration
        val localeList = configuration.locales
        // toLanguageTags joins every configured locale with commas. For example, en-AU and fr-FR
        // give "en-AU,fr-FR" before replaceHyphensWithUnderscores is applied.
        val deviceLocale = localeList.toLanguageTags()

        return deviceLocale.replaceHyphensWithUnderscores()
    }

    private fun getCarrierName(): String? {
        // A blank operator name, as when there is no SIM, becomes null. Gson skips null fields by
        // default, so the key is then left out of the JSON.
        return telephonyManager.networkOperatorName.takeIf { it.isNotBlank() }
    }

    private fun getGeoLocation(): ChannelInformation.GeoLocation {
        // When there is no last location, a placeholder with "0.0", "0.0" and accuracy "0" is
        // used, so geolocation is never null here even though the field allows it.
        return locationComponent.getLastLocation()
            ?.let {
                ChannelInformation.GeoLocation(
                    location = ChannelInformation.GeoLocation.Location(lat = it.latitude.toString(), lng = it.longitude.toString()),
                    accuracy = it.accuracy.toString(),
                )
            } ?: ChannelInformation.GeoLocation(
            location = ChannelInformation.GeoLocation.Location(lat = "0.0", lng = "0.0"),
            accuracy = "0",
        )
    }

    /**
     * A blank model string becomes null and is left out of the JSON.
     */
    private fun getDeviceModel() = Build.MODEL.takeIf { it.isNotBlank() }

    private fun getNetworkType(): String? {
        // Null when there is no active network, or when its transport is neither cellular nor
        // Wi-Fi.
        return connectivityManager.activeNetwork?.getTransportName()
    }

    private fun getScreenResolution(): String {
        val (width, height) =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From API 30 the bounds of maximumWindowMetrics are used; older versions read the
                // real size of the default display.
                val metrics = windowManager.maximumWindowMetrics
                val bounds = metrics.bounds
                bounds.width() to bounds.height()
            } else {
                val size = Point()
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getRealSize(size)
                size.x to size.y
            }
        // For example, a width of 1080 and a height of 2400 give "1080x2400".
        return String.format("%dx%d", width, height)
    }

    private fun getTimestamp(): String {
        // The time is taken in UTC. LocalDateTime carries no offset, so the formatted text has no
        // zone and the receiver must treat it as UTC.
        return LocalDateTime.now(UTC_ZONE_ID).formatDateTime(
            patternString = DatePattern.ISO_DATE_TIME_PATTERN,
        )
    }

    /**
     * The zone is the device default, but its full display name is always rendered in en-AU, so
     * the text does not change with the device language.
     */
    private fun getTimezoneName(): String = ZonedDateTime.now().zone.getDisplayName(TextStyle.FULL, ZONE_ID_LOCALE)

    private fun Network.getTransportName(): String? {
        val connectivityManager = connectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(this)

        return when {
            // Cellular is checked first, so a network that reports both cellular and Wi-Fi
            // transports is labelled "Cellular".
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> "Cellular"
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> "Wifi"
            else -> null
        }
    }

    private fun isVpnEnabled(): Boolean {
        val connectivityManager = connectivityManager
        val isVpnEnabled =
            connectivityManager.activeNetwork?.let { activeNetwork ->
                connectivityManager.getNetworkCapabilities(activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            }

        // A missing active network or missing capabilities gives null, which counts as false.
        return isVpnEnabled == true
    }

    /**
     * Gson serialises this class using the property names, except deviceId, which is written as
     * "deviceID". The var properties are the ones buildChannelInfoHeader refreshes on each call.
     */
    data class ChannelInformation(
        val instanceId: String,
        val modelName: String?,
        val osType: String, // Android
        val osVersion: String, // API Level
        var phoneCarrierName: String?,
        val locale: String,
        var timestamp: String,
        var timezone: String,
        @field:SerializedName("deviceID") val deviceId: String,
        val jailbroken: Boolean,
        var geolocation: GeoLocation?,
        var networkType: String?,
        var vpnEnabled: Boolean,
        var screenReaderActive: Boolean,
        val version: String,
        var screenResolution: String,
        var ccaSessionKey: String?,
    ) {
        /**
         * Coordinates and accuracy are kept as their toString text. For example, an accuracy of
         * 12.5f becomes "12.5".
         */
        data class GeoLocation(val location: Location, val accuracy: String) {
            data class Location(val lat: String, val lng: String)
        }
    }

    /**
     * This is read on each build, so the header carries whatever session id meltaTecRepository
     * holds at that moment.
     */
    private val customerSessionId: String
        get() = meltaTecRepository.customerSessionId

    private fun isScreenReaderActive(): Boolean {
        return context.isTalkBackEnabled
    }

    private companion object {
        /**
         * Fixed zone for getTimestamp and fixed locale for the display name in getTimezoneName.
         */
        val UTC_ZONE_ID: ZoneId = ZoneId.of("UTC")
        val ZONE_ID_LOCALE = Locale("en", "AU")
    }
}
