/*
 * Defines the closed set of row variants a cashback request can list, each Serializable so a whole
 * request can be serialized; since the class is sealed, a when over these variants can be
 * exhaustive.
 */
package app.loans.model

import java.net.URI
import steps.StepPosition
import steps.StepSection

/**
 * This is the sealed class representation of the items of a CashbackRequest
 */
sealed class CashbackRequestItem : java.io.Serializable {
    data class CashbackRequestStepsTitleItem(
        val type: StepSection,
        val title: String,
        val description: String?,
        val iconUrl: URI?,
    ) : CashbackRequestItem()

    /**
     * Only variant that carries a StepPosition alongside its StepSection.
     */
    data class CashbackRequestStepsItem(
        val type: StepSection,
        val title: String,
        val description: String,
        val contentDescription: String,
        val stepsItemType: StepPosition,
        val iconUrl: URI?,
    ) : CashbackRequestItem()

    data class CashbackRequestGeneralItem(
        val type: StepSection,
        val title: String,
        val description: String,
        val contentDescription: String,
        val iconUrl: URI?,
    ) : CashbackRequestItem()

    /**
     * Holds only text, with no section or icon.
     */
    data class CashbackRequestTitleDescription(
        val description: String,
    ) : CashbackRequestItem()
}
