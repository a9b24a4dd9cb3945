/*
 * Sets a ChecklistWebPresenter directly on ActivationChecklistTaskDetailsActivity's presenter
 * field.
 */
package au.com.mivozo.marketplace.banking.talsaza.presentation.view;

import talsaza.ChecklistWebPresenter;

/**
 * Injects the presenter into {@link ActivationChecklistTaskDetailsActivity}.
 */

public final class ActivationChecklistTaskDetailsActivityInjectors {

    public static void injectViewModelFactory(ActivationChecklistTaskDetailsActivity activity, ChecklistWebPresenter presenter) {

        activity.presenter = presenter;
    }

}
