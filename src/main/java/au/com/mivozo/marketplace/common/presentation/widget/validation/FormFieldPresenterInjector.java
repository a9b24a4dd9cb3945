/*
 * Sets the error presenter field of a given FormFieldTextInputLayout directly, writing whatever
 * value is passed.
 */
package au.com.mivozo.marketplace.common.presentation.widget.validation;

import app.errors.ErrorPresenter;

public final class FormFieldPresenterInjector {
  public static void injectPresenter(FormFieldTextInputLayout instance,
      ErrorPresenter presenter) {
    instance.presenter = presenter;
  }
}
