/*
 * Contract a component implements to inject an AddCreditCardActivity; AddCreditCardActivityBase
 * casts to it.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

public interface AddCreditCardActivityInjector {
    void injectAddCreditCardActivity(AddCreditCardActivity activity);
}
