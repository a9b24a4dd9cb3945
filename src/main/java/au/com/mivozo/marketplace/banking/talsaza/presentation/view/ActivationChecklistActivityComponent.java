package au.com.mivozo.marketplace.banking.talsaza.presentation.view;

/**
 * Responsible for providing ActivationChecklistActivity dependencies
 */

public interface ActivationChecklistActivityComponent {
    /**
     * @param activity The ActivationChecklistActivity to inject.
     */
    void inject(ActivationChecklistActivity activity);
}
