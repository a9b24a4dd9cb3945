/*
 * Starts the Adobe mobile SDK for the given application. It binds the application, registers each
 * extension, then starts the core, whose callback applies the app ID from AppConfig. Any exception
 * is logged instead of thrown.
 */
package au.com.mivozo.marketplace.common.application

import android.app.Application
import app.analytics.Analytics2
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobileServices
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.UserProfile

/**
 * A wrapper class for initializing the Adobe Experience Platform Android SDK.
 */
class AdobeAnalyticsInitializer(
    private val dynatraceRepository: Analytics2,
    private val configuration: AppConfig
) {

    /**
     * An exception at any step skips every later step, so extensions after the failing one stay
     * unregistered and start is never called.
     */
    fun initialise(application: Application) {
        try {
            MobileCore.setApplication(application)

            Target.registerExtension()
            Analytics.registerExtension()
            MobileServices.registerExtension()
            // Fully qualified because the Edge Identity class shares its simple name with the
            // imported Identity, which is registered separately below.
            com.adobe.marketing.mobile.edge.identity.Identity.registerExtension()
            Edge.registerExtension()
            Identity.registerExtension()
            Lifecycle.registerExtension()
            Signal.registerExtension()
            UserProfile.registerExtension()

            MobileCore.start(::configureMobileCore)
        } catch (e: Exception) {
            dynatraceRepository.logException("Error initialising Adobe Experience Platform SDK", throwable = e)
        }
    }

    /**
     * The result argument is ignored; the app ID is applied only when start invokes this callback.
     */
    private fun configureMobileCore(result: Any?) {
        // Configure the application ID
        MobileCore.configureWithAppID(configuration.adobeExperiencePlatformAppId)
    }
}
