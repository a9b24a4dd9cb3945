/*
 * One-method contract for handing a ClaimsFragment to the object that supplies its dependencies.
 */
package au.com.mivozo.marketplace.base.presentation.home.view;

public interface ClaimsFragmentInjector {
    void injectClaimsFragment(ClaimsFragment claimsFragment);
}
