/*
 * Adds banking-field injection on top of FormFieldTextInputLayout. After the super constructor,
 * injectIfNeeded casts this view to a component manager and injects it as a
 * BankingTextInputLayout, at most once per instance.
 */
package au.com.mivozo.marketplace.common.presentation.widget.validation;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseBankingTextInputLayout extends FormFieldTextInputLayout {
  // Left without an initializer: the super constructor already calls injectIfNeeded()
  private boolean injected5;

  BaseBankingTextInputLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    injectIfNeeded();
  }

  @Override
  protected void injectIfNeeded() {
    // This override replaces the parent's injectIfNeeded rather than extending it, because it
    // never calls super.
    if (!injected5) {
      injected5 = true;
      ((BankingTextInputLayoutInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBankingTextInputLayout((BankingTextInputLayout) UnsafeCasts.unsafeCast(this));
    }
  }
}
