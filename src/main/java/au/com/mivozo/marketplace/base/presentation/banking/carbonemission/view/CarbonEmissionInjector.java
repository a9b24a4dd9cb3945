/*
 * Base activity casts its component to this and calls inject.
 */
package au.com.mivozo.marketplace.base.presentation.banking.carbonemission.view;

public interface CarbonEmissionInjector {
  void inject(CarbonEmissionActivity activity);
}
