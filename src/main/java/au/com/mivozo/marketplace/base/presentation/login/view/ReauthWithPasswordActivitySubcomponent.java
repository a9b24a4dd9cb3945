package au.com.mivozo.marketplace.base.presentation.login.view;

/** Entry point that injects {@link ReauthWithPasswordActivity}. */
public interface ReauthWithPasswordActivitySubcomponent {

  /** Injector for {@link ReauthWithPasswordActivity}. */
  void inject(ReauthWithPasswordActivity instance);
}
