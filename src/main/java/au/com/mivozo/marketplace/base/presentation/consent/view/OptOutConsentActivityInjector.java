/*
 * Contract that the activity component must fulfil, since OptOutConsentActivityBase casts to it.
 */
package au.com.mivozo.marketplace.base.presentation.consent.view;

public interface OptOutConsentActivityInjector {
  void inject(OptOutConsentActivity activity);
}
