package au.com.mivozo.marketplace.base.presentation.login.view;

/** Entry point that injects {@link EnablePinPromptActivity}. */
public interface EnablePinPromptActivitySubcomponent {

  /** Injector for {@link EnablePinPromptActivity}. */
  void inject(EnablePinPromptActivity instance);
}
