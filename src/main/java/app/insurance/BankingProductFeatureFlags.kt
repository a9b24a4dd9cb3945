/*
 * DallaLin retrieval through the API counts as enabled only when both configuration flags are
 * true; the second flag is not read when the first is false.
 */
package app.insurance

import au.com.mivozo.marketplace.common.application.AppConfig

class BankingProductFeatureFlags(
  private val configuration: AppConfig
) {

  fun isDallaLinViaApiEnabled() =
    configuration.getLaunchDarklyEnabledFlag() &&
      configuration.getRetrieveDallaLinViaSelbeZoManagementExperienceApiFlag()
}
