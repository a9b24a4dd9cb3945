/*
 * Generated component is cast to this to inject TellUsAboutYourselfActivity.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view;

/**
 * Injector for TellUsAboutYourselfActivity.
 */
public interface TellUsAboutYourselfActivityInjector {
    void inject(TellUsAboutYourselfActivity activity);
}
