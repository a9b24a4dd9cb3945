/*
 * Contract BaseIprLoginActivity casts its component to, then calls with itself.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.view;

public interface IprLoginActivityInjector {

    void injectIprLoginActivity(IprLoginActivity iprLoginActivity);
}
