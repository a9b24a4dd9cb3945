/*
 * Contract that HiltInsuranceStepUpTokenActivity.inject calls through its component to fill an
 * InsuranceStepUpTokenActivity's fields.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view;

public interface InsuranceStepUpTokenActivityInjector {
    void injectInsuranceStepUpTokenActivity(InsuranceStepUpTokenActivity insuranceStepUpTokenActivity);
}
