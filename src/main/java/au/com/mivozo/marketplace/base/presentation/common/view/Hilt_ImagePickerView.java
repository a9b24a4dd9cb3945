/*
 * Hilt injection base for ImagePickerView, a FrameLayout. The constructor injects at once: it
 * casts the view component to ImagePickerViewInjector and passes this view to it.
 */
package au.com.mivozo.marketplace.base.presentation.common.view;

import android.widget.FrameLayout;

public abstract class Hilt_ImagePickerView extends FrameLayout implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Built on the first getComponentManager call and kept after that, with no locking.
   */
  private dagger.hilt.android.internal.managers.ViewComponentManager componentManager;

  private boolean injected;

  Hilt_ImagePickerView(android.content.Context context) {
    super(context);
    // This runs inside the subclass's super(context) call. Fields are therefore injected before
    // any subclass field initializer or constructor body runs, and an initializer on an injected
    // field would overwrite it.
    inject();
  }

  public final dagger.hilt.android.internal.managers.ViewComponentManager getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ViewComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ViewComponentManager(this, false);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a later inject() call does nothing.
      injected = true;
      ((ImagePickerViewInjector) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.<ImagePickerView>unsafeCast(this));
    }
  }
}
