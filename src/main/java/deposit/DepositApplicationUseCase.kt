package deposit

import app.workflow.WorkflowService
import deposit.application.DepositAccountApplicationWorkflow
import io.reactivex.rxjava3.core.Single

/**
 * Loads the deposit account application workflow (the products on offer) of one category.
 */
class DepositApplicationUseCase(private val workflowService: WorkflowService) {
    fun loadApplicationWorkflow(category: String): Single<DepositAccountApplicationWorkflow> =
        workflowService.getApplicationWorkflow(category)
}
