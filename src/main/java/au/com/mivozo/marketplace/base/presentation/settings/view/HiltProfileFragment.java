package au.com.mivozo.marketplace.base.presentation.settings.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class that holds the fragment component and injects {@link ProfileFragment} when it is
 * attached.
 */
public abstract class HiltProfileFragment extends BaseFragment implements GeneratedComponentManager {
  // Generated component holder state.
  private volatile FragmentComponentManager componentManagerHolder;

  private final Object componentLock = new Object();

  // Context wrapper handed out by getContext(), created from the attached context.
  private ContextWrapper contextWrapper;

  /**
   * This is read once, from the first attached context. When true, getContext() keeps returning
   * the wrapper even after the fragment is detached.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  /**
   * Creates the context wrapper from the attached context, if not done yet.
   */
  private void initializeContextWrapper() {
    // The wrapper is made once per fragment instance, and later attaches reuse it;
    // onAttach(Activity) checks that it still belongs to the same activity.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Injects this fragment; later calls do nothing.
   */
  protected void inject()  {
    if (!injected) {
      injected = true;
      ProfileFragmentInjector injector = ((ProfileFragmentInjector) this.generatedComponent());
      ProfileFragment fragment = UnsafeCasts.unsafeCast(this);
      injector.injectProfileFragment(fragment);
    }
  }

  /**
   * Returns the wrapped context, or null when the fragment is detached and the fix is enabled.
   */
  @Override
  public Context getContext() {
    // No base context means the fragment is detached, so return null rather than the wrapper built
    // for an earlier attach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeContextWrapper();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both attach overloads initialize and then inject; the null check and the injected flag make
    // whichever runs second a no-op.
    initializeContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A fresh wrapper is made on each call, not the cached one, so views inflated here get a
    // context wrapping this fragment.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Returns the component manager for this fragment, creating it on first use.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManagerHolder == null) {
      synchronized (componentLock) {
        if (componentManagerHolder == null) {
          componentManagerHolder = createComponentManager();
        }
      }
    }
    return componentManagerHolder;
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Make sure that we don't have a different context already.
    ContextWrapper wrapper = contextWrapper;
    // The wrapper is read before initializeContextWrapper(), so the first attach sees null and
    // passes. A re-attach to a different activity fails the check.
    Preconditions.checkState(wrapper == null
        || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeContextWrapper();
    inject();
  }

  /**
   * Creates the component manager for this context. Called by {@link #componentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this,super.getDefaultViewModelProviderFactory());
  }
}
