/*
 * Declares a single inject method that takes a SelectRalreNiaEndPeriodOptionActivity.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view;

public interface SelectRalreNiaEndPeriodOptionInjector {
  void inject(SelectRalreNiaEndPeriodOptionActivity activity);
}
