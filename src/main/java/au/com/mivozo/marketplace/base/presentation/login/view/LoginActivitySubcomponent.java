package au.com.mivozo.marketplace.base.presentation.login.view;

/** Entry point that injects {@link LoginActivity}. */
public interface LoginActivitySubcomponent {

  /** Injector for {@link LoginActivity}. */
  void inject(LoginActivity instance);
}
