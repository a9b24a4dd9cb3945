package app.activation

import activation.checklist.model.ActivationChecklistStatus
import au.com.mivozo.marketplace.banking.talsaza.data.service.ActivationChecklistService
import io.reactivex.rxjava3.core.Single

/**
 * Whether the activation checklist is offered: the customer's new account has a checklist still in
 * progress.
 */
class GetActivationChecklistEligibilityUseCase(private val activationChecklistService: ActivationChecklistService) {

    operator fun invoke(): Single<Boolean> =
        activationChecklistService.getActivationChecklist().map { it.status == ActivationChecklistStatus.IN_PROGRESS }
}
