/*
 * Sets the presenter field of a given DisclaimerActivity directly, assigning whatever value is
 * passed.
 */
package au.com.mivozo.marketplace.common.presentation.widget.disclaimer.view;

import app.disclaimer.DisclaimerPresenter;

public final class DisclaimerPresenterInjector {
  public static void injectPresenter(DisclaimerActivity instance, DisclaimerPresenter presenter) {
    instance.presenter = presenter;
  }
}
