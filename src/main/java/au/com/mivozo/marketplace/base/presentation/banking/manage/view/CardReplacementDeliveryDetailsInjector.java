/*
 * CardReplacementDeliveryDetailsActivityBase casts its generated component to this type and calls
 * inject once.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.view;

public interface CardReplacementDeliveryDetailsInjector {
    void inject(CardReplacementDeliveryDetailsActivity activity);
}
