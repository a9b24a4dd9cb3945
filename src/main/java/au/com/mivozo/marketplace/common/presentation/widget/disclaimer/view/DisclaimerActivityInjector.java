/*
 * Lets BaseDisclaimerActivity inject a DisclaimerActivity through its generated component after a
 * cast.
 */
package au.com.mivozo.marketplace.common.presentation.widget.disclaimer.view;

public interface DisclaimerActivityInjector {
  void injectDisclaimerActivity(DisclaimerActivity disclaimerActivity);
}
