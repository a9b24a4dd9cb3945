package au.com.mivozo.marketplace.base.presentation.login.view;

/** Entry point that injects {@link ForgotPasswordActivity}. */
public interface ForgotPasswordActivitySubcomponent {

  /** Injector for {@link ForgotPasswordActivity}. */
  void inject(ForgotPasswordActivity instance);
}
