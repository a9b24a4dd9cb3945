/*
 * Contract for a component that injects dependencies into a PolicyDetailsActivity instance.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

public interface PolicyDetailsActivityInjector {
  void inject(PolicyDetailsActivity instance);

}
