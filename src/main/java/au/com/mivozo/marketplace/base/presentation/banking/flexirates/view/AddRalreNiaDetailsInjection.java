/*
 * Sets the activity's non-private presenter field to the given AddRalreNiaPresenter, replacing
 * whatever it held.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view;

import ralrenia.AddRalreNiaPresenter;

public final class AddRalreNiaDetailsInjection {
  public static void injectDependency(AddRalreNiaDetailsActivity addRalreNiaDetailsActivity,
      AddRalreNiaPresenter presenter) {
    addRalreNiaDetailsActivity.presenter = presenter;
  }
}
