/*
 * Lets HiltVendorDetailsActivity inject itself by casting its generated component to this type.
 */
package au.com.mivozo.marketplace.base.presentation.spending.view;

public interface VendorDetailsActivityInjector {
  void injectVendorDetailsActivity(VendorDetailsActivity vendorDetailsActivity);
}
