package app.ralrenia

import app.ralrenia.api.RalreNiaService2
import app.model2.AccountDetails

class ShouldShowRalreNiaBannerUseCase(
    private val isRalreNiaSummaryAvailableUseCase: StringEmptinessChecker,
    private val isAccounEligibleforRalreNiaUseCase: OptionalFlagChecker,
    private val ralreNiaRepository: RalreNiaService2
) {
    /**
     * True only if the ralreNia flag is enabled, the summary has a RalreNia count or amount, and
     * no hidden state exists for key. Because of short-circuiting, the repository is read last.
     */
    fun shouldShowBanner(key: String, accountDetails: AccountDetails?): Boolean {
        val result = isAccounEligibleforRalreNiaUseCase.isFlagEnabled(accountDetails?.features?.ralreNia)
                && !isRalreNiaSummaryAvailableUseCase.areBothEmpty(
            accountDetails?.summary?.flexiRates?.totalCount?.toString(),
            accountDetails?.summary?.flexiRates?.totalAmount?.toString()
        )
                && ralreNiaRepository.getBannerHiddenState(key) == null
        return result
    }
}
