package au.com.mivozo.marketplace.common.application

import analytics.DynatraceRepository
import android.app.Application
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobileServices
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.UserProfile
import com.adobe.marketing.mobile.edge.identity.d_2

/**
 * A wrapper class for initializing the Adobe Experience Platform Android SDK.
 */
class AdobeAnalyticsInitializer(
    private val dynatraceRepository: DynatraceRepository,
    private val configuration: AppConfig
) {

    fun initialise(application: Application) {
        // Any exception is logged and swallowed, so startup goes on without the SDK.
        try {
            MobileCore.n(application)

            Target.b()
            Analytics.d()
            MobileServices.b()
            d_2.c()
            Edge.b()
            Identity.c()
            Lifecycle.b()
            Signal.b()
            UserProfile.b()

            // configureMobileCore is passed by reference as the callback here.
            MobileCore.o(::configureMobileCore)
        } catch (e: Exception) {
            dynatraceRepository.logError("Error initialising Adobe Experience Platform SDK", throwable = e)
        }
    }

    /**
     * The result argument is ignored, and the app ID always comes from configuration.
     */
    private fun configureMobileCore(result: Any?) {
        // Configure the application ID
        MobileCore.c(configuration.adobeExperiencePlatformAppId)
    }
}
