/*
 * Builds a configuration tuple from a signed time-zone offset string, a key from the version
 * source, a device description and the current time in milliseconds. The offset is taken from the
 * time source for that same instant, split into whole hours and minutes, and given a sign prefix.
 * The device part copies each build field one to one and adds the Play services version from its
 * own provider.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.ConfigTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.DeviceTuple
import java.util.Locale
import java.util.concurrent.TimeUnit.HOURS
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.MINUTES
import kotlin.math.abs

class ConfigTupleFactory(
    private val timeProvider: TimeSource,
    private val versionInfo: KeyValueSource,
    private val playServicesInfo: VersionProvider,
    private val buildMaster: BuildMaster
) : TupleSource {

    override fun getConfigTuple(): ConfigTuple {
        val nowMillis = timeProvider.microsToMillis()
        // The result is treated as a signed millisecond offset, so the sign is kept apart from the
        // magnitude used for formatting.
        val offsetMs = timeProvider.minutesOf(nowMillis)
        // Only whole minutes count: -16,200,000 ms gives 270 minutes, and any leftover seconds are
        // dropped.
        val offsetMinutes = MILLISECONDS.toMinutes(abs(offsetMs).toLong())
        val isNegative = offsetMs < 0
        val tzPrefix = if (isNegative) "-" else "+"
        val hours = MINUTES.toHours(offsetMinutes)
        // 270 minutes splits into 4 hours and 30 minutes, which formats as -04:30.
        val minutes = offsetMinutes % MINUTES_IN_HOUR
        // Offset from UTC written as +HH:MM or -HH:MM
        val timezoneOffsetStr = tzPrefix + String.format(Locale.US, "%02d:%02d", hours, minutes)

        return ConfigTuple(
            timezoneOffsetStr,
            versionInfo.getKey(),
            DeviceTuple(
                manufacturer = buildMaster.manufacturer,
                model = buildMaster.model,
                product = buildMaster.product,
                id = buildMaster.buildId,
                radio = buildMaster.radioVersion,
                brand = buildMaster.brand,
                versionRelease = buildMaster.release,
                versionSdkInt = buildMaster.sdkVersion.toString(),
                versionCodename = buildMaster.codename,
                versionIncremental = buildMaster.incremental,
                versionGooglePlayServices = playServicesInfo.getVersion()
            ),
            nowMillis
        )
    }

    companion object {
        /**
         * 60, the divisor used to split offset minutes into hours.
         */
        private val MINUTES_IN_HOUR = HOURS.toMinutes(1)
    }
}
