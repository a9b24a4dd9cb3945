/*
 * Contract the fragment component must implement, since InsuranceFragmentBase casts to it.
 */
package au.com.mivozo.marketplace.base.presentation.home.view;

public interface InsuranceFragmentInjector {
  void inject(InsuranceFragment fragment);
}
