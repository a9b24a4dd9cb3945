/*
 * Copies a downsampling setup onto a recording Config: eight per-sensor downsampling periods and
 * five detection and algorithm settings, each assigned one-to-one.
 */
package app.sensor

import com.dratetec.recording.pablo.Config

fun Config.applyConfig(pabloConfig: DownsamplingPeriodConfig) {
    // The receiver is kept as config because inside with(pabloConfig) unqualified names resolve to
    // the source, not to this Config.
    val config = this
    with(pabloConfig) {
        config.accelerometerDownsamplingPeriod = accelerometerPeriod
        config.calibratedMagnetometerDownsamplingPeriod = magnetometerPeriod
        config.gravityDownsamplingPeriod = gravityPeriod
        config.gyroscopeDownsamplingPeriod = gyroscopePeriod
        config.pressureDownsamplingPeriod = pressurePeriod
        config.quaternionDownsamplingPeriod = quaternionPeriod
        config.rawMagnetometerDownsamplingPeriod = rawMagnetometerPeriod
        config.userAccelerationDownsamplingPeriod = userAccelerationPeriod
        config.detectCrash = detectCrash
        config.detectCrashWithoutGps = detectCrashWithoutGps
        config.performDownsampling = performDownsampling
        config.enableExperimentalAlgorithms = enableExperimentalAlgorithms
        config.detectHardBrakes = detectHardBrakes
    }
}
