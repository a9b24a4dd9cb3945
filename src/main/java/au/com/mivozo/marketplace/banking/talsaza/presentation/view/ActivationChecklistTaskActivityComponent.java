package au.com.mivozo.marketplace.banking.talsaza.presentation.view;

/**
 * Responsible for providing ActivationChecklistTaskActivity dependencies
 */

public interface ActivationChecklistTaskActivityComponent {

    /**
     * @param activity The ActivationChecklistTaskActivity to inject.
     */
    void inject(ActivationChecklistTaskActivity activity);
}
