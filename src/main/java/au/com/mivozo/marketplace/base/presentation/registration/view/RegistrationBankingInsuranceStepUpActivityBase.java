/*
 * Hilt injection base for RegistrationBankingInsuranceStepUpActivity, built on SaveStateActivity
 * rather than BaseActivity. When the activity's context becomes available, injectActivity casts
 * the lazily created component to BankingInsuranceStepUpActivityInjector and injects the activity
 * once. The class also reports SaveStateActivity's instance saver as the lifecycle component and
 * routes view-model creation through the same Hilt component.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.LifecycleListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import ui.base.SaveStateActivity;

public abstract class RegistrationBankingInsuranceStepUpActivityBase extends SaveStateActivity implements
        GeneratedComponentManager<Object> {

    private volatile ActivityComponentManager componentManager;
    /**
     * Assigned in the constructor after super(), so it is null during SaveStateActivity's
     * constructor, and getComponentManager must not be reached from there.
     */
    private final Object componentLock;
    private boolean injected = false;

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    // Default constructor.
    RegistrationBankingInsuranceStepUpActivityBase() {
        super();
        componentLock = new Object();
        registerContextListener();
    }

    protected void injectActivity() {
        if (!injected) {
            // Flipped before injecting, so later context callbacks are ignored even if this
            // injection threw.
            injected = true;
            // Hilt Injection.
            ((BankingInsuranceStepUpActivityInjector) generatedComponent())
                    .injectBankingInsuranceStepUpActivity(
                            (RegistrationBankingInsuranceStepUpActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    // OnContextAvailableListener implementation.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    @Override
    protected LifecycleListener getLifecycleComponent() {
        // Returns the instance saver inherited from SaveStateActivity as the LifecycleListener, so
        // its type must be assignable to that interface.
        return getInstanceSaver();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
