package au.com.mivozo.marketplace.base.presentation.login.view;

/** Entry point that injects {@link ReauthWithPinActivity}. */
public interface ReauthWithPinActivitySubcomponent {

  /** Injector for {@link ReauthWithPinActivity}. */
  void inject(ReauthWithPinActivity instance);
}
