/*
 * Stores an AddRalreNiaPresenter, the same type the add-details screen gets, in this activity's
 * non-private presenter field.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view;

import ralrenia.AddRalreNiaPresenter;

public final class SelectRalreNiaEndPeriodOptionInjection {
  public static void injectDependency(
      SelectRalreNiaEndPeriodOptionActivity selectRalreNiaEndPeriodOptionActivity,
      AddRalreNiaPresenter presenter) {
    selectRalreNiaEndPeriodOptionActivity.presenter = presenter;
  }
}
