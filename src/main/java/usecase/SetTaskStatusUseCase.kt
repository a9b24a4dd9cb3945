package usecase

import au.com.mivozo.marketplace.banking.talsaza.data.service.ActivationChecklistService
import io.reactivex.rxjava3.core.Completable
import status.CompletionStatus

/**
 * Records a checklist task's new status (such as complete) on the server.
 */
class SetTaskStatusUseCase(private val activationChecklistService: ActivationChecklistService) {

    fun execute(tierId: Int, taskId: Int, status: CompletionStatus): Completable =
        activationChecklistService.setTaskStatus(tierId, taskId, status)
}
