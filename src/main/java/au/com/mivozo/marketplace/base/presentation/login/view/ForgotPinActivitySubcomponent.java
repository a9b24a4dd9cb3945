package au.com.mivozo.marketplace.base.presentation.login.view;

/** Entry point that injects {@link ForgotPinActivity}. */
public interface ForgotPinActivitySubcomponent {

  /** Injector for {@link ForgotPinActivity}. */
  void inject(ForgotPinActivity instance);
}
