package au.com.mivozo.marketplace.banking.talsaza.presentation.view;

/**
 * Responsible for providing ActivationChecklistTaskDetailsActivity dependencies
 */

public interface ActivationChecklistTaskDetailsActivityComponent {

    /**
     * @param activity The ActivationChecklistTaskDetailsActivity to inject
     */
    void inject(ActivationChecklistTaskDetailsActivity activity);

}
