package au.com.mivozo.marketplace.shared.chat.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base fragment that gives ChatbotFragment Hilt injection. On attach it wraps the host Context
 * once in a FragmentComponentManager wrapper, then injects the fragment at most once through the
 * component from generatedComponent(). getContext() and the layout inflater both hand out wrapped
 * contexts, so lookups made through them see the fragment's component. The default ViewModel
 * factory is wrapped for Hilt ViewModels.
 */
public abstract class ChatbotFragmentBase extends BaseFragment implements GeneratedComponentManager {
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private ContextWrapper contextWrapper;

  private boolean disableFragmentGetContext;

  private boolean injected = false;

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Both onAttach overloads can run for one attach. The check passes only when there is no
    // wrapper yet or the existing wrapper belongs to this same activity. A fragment reattached to
    // a different activity therefore fails fast instead of keeping a stale context.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }

  private void initializeContext() {
    // Only the first call builds the wrapper, and later attaches reuse it, which is why
    // onAttach(Activity) checks the activity. The flag is read at the same moment and later
    // decides getContext()'s result.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableFragmentGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Injects this fragment through the generated component, once.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ChatbotFragmentInjector) generatedComponent()).inject(UnsafeCasts.<ChatbotFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With no base context, such as after detach, this returns null instead of the old wrapper. If
    // the flag is set, it keeps returning the existing wrapper.
    if (super.getContext() == null && !disableFragmentGetContext) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wrapping the inflater's context lets views inflated from it reach the fragment's component.
    // cloneInContext copies the inflater onto that new context.
    Context wrappedContext = FragmentComponentManager.createContextWrapper(inflater, this);
    return inflater.cloneInContext(wrappedContext);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
