/*
 * Exposes the client id header built by FraudReportingComponent as the session id, building it
 * again on every call.
 */
package app.verification

import au.com.mivozo.marketplace.common.application.FraudReportingComponent

class FraudSessionIdProvider(
    private val fraudReportingComponent: FraudReportingComponent
) {

    fun sessionId(): String {
        return fraudReportingComponent.buildClientIdHeader()
    }

}
