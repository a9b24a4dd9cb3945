/*
 * Declares the inject method OptOutPolicyAssociationFragmentBase calls on its cast component.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

public interface OptOutPolicyAssociationFragmentInjector {
  void inject(OptOutPolicyAssociationMotorConnectFragment fragment);
}
