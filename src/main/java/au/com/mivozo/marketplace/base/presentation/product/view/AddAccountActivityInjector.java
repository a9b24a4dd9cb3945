/*
 * Contract a component implements to inject an AddAccountActivity; AddAccountActivityBase casts to
 * it.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

public interface AddAccountActivityInjector {
    void injectAddAccountActivity(AddAccountActivity activity);
}
