/*
 * Contract that HiltInsuranceStepUpPrimerActivity.inject invokes through its component to supply
 * an InsuranceStepUpPrimerActivity's dependencies.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view;

public interface InsuranceStepUpPrimerActivityInjector {
    void injectInsuranceStepUpPrimerActivity(InsuranceStepUpPrimerActivity insuranceStepUpPrimerActivity);
}
