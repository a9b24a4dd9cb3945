/*
 * Lets HiltReauthForPinChangeActivity inject itself by casting its generated component to this
 * type.
 */
package au.com.mivozo.marketplace.base.presentation.settings.view;

public interface ReauthForPinChangeActivityInjector {
  void injectReauthForPinChangeActivity(ReauthForPinChangeActivity reauthForPinChangeActivity);
}
