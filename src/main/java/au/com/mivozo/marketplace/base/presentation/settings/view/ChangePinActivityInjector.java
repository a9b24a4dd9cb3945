/*
 * Lets HiltChangePinActivity inject itself by casting its generated component to this type.
 */
package au.com.mivozo.marketplace.base.presentation.settings.view;

public interface ChangePinActivityInjector {
  void injectChangePinActivity(ChangePinActivity changePinActivity);
}
