/*
 * The activity component implements this; SupportInformationBaseActivity casts to it to inject a
 * SupportInformationActivity.
 */
package au.com.mivozo.marketplace.base.presentation.support.view;

public interface SupportInformationInjector {
  void inject(SupportInformationActivity activity);
}
