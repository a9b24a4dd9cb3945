/*
 * Hands each analytics event unchanged to the injected repository and returns whatever its publish
 * call returns.
 */
package au.com.mivozo.marketplace.base.domain.analytics.usecase

import au.com.mivozo.marketplace.base.domain.analytics.AnalyticsRepository
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class PublishAnalyticsUseCase(private val analyticsRepository: AnalyticsRepository) {

    fun publish(event: AnalyticsEvent) = analyticsRepository.publish(event)
}
