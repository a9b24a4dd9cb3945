/*
 * Declares the inject method that OptOutFragmentBase calls on its cast component.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

public interface OptOutFragmentInjector {
  void inject(OptOutMotorConnectFragment fragment);
}
