/*
 * Two static setters put a PayIdPresenter into presenter and a SnackbarHelper into
 * snackbarComponent; each assigns the reference directly, so null is stored as null.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view;

import app.payid.candidate.PayIdPresenter;
import app.ui.snackbar.SnackbarHelper;

// Assigns injected members to the activity's fields.
public final class AddPayIdMembersInjector {
  public static void injectViewModel(AddPayIdActivity instance, PayIdPresenter viewModel) {
    instance.presenter = viewModel;
  }

  public static void injectNavigator(AddPayIdActivity instance, SnackbarHelper navigator) {
    instance.snackbarComponent = navigator;
  }
}
