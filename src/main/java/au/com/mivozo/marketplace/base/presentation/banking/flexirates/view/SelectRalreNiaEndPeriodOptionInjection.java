package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view;

import ralrenia.RalreNiaEndPeriodOptionPresenter;

public final class SelectRalreNiaEndPeriodOptionInjection {
  public static void injectDependency(
      SelectRalreNiaEndPeriodOptionActivity selectRalreNiaEndPeriodOptionActivity,
      RalreNiaEndPeriodOptionPresenter presenter) {
    // Writes presenter directly, so the activity field must stay visible within this package.
    selectRalreNiaEndPeriodOptionActivity.presenter = presenter;
  }
}
