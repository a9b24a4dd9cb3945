/*
 * Writes the given TermsAndConditionsPresenter into the activity's presenter field; a null
 * argument is stored as given.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import app.auth6.TermsAndConditionsPresenter;

public final class UpdateTermsAndConditionsDependencies {
    public static void injectDependency(UpdateTermsAndConditionsActivity activity, TermsAndConditionsPresenter presenter) {

        activity.presenter = presenter;
    }
}
