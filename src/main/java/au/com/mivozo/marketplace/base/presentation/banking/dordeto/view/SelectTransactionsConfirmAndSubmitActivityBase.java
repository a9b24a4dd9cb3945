/*
 * Provides Hilt injection for the confirm-and-submit activity. A listener registered in the
 * constructor triggers injectOnce when the Context is ready. injectOnce pulls the activity
 * component from a manager created lazily under a lock. The view model factory override lets
 * Hilt's factory supply the view models it knows before deferring to the parent factory.
 */
package au.com.mivozo.marketplace.base.presentation.banking.dordeto.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity2;
import au.com.mivozo.marketplace.common.application.BaseViewModel;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SelectTransactionsConfirmAndSubmitActivityBase<T extends BaseViewModel> extends BaseActivity2<T> 
        implements GeneratedComponentManager<Object> {

   // Generated Component holder.
   private volatile ActivityComponentManager componentManager;

   // Lock for getComponentManager.
   private final Object componentLock = new Object();

   /**
    * Plain boolean set from the context callback; it flips before inject, so repeat callbacks skip
    * injection even if the first inject failed.
    */
   private boolean injected = false;

   SelectTransactionsConfirmAndSubmitActivityBase() {
      registerContextListener();
   }

   // Lazily creates the component manager.
   public final ActivityComponentManager getComponentManager() {
      if (componentManager == null) {
         synchronized (componentLock) {
            if (componentManager == null) {
               // The only place the manager is created, and because of the locked recheck it runs
               // at most once per activity instance.
               componentManager = createComponentManager();
            }
         }
      }
      return componentManager;
   }

   // Creates the component manager.
   protected ActivityComponentManager createComponentManager() {
      // Subclasses may override this to supply another manager; getComponentManager caches
      // whatever it returns.
      return new ActivityComponentManager(this);
   }

   // Getter for the generated component.
   @Override
   public final Object generatedComponent() {
      return getComponentManager().generatedComponent();
   }

   // Providing default implementation of ViewModelProvider.Factory.
   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   // Injects dependencies once.
   protected void injectOnce() {
      if (!injected) {
         injected = true;
         SelectTransactionsConfirmAndSubmitActivityComponent component =((SelectTransactionsConfirmAndSubmitActivityComponent)(generatedComponent()));
         // If the runtime object is not a SelectTransactionsConfirmAndSubmitActivity, this cast
         // throws ClassCastException.
         component.inject(((SelectTransactionsConfirmAndSubmitActivity )UnsafeCasts.unsafeCast(this)));
      }
   }

   private void registerContextListener() {
      addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            injectOnce();
         }
      });
   }
}
