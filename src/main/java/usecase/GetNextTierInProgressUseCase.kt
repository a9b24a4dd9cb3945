package usecase

import activation.checklist.model.TierStatus
import app.activation.ActivationChecklistTier

/**
 * The tier to expand: the one already chosen while it is in the list, else the first tier in progress,
 * else the last tier.
 */
class GetNextTierInProgressUseCase {

    fun execute(tiers: List<ActivationChecklistTier>, selectedTierIndex: Int): Int = when {
        selectedTierIndex in tiers.indices -> selectedTierIndex
        tiers.any { it.status == TierStatus.IN_PROGRESS } -> tiers.indexOfFirst { it.status == TierStatus.IN_PROGRESS }
        else -> tiers.lastIndex
    }
}
