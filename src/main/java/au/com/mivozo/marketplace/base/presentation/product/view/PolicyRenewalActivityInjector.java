/*
 * Contract for a component that injects dependencies into a PolicyRenewalActivity instance.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

public interface PolicyRenewalActivityInjector {
  void inject(PolicyRenewalActivity instance);

}
