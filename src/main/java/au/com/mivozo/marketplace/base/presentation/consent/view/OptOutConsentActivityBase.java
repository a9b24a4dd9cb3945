package au.com.mivozo.marketplace.base.presentation.consent.view;

/**
 * Activity base that fills the fields of OptOutConsentActivity once a context is available, ahead
 * of the subclass code that reads them.
 */
public abstract class OptOutConsentActivityBase extends au.com.mivozo.marketplace.common.application.BaseActivity implements cq.c_2 {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  OptOutConsentActivityBase() {
    addInjectionListener();
  }

  public final dagger.hilt.android.internal.managers.a_2 getComponentManager(
    ) {
    // Double-checked locking. The volatile field lets later calls skip the lock, and the second
    // check stops two threads from creating two managers.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.a_2 createComponentManager(
      ) {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  @Override
  public final Object bk() {
    return getComponentManager().bk();
  }

  protected void inject() {
    // Keeps injection to one run however many times inject() is called.
    if (!injected) {
      injected = true;
      ((OptOutConsentActivityInjector) bk()).inject((OptOutConsentActivity) cq.e.a(this));
    }
  }

  private void addInjectionListener() {
    // Registered in the constructor so injection is hooked up before any lifecycle callback runs.
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(android.content.Context context) {
        inject();
      }
    });
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return zp.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
