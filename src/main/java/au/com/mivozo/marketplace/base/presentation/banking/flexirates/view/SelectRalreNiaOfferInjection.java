/*
 * Assigns the given RalreNiaOffersPresenter to the offer activity's non-private presenter field,
 * overwriting any earlier one.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view;

import ralrenia.RalreNiaOffersPresenter;

public final class SelectRalreNiaOfferInjection {
  public static void injectDependency(SelectRalreNiaOfferActivity selectRalreNiaOfferActivity,
      RalreNiaOffersPresenter presenter) {
    selectRalreNiaOfferActivity.presenter = presenter;
  }
}
