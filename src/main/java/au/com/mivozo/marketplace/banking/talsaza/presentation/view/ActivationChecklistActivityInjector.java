package au.com.mivozo.marketplace.banking.talsaza.presentation.view;

import talsaza.ActivationChecklistPresenter;

/**
 * Injects the presenter into {@link ActivationChecklistActivity}.
 */

public final class ActivationChecklistActivityInjector {
    /**
     * Sets the presenter on the given activity.
     *
     * @param activity  the {@link ActivationChecklistActivity} to inject.
     * @param presenter the {@link ActivationChecklistPresenter} to set.
     */
    public static void injectFactory( ActivationChecklistActivity activity, ActivationChecklistPresenter presenter) {
        // Plain field assignment with no null check. A later call replaces the earlier presenter.
        activity.presenter = presenter;
    }
}
