/*
 * Contract for a component that performs injection into a CoverDetailsActivity instance.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

public interface CoverDetailsActivityInjector {
  void inject(CoverDetailsActivity instance);

}
