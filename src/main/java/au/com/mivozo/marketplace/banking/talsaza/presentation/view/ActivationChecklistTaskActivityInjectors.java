package au.com.mivozo.marketplace.banking.talsaza.presentation.view;

import talsaza.ActivationChecklistTaskPresenter;

import app.ui.snackbar.SnackbarHelper;

/**
 * Injects the presenter and the snackbar helper into {@link ActivationChecklistTaskActivity}.
 */

public final class ActivationChecklistTaskActivityInjectors {

    /**
     * Sets the presenter on the given activity.
     *
     * @param activity  the {@link ActivationChecklistTaskActivity} to inject.
     * @param presenter the {@link ActivationChecklistTaskPresenter} to set.
     */
    public static void injectViewModelFactory(
            ActivationChecklistTaskActivity activity, ActivationChecklistTaskPresenter presenter) {
        // Assigns presenter directly; a repeated call replaces the earlier value.
        activity.presenter = presenter;
    }

    /**
     * Sets the {@link SnackbarHelper} on the given activity.
     *
     * @param activity       the {@link ActivationChecklistTaskActivity} to inject.
     * @param snackbarHelper the snackbar helper to set.
     */
    public static void injectCoordinator(
            ActivationChecklistTaskActivity activity, SnackbarHelper snackbarHelper) {
        // Assigns snackbarComponent directly; a repeated call replaces the earlier value.
        activity.snackbarComponent = snackbarHelper;
    }
}
