/*
 * Abstract FrameLayout base that injects its fields during construction: both constructors call
 * inject(), which fetches the generated component from a lazily created ViewComponentManager,
 * casts it to WidgetInjector and passes this view, cast to PinVerificationWidget, to
 * injectPinVerificationWidget. The concrete view must therefore be a PinVerificationWidget.
 */
package au.com.mivozo.marketplace.base.presentation.widget.pin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_PinVerificationWidget extends FrameLayout implements GeneratedComponentManager<Object> {
  private ViewComponentManager componentManager;
  /**
   * Set before injecting, so later or repeated inject calls, including ones from subclasses, do
   * nothing.
   */
  private boolean injected;

  Hilt_PinVerificationWidget(Context context) {
    super(context);
    inject();
  }

  Hilt_PinVerificationWidget(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  /** Lazily creates the component manager on first access. */
  public final ViewComponentManager getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  /**
   * Overridable so a subclass can supply a different manager; it is called once, on the first
   * getComponentManager call.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((WidgetInjector) generatedComponent())
          .injectPinVerificationWidget(UnsafeCasts.<PinVerificationWidget>unsafeCast(this));
    }
  }
}
