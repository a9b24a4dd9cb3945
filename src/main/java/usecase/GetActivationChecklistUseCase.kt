package usecase

import app.activation.ActivationChecklist
import au.com.mivozo.marketplace.banking.talsaza.data.service.ActivationChecklistService
import io.reactivex.rxjava3.core.Single

/**
 * Loads the new account's activation checklist: its tiers, their tasks and any confirmation message.
 */
class GetActivationChecklistUseCase(private val activationChecklistService: ActivationChecklistService) {

    fun execute(): Single<ActivationChecklist> = activationChecklistService.getActivationChecklist()
}
