/*
 * The object from generatedComponent() is cast to this, so it must implement it.
 */
package au.com.mivozo.marketplace.base.presentation.services.view;

public interface CalnoVoInjector {
  void injectCalnoVoActivity(CalnoVoActivity calnoVoActivity);
}
