/*
 * Declares the one hook a component uses to fill a BelleRenActivity's injected fields.
 */
package au.com.mivozo.marketplace.banking.belleren.presentation.view;

public interface BelleRenActivityInjector {
  void injectBelleRenActivity(BelleRenActivity belleRenActivity);
}
