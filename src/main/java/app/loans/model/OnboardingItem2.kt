/*
 * Row kinds for an onboarding list, from headers and step titles to general and step rows, all
 * Serializable.
 */
package app.loans.model

import java.io.Serializable
import java.net.URI

sealed class OnboardingItem2: Serializable {

    data class OnboardingGeneralItem(val title: String,
                                     val description: String,
                                     val iconUrl: URI?) : OnboardingItem2()

    /**
     * Has the same fields as OnboardingGeneralItem; only the subtype tells the two apart in equals
     * and when branches.
     */
    data class OnboardingStepsItem(val title: String,
                                   val description: String,
                                   val iconUrl: URI?) : OnboardingItem2()

    data class OnboardingStepsTitle(val title: String) : OnboardingItem2()

    data class OnboardingHeader(val header: String) : OnboardingItem2()
}
