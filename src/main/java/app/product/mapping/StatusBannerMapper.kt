/*
 * Turns a policy status into the banner view model shown for it, or returns null when no banner is
 * needed. Any status not listed below throws IllegalArgumentException, so callers must pass only
 * the five handled values.
 */
package app.product.mapping

import app.insurance.model.PolicyBannerViewModel
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import policy.PolicyStatus

fun mapStatusToBanner(status: PolicyStatus): PolicyBannerViewModel? {
    return when (status) {
        // Null means an active policy shows no banner at all.
        PolicyStatus.ACTIVE -> null
        // Both renewal states use the warning colour and show the renew action; cancellation
        // pending uses the same colour without that action.
        PolicyStatus.RENEWAL_DUE -> PolicyBannerViewModel(
            statusTextRes = StringResources.renewalDueStatus,
            isRenewPolicyVisible = true,
            backgroundColorRes = AppColors.warningBackground,
        )
        PolicyStatus.RENEWAL_OVERDUE -> PolicyBannerViewModel(
            statusTextRes = StringResources.renewalOverdueStatus,
            isRenewPolicyVisible = true,
            backgroundColorRes = AppColors.warningBackground,
        )
        PolicyStatus.CANCELLATION_PENDING -> PolicyBannerViewModel(
            statusTextRes = StringResources.cancellationPendingStatus,
            isRenewPolicyVisible = false,
            backgroundColorRes = AppColors.warningBackground,
        )
        // Only the future-active banner uses the info colour and sets an icon.
        PolicyStatus.FUTURE_ACTIVE -> PolicyBannerViewModel(
            statusTextRes = StringResources.futureActiveStatus,
            isRenewPolicyVisible = false,
            backgroundColorRes = AppColors.infoBackground,
            iconRes = ResourceIds.futureActiveIcon
        )
        else -> throw IllegalArgumentException()
    }
}
