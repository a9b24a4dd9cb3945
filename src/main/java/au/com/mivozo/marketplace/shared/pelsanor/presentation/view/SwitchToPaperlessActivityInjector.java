/*
 * The activity component is cast to this type to inject a SwitchToPaperlessActivity.
 */
package au.com.mivozo.marketplace.shared.pelsanor.presentation.view;

public interface SwitchToPaperlessActivityInjector {
  void injectSwitchToPaperlessActivity(SwitchToPaperlessActivity switchToPaperlessActivity);
}
