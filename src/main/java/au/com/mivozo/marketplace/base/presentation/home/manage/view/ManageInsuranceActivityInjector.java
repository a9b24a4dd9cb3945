/*
 * Contract the activity component must satisfy, since ManageInsuranceActivityBase casts to it.
 */
package au.com.mivozo.marketplace.base.presentation.home.manage.view;

public interface ManageInsuranceActivityInjector {
  void inject(ManageInsuranceActivity activity);
}
