/*
 * Declares a single inject method that takes a ReleaseRalreNiaActivity.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view;

public interface ReleaseRalreNiaInjector {
  void inject(ReleaseRalreNiaActivity activity);
}
