/*
 * Declares the entry point that injects a TrendsActivity's members.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

public interface TrendsComponent {
  void inject(TrendsActivity activity);
}
