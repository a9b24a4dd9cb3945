package au.com.mivozo.marketplace.base.presentation.identity.view;

import app.auth3.StepUpAnalyticsPresenter2;

/**
 * Static setter for the activity's presenter field; it writes the field directly, so that field
 * must stay visible to this package.
 */
public final class InsuranceStepUpPrimerInjector {
    static public void injectDependency(InsuranceStepUpPrimerActivity activity, StepUpAnalyticsPresenter2 presenter) {

        activity.presenter = presenter;
    }
}
