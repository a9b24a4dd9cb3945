package usecase

import activation.checklist.model.TierStatus
import app.activation.ActivationChecklistTier

/**
 * The position of the last completed tier, or -1 when none is complete.
 */
class GetLastTierCompletedIndexUseCase {

    fun execute(tiers: List<ActivationChecklistTier>): Int = tiers.indexOfLast { it.status == TierStatus.COMPLETE }
}
