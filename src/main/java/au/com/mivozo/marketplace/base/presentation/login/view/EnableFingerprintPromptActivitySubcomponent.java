package au.com.mivozo.marketplace.base.presentation.login.view;

/** Entry point that injects {@link EnableFingerprintPromptActivity}. */
public interface EnableFingerprintPromptActivitySubcomponent {

  /** Injector for {@link EnableFingerprintPromptActivity}. */
  void inject(EnableFingerprintPromptActivity instance);
}
