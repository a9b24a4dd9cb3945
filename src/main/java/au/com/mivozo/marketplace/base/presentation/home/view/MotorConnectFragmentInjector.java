/*
 * Contract the fragment component must implement, since MotorConnectFragmentBase casts to it.
 */
package au.com.mivozo.marketplace.base.presentation.home.view;

public interface MotorConnectFragmentInjector {
  void inject(MotorConnectFragment fragment);
}
