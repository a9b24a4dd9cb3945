package au.com.mivozo.marketplace.base.presentation.login.view;

/** Entry point that injects {@link ResetPasswordVerifyCustomerIdActivity}. */
public interface ResetPasswordVerifyCustomerIdActivitySubcomponent {

  /** Injector for {@link ResetPasswordVerifyCustomerIdActivity}. */
  void inject(ResetPasswordVerifyCustomerIdActivity instance);
}
