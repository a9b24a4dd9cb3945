/*
 * Adds Hilt injection to the scheduled payments activity, which extends BankingBaseActivity rather
 * than the view-model base. A constructor-registered listener calls injectOnce once the Context is
 * available. injectOnce takes the activity component from a lazily created, lock-guarded component
 * manager and injects the concrete ScheduledPaymentsActivity. The object returned by getNavigator
 * serves as both the lifecycle component and the instance saver.
 */
package au.com.mivozo.marketplace.base.presentation.banking.scheduledpayment.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.LifecycleListener;

import app.contract.SavablePresenter;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.receipt.BankingBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ScheduledPaymentsActivityBase extends BankingBaseActivity 
        implements GeneratedComponentManager {

   // Generated Component holder.
   private volatile ActivityComponentManager componentManager;

   // Lock for getComponentManager.
   private final Object componentLock = new Object();

   /**
    * Set before inject, so later context callbacks skip injection and a failed inject is not
    * repeated.
    */
   private boolean injected = false;

   ScheduledPaymentsActivityBase() {
      registerContextListener();
   }

   // Lazily creates the component manager.
   public final ActivityComponentManager getComponentManager() {
      if (componentManager == null) {
         synchronized (componentLock) {
            if (componentManager == null) {
               // Created at most once per instance; the volatile write makes it visible to threads
               // taking the fast path.
               componentManager = createComponentManager();
            }
         }
      }
      return componentManager;
   }

   // Creates the component manager.
   protected ActivityComponentManager createComponentManager() {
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
         ScheduledPaymentsActivityComponent component =((ScheduledPaymentsActivityComponent)(generatedComponent()));
         // The type argument targets ScheduledPaymentsActivity, and passing the result to inject
         // makes the runtime check it, throwing ClassCastException for any other subclass.
         component.inject(UnsafeCasts.<ScheduledPaymentsActivity>unsafeCast(this));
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

   // Getter for lifecycle component.
   @Override
   protected LifecycleListener getLifecycleComponent() {
      // Whatever getNavigator returns must be a LifecycleListener here and a SavablePresenter
      // below, because the same object answers both.
      return getNavigator();
   }

   @Override
   protected SavablePresenter getInstanceSaver() {
      return getNavigator();
   }
}
