/*
 * Contract for a component that injects dependencies into a PolicyUpdateWebviewActivity instance.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

public interface PolicyUpdateWebviewActivityInjector {
  void inject(PolicyUpdateWebviewActivity instance);

}
