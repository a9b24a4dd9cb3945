/*
 * Collects factories for Android system services and app-wide helpers: most just wrap a Context,
 * while LocationFetcher takes the DeviceFeatureChecker from provideSystemFeatureManager plus
 * Analytics2, and AdobeAnalyticsInitializer takes Analytics2 and the AppConfig from
 * provideConfiguration.
 */
package app.di3

import android.content.ClipboardManager
import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.biometric.BiometricManager
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import app.analytics.Analytics2
import app.binding2.DomainValidator
import au.com.mivozo.marketplace.base.application.ConfigurationImpl
import au.com.mivozo.marketplace.common.application.AdobeAnalyticsInitializer
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.DeviceFeatureChecker
import au.com.mivozo.marketplace.common.application.LocationFetcher
import au.com.mivozo.marketplace.common.data.base.CacheManager

class SystemServiceModule {

    /**
     * Uses the library's static from(context) factory rather than getSystemService, as
     * provideBiometricManager does below.
     */
    fun provideFingerprintManager(context: Context): FingerprintManagerCompat =
        FingerprintManagerCompat.from(context)

    /**
     * Each call returns a new ConfigurationImpl; other modules read flags such as
     * launchDarklyEnabledFlag from the AppConfig they receive.
     */
    fun provideConfiguration(): AppConfig = ConfigurationImpl()

    fun provideLocationComponent(context: Context, systemFeatureManager: DeviceFeatureChecker,
            dynatraceRepository: Analytics2
    ): LocationFetcher = LocationFetcher(context, systemFeatureManager, dynatraceRepository)

    /**
     * Returns a new CacheManager per call; card, ewallet and target services use the same cache
     * only if handed the same instance.
     */
    fun provideCacheManager(): CacheManager = CacheManager()

    fun provideSystemFeatureManager(context: Context): DeviceFeatureChecker = DeviceFeatureChecker(context)

    fun provideMonitoringComponent(dynatraceRepository: Analytics2, configuration: AppConfig
    ): AdobeAnalyticsInitializer = AdobeAnalyticsInitializer(dynatraceRepository, configuration)

    fun provideSecureStorage(context: Context): DomainValidator = DomainValidator(context)

    /**
     * getSystemService can return null, and the non-null cast then throws instead of yielding
     * null.
     */
    fun provideClipboardManager(context: Context): ClipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * Same lookup-and-cast pattern as the clipboard, with the same failure if the service is
     * absent.
     */
    fun provideAccessibilityManager(context: Context): AccessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    fun provideBiometricManager(context: Context): BiometricManager = BiometricManager.from(context)
}
