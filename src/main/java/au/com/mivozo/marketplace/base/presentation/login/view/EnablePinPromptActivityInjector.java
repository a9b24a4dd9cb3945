/*
 * Holds one static setter that stores a LandingPresenter in an EnablePinPromptActivity's presenter
 * field, overwriting any earlier value.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import app.auth6.LandingPresenter;

/** Injector for {@link EnablePinPromptActivity}. */
public final class EnablePinPromptActivityInjector {

  public static void injectSessionManager(EnablePinPromptActivity instance,
      LandingPresenter sessionManager) {
    instance.presenter = sessionManager;
  }
}
