/*
 * Interface returning an Rx Single that loads a DepositAccountApplicationWorkflow for an
 * application id.
 */
package app.workflow;

import deposit.application.DepositAccountApplicationWorkflow;
import io.reactivex.rxjava3.core.Single;

public interface WorkflowService {

  Single<DepositAccountApplicationWorkflow> getApplicationWorkflow(String applicationId);
}
