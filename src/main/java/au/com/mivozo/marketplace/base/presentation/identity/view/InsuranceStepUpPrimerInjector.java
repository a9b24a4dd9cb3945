/*
 * Writes the given InsuranceStepUpPrimerPresenter into the activity's presenter field; a null
 * argument is stored as given.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view;

import app.auth3.InsuranceStepUpPrimerPresenter;

public final class InsuranceStepUpPrimerInjector {
    static public void injectDependency(InsuranceStepUpPrimerActivity activity, InsuranceStepUpPrimerPresenter presenter) {

        activity.presenter = presenter;
    }
}
