/*
 * One-method contract for handing a GetAQuoteActivity to the object that supplies its
 * dependencies.
 */
package au.com.mivozo.marketplace.base.presentation.home.view;

public interface GetAQuoteActivityInjector {
    void injectGetAQuoteActivity(GetAQuoteActivity getAQuoteActivity);
}
