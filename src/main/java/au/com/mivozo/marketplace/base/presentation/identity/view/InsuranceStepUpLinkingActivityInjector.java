/*
 * Contract that HiltInsuranceStepUpLinkingActivity.inject invokes through its component to supply
 * an InsuranceStepUpLinkingActivity's dependencies.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view;

public interface InsuranceStepUpLinkingActivityInjector {
    void injectInsuranceStepUpLinkingActivity(InsuranceStepUpLinkingActivity insuranceStepUpLinkingActivity);
}
