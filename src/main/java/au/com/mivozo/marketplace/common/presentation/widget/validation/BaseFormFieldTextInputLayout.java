/*
 * Gives a form-field TextInputLayout its dependency injection. The constructor calls
 * injectIfNeeded, which builds the view component manager on first use. It then injects this view
 * as a FormFieldTextInputLayout, through the component cast to FormFieldTextInputLayoutInjector.
 */
package au.com.mivozo.marketplace.common.presentation.widget.validation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseFormFieldTextInputLayout extends TextInputLayout implements GeneratedComponentManager<Object> {
  private ViewComponentManager viewComponentManager;

  private boolean injected;

  BaseFormFieldTextInputLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    injectIfNeeded();
  }

  public final ViewComponentManager getViewComponentManager() {
    // Built lazily on the first call, which the constructor's injection triggers.
    if (viewComponentManager == null) {
      viewComponentManager = createViewComponentManager();
    }
    return viewComponentManager;
  }

  /**
   * Injects this view's members once.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((FormFieldTextInputLayoutInjector) generatedComponent()).injectFormFieldTextInputLayout((FormFieldTextInputLayout) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getViewComponentManager().generatedComponent();
  }

  protected ViewComponentManager createViewComponentManager() {
    return new ViewComponentManager(this, false);
  }
}
