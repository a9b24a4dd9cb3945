package app.auth8

import app.verification2.AuthStepType

class GetAllFeatureRestrictionsUseCase(
    private val getFeatureRestrictions: GetFeatureRestrictionsUseCase,
    private val getCompletedAuthorisationActionsUseCase: UserOnboardingStepsUseCase
) {
    fun getMergedFeatureRestrictions(domain: String, feature: String?): List<AuthStepType>? {
        val featureBlocker = getFeatureRestrictions.getFeatureRestrictions(domain, feature)
        val requiredSteps = getCompletedAuthorisationActionsUseCase.getRequiredSteps()
        // Null restrictions give null even when required steps exist. Otherwise the missing actions
        // are the feature's restrictions that the user has still to complete.
        return featureBlocker?.filter { it in requiredSteps }
    }
}
