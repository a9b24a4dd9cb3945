package app.workflow;

import deposit.application.DepositAccountApplicationWorkflow;
import io.reactivex.rxjava3.core.y_2;

public interface WorkflowService {

  /**
   * Looks up the deposit account application workflow by its application id.
   */
  y_2<DepositAccountApplicationWorkflow> getApplicationWorkflow(String applicationId);
}
