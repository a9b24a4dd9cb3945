/*
 * Generated component is cast to this to inject TellUsYourPolicyActivity.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view;

/**
 * Injector for TellUsYourPolicyActivity.
 */
public interface TellUsYourPolicyActivityInjector {
    void inject(TellUsYourPolicyActivity activity);
}
