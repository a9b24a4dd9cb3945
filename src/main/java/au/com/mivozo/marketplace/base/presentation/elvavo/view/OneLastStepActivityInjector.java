/*
 * Generated component is cast to this to inject OneLastStepActivity.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view;

/**
 * Injector for OneLastStepActivity.
 */
public interface OneLastStepActivityInjector {
    void inject(OneLastStepActivity activity);
}
